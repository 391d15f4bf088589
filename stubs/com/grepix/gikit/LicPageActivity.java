package com.grepix.gikit;

import android.app.Activity;
import android.os.Bundle;

import com.example.myapplication.R;

/**
 * Stand-in for the maker's kit (not served on any registry): the licence page that unnamed.LC starts
 * when the licence server refuses (once while it is open). It shows the layout activity_lic_page and nothing else.
 */
public class LicPageActivity extends Activity {

    public static boolean isActivityOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lic_page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityOpened = false;
    }
}
