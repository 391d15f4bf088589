/*
 * Fills the screen once, in onCreate, from the starting intent: the title always, then either the
 * web view or the text view, with the other hidden. The back icon goes through the normal back
 * handling.
 */
package com.solrebex.merged.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.solrebex.driverapp.databinding.ActivityWebPageBinding;

/**
 * Shows a web page (extra "url") under a title (extra "title"). Without a url it shows the text
 * of the extra "data" instead.
 */
public class WebPageActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWebPageBinding binding = ActivityWebPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(view -> onBackPressed());
        binding.textView14.setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        // Only a missing url picks the text branch; an empty url still goes to the web view.
        if (url != null) {
            binding.tvDataText.setVisibility(View.GONE);
            binding.webView1.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps links opening inside this web view instead of handing
            // them to another app.
            binding.webView1.setWebViewClient(new WebViewClient());
            binding.webView1.loadUrl(url);
        } else {
            binding.webView1.setVisibility(View.GONE);
            binding.tvDataText.setVisibility(View.VISIBLE);
            // A missing data extra leaves the text view empty.
            binding.tvDataText.setText(getIntent().getStringExtra("data"));
        }
    }
}
