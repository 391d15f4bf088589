/*
 * Shows the fare policy page in a WebView with JavaScript enabled, under a localized title and
 * with a back arrow that calls onBackPressed.
 */
package com.solrebex.riderapp;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;

public class FairPolicyActivity extends BaseCompatActivity {
	 WebView mywebview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		findViewById(R.id.ivBack).setOnClickListener((view) -> onBackPressed());
		BTextView titleText = (BTextView) findViewById(R.id.textView14);
		titleText.setText(Localizer.getLocalizerString("k_s3_show_fare_policy"));
		mywebview = (WebView) findViewById(R.id.webView1);
		WebSettings webSettings = mywebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The URL is read from the application settings under fare_policy_url and loaded as given.
		String fare_policy_url = ((Controller)getApplication()).getSettingsValueForKeyEmpty("fare_policy_url");
		mywebview.loadUrl(fare_policy_url);
	}

}
