/*
 * Shows a vertical list of legal entries read from the app settings and opens the chosen entry's
 * page in a web page screen. onCreate parses the "legal" setting, a JSON array, into LegalOption
 * objects and hands the list to LegalAdapter. The adapter stores each row's option as its view tag
 * and attaches legalClickListener, which reads that tag back when a row is tapped.
 */
package com.solrebex.driverapp.legal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.BaseCompatActivity;
import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.WebPageActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class LegalActivity extends BaseCompatActivity {
    private static final String TAG = "LegalActivity";
    ArrayList<LegalOption> legalOptions = new ArrayList<>();

    private LegalAdapter legalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        RecyclerView notificationsRecyclerView = findViewById(R.id.not_rec);
        ImageView btnBack = findViewById(R.id.noti_Back);

        Controller controller = ((Controller) getApplication());
        // Any exception, such as a setting that is not a JSON array, is logged and keeps the
        // entries added so far, so the screen still opens with a partial or empty list.
        if (legalOptions.size() == 0) {
            try {
                String legalJson = controller.getSettingsValueForKeyEmpty("legal");
                JSONArray legalArray = new JSONArray(legalJson);
                for (int i = 0; i < legalArray.length(); i++) {
                    // parseLegalOption can return null, so the list may hold null entries; the
                    // adapter and the click listener both allow for that.
                    legalOptions.add(LegalOption.parseLegalOption(legalArray.getJSONObject(i)));
                }
            } catch (Exception e) {
                Log.e(TAG, "onCreate: " + e.getMessage(), e);
            }
        }

        notificationsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        notificationsRecyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));

        legalAdapter = new LegalAdapter(legalOptions, LegalActivity.this, legalClickListener);
        notificationsRecyclerView.setAdapter(legalAdapter);

        btnBack.setOnClickListener(view -> {
            finish();
        });

        setLocalizeData();
    }

    private void setLocalizeData() {
        ((TextView) findViewById(R.id.textView14)).setText(Localizer.getLocalizerString("k_2_s10_legal"));
    }

    /**
     * Reads the option the adapter stored as the row's tag. A missing option or an empty url shows
     * a toast instead of opening a page; otherwise the title and url are passed as the extras
     * "title" and "url".
     */
    private View.OnClickListener legalClickListener = view -> {
        LegalOption legalOption = (LegalOption) view.getTag();
        if (legalOption == null || legalOption.getUrl() == null || legalOption.getUrl().equalsIgnoreCase("")) {
            Toast.makeText(LegalActivity.this, Localizer.getLocalizerString("k_r2_s11_no_detail_avail"), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent(LegalActivity.this, WebPageActivity.class);
        i.putExtra("title", legalOption.getTitle());
        i.putExtra("url", legalOption.getUrl());
        startActivity(i);
    };
}
