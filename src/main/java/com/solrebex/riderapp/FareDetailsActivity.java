/*
 * Shows the fare breakdown for one trip passed in through the launching Intent. onCreate reads the
 * serialized Trip, closes the screen when it is absent, then calls showTripDetails.
 * showTripDetails fills in localized labels and amounts formatted with the trip's city currency,
 * and hides the promo row when there is no discount. The trip is kept in a field so that
 * showTripDetails can read it after onCreate sets it. A tap on the fare policy row opens
 * FairPolicyActivity, and the back icon goes through normal back handling.
 */
package com.solrebex.riderapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.models.Trip;

public class FareDetailsActivity extends BaseCompatActivity {

    private static final String TAG = "FareDetailsActivity";
    /**
     * Set only in onCreate from the "tripHistory" extra; every amount on the screen is read from
     * it.
     */
    Trip tripHistory;
    Controller controller ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare_details_rider);
        // The application object is cast to Controller, which supplies the currency unit and the
        // amount formatting for the trip's city.
        controller = (Controller) getApplication();

         tripHistory = (Trip) getIntent().getSerializableExtra("tripHistory");
        // Finishing and returning here keeps showTripDetails from running with no trip, since it
        // would otherwise read amounts from a null object.
        if (tripHistory == null) {
            finish();
            return;
        }

        showTripDetails();

        ImageView back = findViewById(R.id.back_fare);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    private void showTripDetails() {
        if (tripHistory == null) return;
        // Locate the TextViews in activity_fare_details_rider.xml

        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        TextView tvBaseFareLabel = (TextView)findViewById(R.id.tvBaseFareLabel);
        TextView tvBookingFeeLabel = (TextView)findViewById(R.id.tvBookingFeeLabel);
        TextView tvGTLLabel = (TextView)findViewById(R.id.tvGTLLabel);
        TextView tvCTPLabel = (TextView)findViewById(R.id.tvCTPLabel);
        TextView tvPromoLabel = (TextView)findViewById(R.id.tvPromoLabel);
        TextView tvServicesFeeLabel = (TextView)findViewById(R.id.tvServicesFeeLabel);
        TextView tvBookingFeeMLabel = (TextView)findViewById(R.id.tvBookingFeeMLabel);
        TextView tvGTLMLabel = (TextView)findViewById(R.id.tvGTLMLabel);
        TextView tvCTPMLabel = (TextView)findViewById(R.id.tvCTPMLabel);
        TextView tvFarePolicy = (TextView)findViewById(R.id.tvFarePolicy);

        LinearLayout fareLayoutPolicy = findViewById(R.id.layoutFarePolicy);

        // The booking fee, GTL and CTP labels in both rows use the same localizer keys, so the two
        // sets show identical label text.
        tvTitle.setText(Localizer.getLocalizerString("k_r9_s3_details"));
        tvBaseFareLabel.setText(Localizer.getLocalizerString("k_1_s8_fare"));
        tvBookingFeeLabel.setText(Localizer.getLocalizerString("k_1_s8_bkng_fee"));
        tvGTLLabel.setText(Localizer.getLocalizerString("k_1_s8_gtl"));
        tvCTPLabel.setText(Localizer.getLocalizerString("k_1_s8_ctp_fee"));
        tvPromoLabel.setText(Localizer.getLocalizerString("k_4_s11_promo"));
        tvServicesFeeLabel.setText(Localizer.getLocalizerString("k_1_s8_srvs_fee"));
        tvBookingFeeMLabel.setText(Localizer.getLocalizerString("k_1_s8_bkng_fee"));
        tvGTLMLabel.setText(Localizer.getLocalizerString("k_1_s8_gtl"));
        tvCTPMLabel.setText(Localizer.getLocalizerString("k_1_s8_ctp_fee"));
        tvFarePolicy.setText(Localizer.getLocalizerString("k_s3_show_fare_policy"));

        TextView tvCurrency = (TextView)findViewById(R.id.tvCurrency);
        TextView tvFare = (TextView)findViewById(R.id.tvFare);
        TextView tvBaseFare = (TextView)findViewById(R.id.tvBaseFare);
        TextView tvBookingFee = (TextView)findViewById(R.id.tvBookingFee);
        TextView tvGTL = (TextView)findViewById(R.id.tvGTL);
        TextView tvCTP = (TextView)findViewById(R.id.tvCTP);
        TextView tvPromo = (TextView)findViewById(R.id.tvPromo);

        LinearLayout layoutPromo = findViewById(R.id.layoutPromo);

        // The promo amount arrives as text. A value such as "0.00" parses to 0 and hides the promo
        // row, while "2.5" leaves the row visible.
        if (Float.parseFloat(tripHistory.getTrip_promo_amt()) <= 0){
            layoutPromo.setVisibility(View.GONE);
        }

        tvCurrency.setText(controller.currencyUnit(tripHistory.getCityId()));

        // The total is set as the raw pay amount string, and the currency is shown separately in
        // tvCurrency rather than formatted into it.
        tvFare.setText(tripHistory.getTrip_pay_amount());

        tvBaseFare.setText(controller.formatAmountWithCurrencyUnit(tripHistory.getTrip_base_fare(),tripHistory.getCityId()));
        // Booking fee and CTP are always formatted from 0.0, so those rows show a zero amount in
        // the city's currency whatever the trip holds.
        tvBookingFee.setText(controller.formatAmountWithCurrencyUnit(0.0F,tripHistory.getCityId()));
        tvGTL.setText(controller.formatAmountWithCurrencyUnit(tripHistory.getTaxAmountR(),tripHistory.getCityId()));
        tvCTP.setText(controller.formatAmountWithCurrencyUnit(0.0F,tripHistory.getCityId()));

        tvPromo.setText(controller.formatAmountWithCurrencyUnit(tripHistory.getTrip_promo_amt(),tripHistory.getCityId()));

        fareLayoutPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(FareDetailsActivity.this, FairPolicyActivity.class);
                startActivity(i);
            }
        });

    }
}
