/*
 * Opens one notification's page. It takes the NotificationResponse passed in the launching intent
 * and loads that notification's URL into an embedded WebView under a localized header. A back
 * button closes the screen.
 */
package com.solrebex.driverapp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrebex.riderapp.adaptor.NotificationResponse;
import com.solrebex.merged.common.Localizer;

public class NotificationDetails extends BaseCompatActivity {
    private WebView not_details;
    private String url;
    private TextView title_not;
    private ImageView ivBack;
    private NotificationResponse notificationResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        // Without this extra there is no URL to load, so the screen closes at once.
        notificationResponse = (NotificationResponse) getIntent().getSerializableExtra("notificationResponse");

        if (notificationResponse == null) {
            finish();
            return;
        }
        url = notificationResponse.getUrl();
        title_not = findViewById(R.id.title_not);
        not_details = findViewById(R.id.not_details);
        ivBack = findViewById(R.id.ivBack);

        // Reuses the same localizer key as the notification list header.
        title_not.setText(Localizer.getLocalizerString("k_15_s4_a1_notifications"));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        not_details.getSettings().setLoadsImagesAutomatically(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        not_details.setWebViewClient(new WebViewClient());
        not_details.getSettings().setJavaScriptEnabled(true);
        not_details.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        not_details.loadUrl(url);
    }
}
