/*
 * Lets the logged-in driver see their wallet balance and request a payout from it. onCreate fills
 * the labels and balance, then getRecentPayoutRequest fetches the latest payout request into
 * payoutRequest, and setupPayoutRequest displays it. addMoneyWitoutTrip submits a new request and
 * refreshes the same field from the reply. While the latest request's status is "request", the
 * amount field is disabled and new submissions are refused. Each network call shows the progress
 * dialog and hides it in its callback.
 */
package com.solrebex.driverapp.payoutModule;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.BaseCompatActivity;
import com.solrebex.driverapp.databinding.ActivityPayoutBinding;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.CustomProgressDialog;
import com.solrebex.merged.common.grepixutils.Utils;
import com.solrebex.merged.common.grepixutils.WebService;

import java.util.HashMap;
import java.util.Map;

public class PayoutActivity extends BaseCompatActivity {
    private ActivityPayoutBinding binding;
    private Controller controller;

    /**
     * Latest payout request from the server; null until a fetch sets it, and setupPayoutRequest
     * hides the recent-payout panel while it is null.
     */
    private PayoutRequest payoutRequest = null;

    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        progressDialog = new CustomProgressDialog(this);
        // The application object is the app's Controller, which supplies the logged-in driver and
        // the currency formatting used below.
        controller = ((Controller) getApplicationContext());

