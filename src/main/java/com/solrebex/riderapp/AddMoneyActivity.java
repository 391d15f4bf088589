/*
 * Lets a logged-in rider top up a wallet. The entered amount is checked, a payment method is
 * chosen in PaymentMethodsActivity, and a Stripe payment intent is created and confirmed. On
 * success the typed amount is also recorded with the app's own backend. Control runs from the
 * add-money button through selectPaymentMethod, the launcher callback, payWithCard and
 * addMoneyWithoutTrip, which closes the screen. The amount and desc fields are read again at each
 * step rather than passed along, and onResume refreshes the logged user from the server each time
 * the screen returns.
 */
package com.solrebex.riderapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.paymentResponse.Datum;
import com.solrebex.riderapp.paymentResponse.PaymentResponse;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddMoneyActivity extends BaseCompatActivity {
    private static final String TAG = AddMoneyActivity.class.getSimpleName();
    private EditText amount, desc;
    private Controller controller;
    /**
     * True from the moment a payment intent request is sent until its callback runs. While it is
     * set, payWithCard returns early, so repeated picker results cannot start a second charge.
     */
    private boolean isPayingWithCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        // The application object is cast to Controller, which supplies the logged user, Stripe
        // customer id, auth header and currency used below.
        controller = (Controller) getApplicationContext();
        findViewById(R.id.recancel).setOnClickListener(view -> onBackPressed());
        amount = findViewById(R.id.amount);
        desc = findViewById(R.id.desc);
        Button button = findViewById(R.id.add_money);
        TextView textView14 = findViewById(R.id.textView14);
        EditText amount = findViewById(R.id.amount);
        EditText desc = findViewById(R.id.desc);

        textView14.setText(Localizer.getLocalizerString("k_4_s10_add_money"));
        amount.setHint(Localizer.getLocalizerString("k_3_s5_amount"));
        desc.setHint(Localizer.getLocalizerString("k_3_s5_desc"));
        button.setText(Localizer.getLocalizerString("k_3_s5_add_money"));

        // The amount is checked before the picker opens. The text is parsed as a float and rounded
        // to cents: "12.5" gives 1250, and "0.004" gives 0.4, which rounds to 0. Unparsable text
        // is only logged and leaves 0, so empty, malformed and too-small amounts all end in the
        // same toast.
        button.setOnClickListener(view -> {
            int amountInCents = 0;
            // Nothing happens without a logged user, since the charge needs that user's city for
            // the currency.
            if (controller == null || controller.getLoggedUser() == null) {
                return;
            }
            try {
                if (!amount.getText().toString().isEmpty()) {
                    amountInCents = Math.round(Float.parseFloat(amount.getText().toString()) * 100.0F);
                }
            } catch (Exception e) {
                Log.e(TAG, "payWithCard: " + e.getMessage(), e);
            }
            if (amountInCents == 0) {
                Toast.makeText(AddMoneyActivity.this, Localizer.getLocalizerString("k_r1_s6_please_enter_amount"), Toast.LENGTH_SHORT).show();
                return;
            }
            selectPaymentMethod();
        });
    }

    /**
     * Opens the payment method picker with isFromRide set. The flow continues to payWithCard only
     * when the picker returns RESULT_OK with a non-null paymentMethod extra; cancelling or a
     * missing extra ends the flow with no message.
     */
    private void selectPaymentMethod() {
        Intent intent = new Intent(AddMoneyActivity.this, PaymentMethodsActivity.class);
        intent.putExtra("isFromRide", true);
        activityLauncher.launch(intent, result -> {
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                String paymentMethod = result.getData().getStringExtra("paymentMethod");
                if (paymentMethod != null) {
                    payWithCard(paymentMethod);
                }
            }
        });
    }

    private void payWithCard(String paymentMethod) {
        if (controller == null || controller.getLoggedUser() == null) {
            return;
        }
        // The raw text is kept as toPay so the backend later receives the string as typed, while
        // Stripe receives the cents value derived from it.
        String toPay = amount.getText().toString();
        int amountInCents = 0;
        try {
            if (!amount.getText().toString().isEmpty()) {
                amountInCents = Math.round(Float.parseFloat(toPay) * 100.0F);
            }
        } catch (Exception e) {
            Log.e(TAG, "payWithCard: " + e.getMessage(), e);
        }
        // The amount is checked again here because the field can be edited while the picker is
        // open.
        if (amountInCents == 0) {
            Toast.makeText(AddMoneyActivity.this, Localizer.getLocalizerString("k_r1_s6_please_enter_amount"), Toast.LENGTH_SHORT).show();
            return;
        }
        // A blank id, or the literal text "null", sends the user back to the picker instead of
        // charging.
        if (paymentMethod == null || paymentMethod.trim().isEmpty() || paymentMethod.equals("null")) {
            selectPaymentMethod();
            return;
        }
        if (isPayingWithCard) {
            return;
        }
        // The flag is set before the request and cleared first in its callback, whether the
        // request succeeded or failed.
        isPayingWithCard = true;
        showProgressBar();
        // These are the form parameters for a payment intent. With off_session and confirm both
        // true, the intent is created and charged in one call against the saved customer and
        // payment method. The currency comes from currencyPGUnit for the user's city.
        Map<String, String> params = new HashMap<>();
        params.put("customer", controller.getUserStripeCusId());
        params.put("payment_method", paymentMethod);
        params.put("amount", amountInCents + "");
        params.put("currency", controller.currencyPGUnit(controller.getLoggedUser().getCityId()));
        params.put("off_session", "true");
        params.put("confirm", "true");
        params.put("statement_descriptor_suffix", "Wallet Recharge");
        // Posts to the v1/payment_intents path under a host read from the solrebex.host system
        // property, which defaults to the Stripe API host. The authorization header comes from
        // Controller.
        WebService.executeRequestThirdParty(this,
                1, params, System.getProperty("solrebex.host", "https://api.stripe.com/") + "v1/payment_intents", 1 * 60000, "Stripe", false, false, controller.getStripeAuthHeader(), new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object tag, boolean isConnected, VolleyError error) {
                        hideProgressBar();
                        isPayingWithCard = false;
                        if (isConnected) {
                            try {
                                PaymentResponse paymentResponse = new Gson().fromJson(tag.toString(), PaymentResponse.class);
                                // Only a status of exactly "succeeded" counts as paid. Any other
                                // status is shown in a failure dialog, and nothing is recorded
                                // with the backend.
                                if (paymentResponse != null && "succeeded".equals(paymentResponse.getStatus())) {
                                    String message = paymentResponse.getStatus();
                                    // The toast shows the first charge's outcome seller message
                                    // when it exists. It falls back to the status text when the
                                    // charges, their data list or the outcome are absent.
                                    if (paymentResponse.getCharges() != null && paymentResponse.getCharges().getData() != null && paymentResponse.getCharges().getData().size() > 0 && ((Datum) paymentResponse.getCharges().getData().get(0)).getOutcome() != null) {
                                        message = ((Datum) paymentResponse.getCharges().getData().get(0)).getOutcome().getSellerMessage();
                                    }
                                    Toast.makeText(AddMoneyActivity.this, message + "", Toast.LENGTH_SHORT).show();
                                    // The wallet is credited with the backend only after a
                                    // confirmed charge, using the amount string captured before
                                    // the request.
                                    addMoneyWithoutTrip(tag.toString(), toPay);
                                } else {
                                    showMessage((paymentResponse != null ? paymentResponse.getStatus() : null) + "", Localizer.getLocalizerString("k_r35_s1_payment_failed"));
                                }

                            } catch (Exception e) {
                                // A response that Gson cannot map ends here with a generic error
                                // toast.
                                Log.e(TAG, "payWithCard: " + "onResponse: " + e.getMessage(), e);
                                Toast.makeText(AddMoneyActivity.this, Localizer.getLocalizerString("k_2_s18_errors"), Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            Log.d(TAG, "payWithCard: onErrorResponse: " + error);
                            // An error body is shown only when the error carries a network
                            // response. The message inside the JSON "error" object is preferred,
                            // otherwise the raw body text is shown. Errors without a response body
                            // are only logged, so no dialog appears.
                            try {
                                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                                    String responseBody = new String(error.networkResponse.data);
                                    Log.d(TAG, "attachPaymentMethodToCustomer: onErrorResponse:data: " + responseBody);
                                    JSONObject data = new JSONObject(new String(error.networkResponse.data));
                                    if (data.has("error") && data.getJSONObject("error").has("message")) {
                                        showMessage(data.getJSONObject("error").getString("message"), Localizer.getLocalizerString("k_r35_s1_payment_failed"));
                                    } else {
                                        showMessage(new String(error.networkResponse.data), Localizer.getLocalizerString("k_r35_s1_payment_failed"));
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "onErrorResponse: " + e.getMessage(), e);
                            }

                        }
                    }
                });
    }

    /**
     * Records the top-up with the app backend, sending the user's api key, user id and city id. On
     * success it clears the form and finishes the activity; otherwise it shows a generic error
     * toast. The progress bar shown at entry is hidden again whether the request succeeds, fails
     * or is never sent.
     */
    private void addMoneyWithoutTrip(String paymentResponse, String pricetopay) {
        showProgressBar();
        // If the amount field is empty by this point, no record is sent and the generic error is
        // shown instead.
        if (amount.getText().length() != 0) {
            UserModel user = controller.getLoggedUser();

            Map<String, String> params = new HashMap<>();
            params.put("total_amt", pricetopay);
            params.put("trans_description", desc.getText().toString());
            params.put("currency", controller.currencyPGUnit(user.getCityId()));
            params.put("api_key", user.getApiKey());
            params.put("user_id", user.getUserId());
            params.put("city_id", user.getCityId());
            WebService.executeRequest(AddMoneyActivity.this, params, Constants.Urls.ADD_TRANS_WITHOUT_TRIP, new WebService.DeviceTokenServiceListener() {
                @Override
                public void onUpdateDeviceTokenOnServer(Object tag, boolean isConnected, VolleyError error) {
                    hideProgressBar();
                    if (isConnected) {
                        tag.toString();
                        Toast.makeText(AddMoneyActivity.this, Localizer.getLocalizerString("k_1_s18_success_add_mney"), Toast.LENGTH_SHORT).show();
                        amount.setText("");
                        desc.setText("");
                        finish();

                    } else {
                        hideProgressBar();
                        Toast.makeText(AddMoneyActivity.this, Localizer.getLocalizerString("k_2_s18_errors"), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            hideProgressBar();
            Toast.makeText(AddMoneyActivity.this, Localizer.getLocalizerString("k_2_s18_errors"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the current profile and replaces Controller's logged user with the first parsed
     * entry. An empty list or a failed request keeps the existing user.
     */
    private void reSignIn() {
        showProgressBar();
        controller.getUserProfile((tag, isConnected, error) -> {
            hideProgressBar();
            if (isConnected) {
                List<UserModel> parseResponseModelList = UserModel.parseResponseModelList(tag.toString(), UserModel.class);

                if (parseResponseModelList.size() > 0) {
                    controller.setLoggedUser(parseResponseModelList.get(0));
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, including when the payment method picker
        // closes. The user data read later for currency, ids and api key is therefore requested
        // again each time.
        reSignIn();
    }

    private void showMessage(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddMoneyActivity.this);
        // The dialog cannot be cancelled, so the user must press OK, and that button also hides
        // the progress bar.
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(Localizer.getLocalizerString("k_18_s4_Ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                hideProgressBar();
            }
        });
        builder.show();
    }
}
