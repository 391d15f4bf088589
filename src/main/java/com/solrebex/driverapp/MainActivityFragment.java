/*
 * Copies the pickup and drop coordinates, type, trip id and pickup flag from the launching intent
 * into a bundle and shows a PickupDetailsFragment built with it in frame_fragment. String extras
 * that are missing pass through as null, and isForPickup defaults to false.
 */
package com.solrebex.driverapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MainActivityFragment  extends BaseCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragment);
        Intent intent = getIntent();
        String latitude= intent.getStringExtra("latitude");
        String longitude= intent.getStringExtra("longitude");
        String droplatitude= intent.getStringExtra("droplatitude");
        String droplongitude= intent.getStringExtra("droplongitude");
        String type= intent.getStringExtra("type");
        String trip_id= intent.getStringExtra("trip_id");
        boolean isForPickup = intent.getBooleanExtra("isForPickup", false);

        Bundle bundle = new Bundle();

        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        bundle.putString("droplatitude", droplatitude);
        bundle.putString("droplongitude", droplongitude);
        bundle.putString("type", type);
        bundle.putString("trip_id", trip_id);
        bundle.putBoolean("isForPickup", isForPickup);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new PickupDetailsFragment();
        fragmentTransaction.replace(R.id.frame_fragment,fragment);
        // Arguments must be set before commit runs the transaction, so the fragment has them when
        // it is created and attached.
        fragment.setArguments(bundle);
        fragmentTransaction.commit();

    }
}