        binding.recancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        binding.btnPayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMoneyWitoutTrip();
            }
        });

        binding.etPayoutAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Limits the amount to two decimals and adds a zero before a leading point. For
            // example ".5" becomes "0.5", "." becomes "0.", and "12.345" becomes "12.34", with the
            // cursor moved to the end.
            @Override
            public void afterTextChanged(Editable editable) {
                String original = editable.toString();
                String input = original;

                if (input.contains(".")) {
                    // Check if it starts with "."
                    if (input.startsWith(".")) {
                        input = "0" + input; // Prepend "0" if it starts with "."
                    }

                    // split drops trailing empty strings, so "5." yields one part and afterDecimal
                    // falls back to an empty string.
                    String[] parts = input.split("\\."); // Split at the decimal point
                    String beforeDecimal = parts[0];
                    String afterDecimal = parts.length > 1 ? parts[1] : "";

                    // Truncate after two decimal places
                    if (afterDecimal.length() > 2) {
                        afterDecimal = afterDecimal.substring(0, 2);
                        input = beforeDecimal + "." + afterDecimal;
                        // setText fires this watcher again, but the rewritten text has at most two
                        // decimals and no leading point, so the second pass changes nothing and
                        // the loop stops.
                        binding.etPayoutAmount.setText(input);
                        binding.etPayoutAmount.setSelection(input.length()); // Set cursor at the end
                    } else if (original.startsWith(".")) {
                        // If input started with ".", set the corrected input
                        binding.etPayoutAmount.setText(input);
                        binding.etPayoutAmount.setSelection(input.length()); // Move cursor to the end
                    }
                }
            }
        });

        // The balance arrives as a string on the logged driver. It is parsed here for display and
        // parsed again as a double when a payout is checked.
        float driverWallet = Float.parseFloat(controller.getLoggedDriver().getdWallet());

        binding.tvPayoutLable.setText(Localizer.getLocalizerString("k_2_s10_payout_amount"));
        binding.text.setText(Localizer.getLocalizerString("k_2_s10_current_bal"));
        binding.textView1.setText(Localizer.getLocalizerString("k_4_s10_payout"));
        binding.btnPayout.setText(Localizer.getLocalizerString("k_4_s10_payout"));
        binding.etPayoutAmount.setHint(Localizer.getLocalizerString("k_3_s18_entr_amt"));

        try {
            binding.walletBalance.setText(controller.formatAmountWithCurrencyUnit(driverWallet, controller.getLoggedDriver().getCityId()));
            // A zero or positive balance is shown in green and a negative one in red.
            if (driverWallet >= 0.0f)
                binding.walletBalance.setTextColor(Color.rgb(34, 139, 34));
            else
                binding.walletBalance.setTextColor(Color.RED);
        } catch (Exception e) {

        }

        getRecentPayoutRequest();
    }

    private void getRecentPayoutRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("api_key", controller.getLoggedDriver().getApiKey());
        params.put("driver_id", controller.getLoggedDriver().getDriverId());

        showProgressBar();
        // setupPayoutRequest runs after both success and failure, so the panel and field always
        // match payoutRequest; a failed fetch keeps its previous value.
        WebService.executeRequest(this, params, Constants.Urls.URL_GET_PAYOUTS, new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object responseObject, boolean isSuccess, VolleyError error) {
                hideProgressBar();
                if (isSuccess) {
                    payoutRequest = PayoutRequest.parseResponseModel(responseObject.toString(), PayoutRequest.class);
                } else {
                    Toast.makeText(PayoutActivity.this, Localizer.getLocalizerString("k_com_s18_setting_internet_msg"), Toast.LENGTH_SHORT).show();
                }
                setupPayoutRequest();
            }
        });
    }

    private void setupPayoutRequest() {
        if (payoutRequest == null) {
            binding.layoutRecentPayout.setVisibility(View.GONE);
            binding.etPayoutAmount.setEnabled(true);
        } else {
            // A pending request, with status "request" in any letter case, locks the amount field;
            // any other status leaves it editable.
            binding.etPayoutAmount.setEnabled(!payoutRequest.getStatus().equalsIgnoreCase("request"));

            binding.tvAmount.setText(controller.formatAmountWithCurrencyUnit(payoutRequest.getAmount()));
            binding.tvStatus.setText(payoutRequest.getStatus());
            binding.tvDate.setText(Utils.convertServerDateToAppLocalDate(payoutRequest.getCreated()));
            binding.tvAmountLabel.setText(Localizer.getLocalizerString("k_3_s5_amount"));
            binding.tvStatusLabel.setText(Localizer.getLocalizerString("k_r16_s7_status"));
            binding.tvDateLabel.setText(Localizer.getLocalizerString("k_r16_s7_date"));
            binding.tvLastPayoutTitle.setText(Localizer.getLocalizerString("k_r16_s7_lst_payout_rqst"));

            binding.layoutRecentPayout.setVisibility(View.VISIBLE);
        }
    }

    private void addMoneyWitoutTrip() {
        // Refused while the latest request is still pending, which matches the disabled field.
        if (payoutRequest != null && payoutRequest.getStatus().equalsIgnoreCase("request")) {
            Toast.makeText(PayoutActivity.this, Localizer.getLocalizerString("k_r16_s7_alrdy_rqstd_pyot"), Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the exact text "0" counts as zero here; values such as "0.00" go on to the balance
        // checks.
        if (!(binding.etPayoutAmount.getText().length() == 0 || binding.etPayoutAmount.getText().toString().equals("0"))) {
            double driverWallet = Double.parseDouble(controller.getLoggedDriver().getdWallet());
            double payoutAmount = Double.parseDouble(binding.etPayoutAmount.getText().toString());
            // A negative wallet blocks any payout, and the amount must not exceed the balance. For
            // example, a balance of 50 allows 50 but rejects 50.01.
            if (driverWallet < 0) {
                Toast.makeText(PayoutActivity.this, Localizer.getLocalizerString("k_r16_s7_outstnd_wallet_blnc"), Toast.LENGTH_SHORT).show();
                return;
            }
            if (driverWallet < payoutAmount) {
                Toast.makeText(PayoutActivity.this, Localizer.getLocalizerString("k_r16_s7_nt_engh_wallet"), Toast.LENGTH_SHORT).show();
                return;
            }

            Map<String, String> params = new HashMap<>();
            // The amount is sent as typed, which the watcher has already limited to two decimals.
            params.put("amount", binding.etPayoutAmount.getText().toString());
            params.put("api_key", controller.getLoggedDriver().getApiKey());
            params.put("driver_id", controller.getLoggedDriver().getDriverId());

            showProgressBar();
            WebService.executeRequest(this, params, Constants.Urls.URL_ADD_PAYOUT, new WebService.DeviceTokenServiceListener() {
                @Override
                public void onUpdateDeviceTokenOnServer(Object responseObject, boolean isSuccess, VolleyError error) {
                    hideProgressBar();
                    // On success the field is cleared and the reply becomes the new latest
                    // request; setupPayoutRequest then locks the field if its status is "request".
                    if (isSuccess) {
                        Toast.makeText(PayoutActivity.this, Localizer.getLocalizerString("k_r16_s7_payout_scs"), Toast.LENGTH_SHORT).show();
                        binding.etPayoutAmount.setText("");
                        payoutRequest = PayoutRequest.parseResponseModel(responseObject.toString(), PayoutRequest.class);
                        setupPayoutRequest();
                    } else {
                        // A failed submit leaves the typed amount and the previous payoutRequest
                        // as they were, so the driver can retry.
                        Toast.makeText(PayoutActivity.this, Localizer.getLocalizerString("k_com_s18_setting_internet_msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(PayoutActivity.this, Localizer.getLocalizerString("k_r1_s6_please_enter_amount"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
