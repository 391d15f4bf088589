/*
 * Builds a screen that lists legal entries read from a settings value and opens the chosen one in
 * a web page screen. In onCreate the JSON array stored under "legal" is parsed into LegalOption
 * objects and handed to a LegalAdapter in a vertical list, and the back button and localized title
 * are set. The adapter tags each row with its option, and the shared click listener reads that tag
 * to choose between opening the URL and showing a toast.
 */
package com.solrebex.riderapp.legal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.WebPageActivity;
import com.solrebex.riderapp.BaseCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class LegalActivity extends BaseCompatActivity{

    private static final String TAG = LegalActivity.class.getSimpleName();
    private LegalAdapter legalAdapter;
    ArrayList<LegalOption> legalOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        RecyclerView recyclerView = findViewById(R.id.not_rec);

        ImageView back = findViewById(R.id.noti_Back);

        Controller controller = (Controller) getApplication();


        // Parses only while the list is empty, so the entries are not appended a second time.
        if ( legalOptions.size() == 0 ) {
            try {
                String legalOptionsString = controller.getSettingsValueForKeyEmpty( "legal" );
                // Any parse failure, including a string that is not a JSON array, jumps to the
                // catch; options parsed before the failure stay in the list.
                JSONArray legal = new JSONArray( legalOptionsString );
                for ( int i = 0; i < legal.length(); i++ ) {
                    LegalOption legalOption = LegalOption.parseLegalOption( legal.getJSONObject( i ) );
                    // Entries that LegalOption cannot parse come back null and are skipped.
                    if ( legalOption != null ) {
                        legalOptions.add( legalOption );
                    }
                }
            } catch ( Exception ex ) {
                Log.e( TAG, "onCreate: " + ex.getMessage(), ex );
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));

        // The adapter keeps this same list object, so it shows whatever was parsed, possibly
        // nothing.
        legalAdapter = new LegalAdapter(legalOptions,this,legalClickListener);
        recyclerView.setAdapter(legalAdapter);

        back.setOnClickListener(v -> {
            finish();
        });
        setLocalizeData();
    }


    /**
     * Being a field initializer, the listener exists before onCreate passes it to the adapter.
     */
    private View.OnClickListener legalClickListener = view -> {
        LegalOption option = (LegalOption) view.getTag();
        // Needs a non-empty URL; for example, a row whose url is "" falls through to the toast
        // instead of opening a page.
        if ( option != null && option.getUrl() != null && !option.getUrl().equalsIgnoreCase("")) {
            Intent intent = new Intent( this, WebPageActivity.class );
            intent.putExtra( "title", option.getTitle() );
            intent.putExtra( "url", option.getUrl() );
            startActivity( intent );
        } else {
            Toast.makeText(this, Localizer.getLocalizerString("k_r2_s11_no_detail_avail"), Toast.LENGTH_SHORT).show();
        }
    };


    private void setLocalizeData() {
        TextView txtTitle = findViewById(R.id.textView14);
        txtTitle.setText( Localizer.getLocalizerString("k_2_s10_legal"));
    }
}
