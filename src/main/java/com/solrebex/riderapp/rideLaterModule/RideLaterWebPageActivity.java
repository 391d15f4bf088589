package com.solrebex.riderapp.rideLaterModule;

import android.os.Bundle;

import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.WebPageActivity;

/**
 * The drawer's "Schedule Ride": the web front end, where a ride is booked for later, as a web page.
 */
public class RideLaterWebPageActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("title", Localizer.getLocalizerString("k_r41_s3_schedule_ride")).putExtra("url", Constants.FRONTEND_HOST);
        super.onCreate(savedInstanceState);
    }
}
