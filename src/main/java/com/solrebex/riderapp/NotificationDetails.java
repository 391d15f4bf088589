/*
 * Shows the web page behind one notification. The NotificationResponse passed in the intent extra
 * "notificationResponse" supplies the URL. That page loads into an in-app WebView with JavaScript
 * enabled, and the back icon closes the screen.
 */
package com.solrebex.riderapp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Localizer;
import com.solrebex.riderapp.adaptor.NotificationResponse;

public class NotificationDetails extends BaseCompatActivity {

    private WebView not_details;
    private TextView title_not;
    private NotificationResponse notificationResponse;
    private String url;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);

        // The launching intent must carry this extra, because the next line calls getUrl on it
        // directly.
        notificationResponse = (NotificationResponse) getIntent().getSerializableExtra("notificationResponse");
        url = notificationResponse.getUrl();
        title_not = findViewById(R.id.title_not);
        not_details = findViewById(R.id.not_details);
        ivBack = findViewById(R.id.ivBack);
        title_not.setText(Localizer.getLocalizerString("k_15_s4_a1_notifications"));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        not_details.getSettings().setLoadsImagesAutomatically(true);
        // A plain WebViewClient keeps link clicks loading inside this WebView rather than handing
        // them to another app.
        not_details.setWebViewClient(new WebViewClient());
        // JavaScript is turned on so that script-driven notification pages can render.
        not_details.getSettings().setJavaScriptEnabled(true);
        not_details.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // load url into webview
        not_details.loadUrl(url);
    }
}
