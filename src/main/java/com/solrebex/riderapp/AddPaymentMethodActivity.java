/*
 * Collects card details from a Stripe card widget and turns them into a Stripe payment method. It
 * then attaches that method to the signed-in user's Stripe customer and reports the outcome in a
 * dialog the user must dismiss with OK. When launched with the addPaymentMethod extra, confirming
 * the success dialog also saves the method id through the profile-update endpoint, stores the
 * returned user on the Controller and closes. Otherwise the dialog simply closes the screen.
 * isAddingPaymentMethod is a busy flag set before each Stripe or attach request and cleared in its
 * callback, so repeated taps are ignored meanwhile. A PaymentIntent confirmation path (addCard,
 * onActivityResult, PaymentResultCallback, displayAlert) leads back into the same
 * create-and-attach chain.
 */
package com.solrebex.riderapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.UserModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.CardInputWidget;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPaymentMethodActivity extends BaseCompatActivity {

    private static final String TAG = AddPaymentMethodActivity.class.getSimpleName();
    CardInputWidget cardInputWidget;
    /**
     * Card params read from the widget on every Continue tap, kept as a field because addCard and
     * displayAlert reuse the last value read.
     */
    private PaymentMethodCreateParams params;
    BTextView btnAdd;
    Stripe stripe;
    private Controller controller;
    /**
     * Busy flag shared by the create, attach and confirm flows; while true, Continue taps, addCard
     * and the create step in displayAlert return without doing anything.
     */
    private boolean isAddingPaymentMethod = false;
    /**
     * Set from the launch extra; when true, Cancel is hidden, Back is ignored and a successful
     * attach goes on to updateProfile instead of just finishing.
     */
    private boolean addPaymentMethod = false;
    /**
     * Guards updateProfile against a second request while one is pending; cleared in its response
     * callback.
     */
    private boolean isUpdateProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment_method);
        controller = (Controller) getApplication();
        // Absent extra defaults to false, giving the ordinary cancelable screen.
        addPaymentMethod = getIntent().getBooleanExtra("addPaymentMethod", false);
        ((TextView) findViewById(R.id.title)).setText(Localizer.getLocalizerString("k_r35_s1_add_payment_method"));
        ((TextView) findViewById(R.id.btnAdd)).setText(Localizer.getLocalizerString("k_r35_s1_continue"));
        cardInputWidget = findViewById(R.id.cardInputWidget);
        btnAdd = findViewById(R.id.btnAdd);
        stripe = new Stripe(
            getApplicationContext(),
            PaymentConfiguration.getInstance(this).getPublishableKey()
        );
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The widget returns null params when the card entry is incomplete or invalid, and
                // then the tap does nothing.
                params = cardInputWidget.getPaymentMethodCreateParams();
                if (params != null) {
                    // The busy check comes after params is refreshed, so an ignored tap still
                    // updates the stored params.
                    if (isAddingPaymentMethod) {
                        return;
                    }
                    // Set before the network call so a second tap while it is pending returns
                    // above.
                    isAddingPaymentMethod = true;
                    showProgressBar();
                    stripe.createPaymentMethod(params, new ApiResultCallback<PaymentMethod>() {
                        @Override
                        public void onSuccess(@NotNull PaymentMethod paymentMethod) {
                            // Cleared here because attachPaymentMethodToCustomer sets the flag
                            // again for its own request.
                            isAddingPaymentMethod = false;
                            hideProgressBar();
                            Log.d(TAG, "onSuccess: " + paymentMethod);
                            // A method with no id skips the attach step, so only the progress bar
                            // is hidden and no dialog appears.
                            if (paymentMethod.id != null) {
                                attachPaymentMethodToCustomer(paymentMethod.id);
                            }
                        }

                        @Override
                        public void onError(@NotNull Exception e) {
                            isAddingPaymentMethod = false;
                            hideProgressBar();
                            Log.e(TAG, "onError: " + e.getMessage(), e);
                            // Stripe's error message is parsed as JSON. Its error.message text is
                            // shown when present; an empty message or JSON without it becomes the
                            // fixed declined text. Non-JSON text, e.g. "timeout", makes the parse
                            // throw and is shown as it is.
                            String error = e.getMessage();
                            try {
                                if (!Utils.isNullOrEmpty(error)) {
                                    Log.d(TAG, "createPaymentMethod: onError:data: " + e.getMessage());
                                    JSONObject obj = new JSONObject(error);
                                    if (obj.has("error") && obj.getJSONObject("error").has("message"))
                                        error = obj.getJSONObject("error").getString("message");
                                    else
                                        error = "Your card was declined.";
                                } else
                                    error = "Your card was declined.";
                            } catch (Exception e1) {
                                Log.e(TAG, "onErrorResponse: " + e1.getMessage(), e1);
                            }
                            // With success false, the dialog's OK only dismisses it and leaves the
                            // form open for another attempt.
                            showMessage(error, Localizer.getLocalizerString("k_r35_s1_payment_failed"), false, null);
                        }
                    });
                }
            }
        });
        // In forced mode Cancel is hidden and Back is ignored, so closing the screen requires a
        // successful add.
        if (addPaymentMethod) {
            findViewById(R.id.recancel).setVisibility(View.GONE);
        }
        findViewById(R.id.recancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        BTextView tv_test_card_title = findViewById(R.id.tvTestCardTitle);
        View layoutTestCard = findViewById(R.id.layoutTestCard);
        // A value of "0" (any case) shows the test-card hints from localized strings; any other
        // value hides the hint block.
        if (controller.getConstantsValueForKey("is_stripe_live").equalsIgnoreCase("0")) {
            BTextView tv_test_card = findViewById(R.id.tvTestCardLabel);
            BTextView tv_expiry = findViewById(R.id.tvExpiryLabel);
            BTextView tv_cvv = findViewById(R.id.tvCVVLabel);
            BTextView tv_pincode = findViewById(R.id.tvPincodeLabel);
            tv_test_card_title.setVisibility(View.VISIBLE);
            layoutTestCard.setVisibility(View.VISIBLE);
            tv_test_card_title.setText(Localizer.getLocalizerString("k_s12_test_crd_dts"));
            tv_test_card.setText(Localizer.getLocalizerString("k_s12_test_crd_cnum"));
            tv_expiry.setText(Localizer.getLocalizerString("k_s12_test_crd_expry"));
            tv_cvv.setText(Localizer.getLocalizerString("k_s12_test_crd_cvv"));
            tv_pincode.setText(Localizer.getLocalizerString("k_s12_test_crd_pin"));
        } else {
            tv_test_card_title.setVisibility(View.GONE);
            layoutTestCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while addPaymentMethod is true.
        if (!addPaymentMethod) {
            super.onBackPressed();
        }
    }

    /**
     * POSTs the user's Stripe customer id to the attach endpoint. The host comes from the
     * solrebex.host system property or defaults to the Stripe API; e.g. payMethod "pm_1" gives
     * ".../v1/payment_methods/pm_1/attach". The request uses a 60000 ms timeout and the
     * Controller's Stripe auth header.
     */
    private void attachPaymentMethodToCustomer(String payMethod) {
        isAddingPaymentMethod = true;
        String paymentMethodEndPoint = String.format(System.getProperty("solrebex.host", "https://api.stripe.com/") + "v1/payment_methods/%s/attach", payMethod);
        showProgressBar();
        Map<String, String> map = new HashMap<>();
        map.put("customer", controller.getUserStripeCusId());
        WebService.executeRequestThirdParty(AddPaymentMethodActivity.this, Request.Method.POST, map, paymentMethodEndPoint,
                60000, "Stripe", true, false, controller.getStripeAuthHeader(),
                new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object response, boolean isSuccess, final VolleyError error) {
                        isAddingPaymentMethod = false;
                        hideProgressBar();
                        if (isSuccess) {
                            try {
                                // The body is parsed only as a JSON check; if parsing fails, the
                                // error is logged and no dialog appears, leaving the user on the
                                // form.
                                JSONObject object = new JSONObject(response.toString());
                                showMessage(Localizer.getLocalizerString("k_r35_s1_payment_method_added_success"), Localizer.getLocalizerString("k_33_success"), true, payMethod);

                            } catch (JSONException e) {
                                Log.e(TAG, "attachPaymentMethodToCustomer: onResponse: " + e.getMessage(), e);
                            }
                        } else {
                            Log.d(TAG, "attachPaymentMethodToCustomer: onErrorResponse: " + error);
                            try {
                                // Error text comes from the raw HTTP body: error.message when
                                // present, otherwise the whole body. If there is no error or
                                // network response, or the body is not JSON, the catch shows a
                                // generic failure with the exception text.
                                JSONObject obj = new JSONObject(new String(error.networkResponse.data));
                                if (obj.has("error") && obj.getJSONObject("error").has("message"))
                                    showMessage(obj.getJSONObject("error").getString("message"), Localizer.getLocalizerString("k_r35_s1_payment_failed"), false, null);
                                else
                                    showMessage(new String(error.networkResponse.data), Localizer.getLocalizerString("k_r35_s1_payment_failed"), false, null);
                            } catch (Exception e) {
                                Log.e(TAG, "onErrorResponse: " + e.getMessage(), e);
                                showMessage(Localizer.getLocalizerString("k_r35_s1_payment_failed") + Localizer.getLocalizerString("k_r9_s6_plz_try_again") + "\n" + e.getMessage(),
                                        Localizer.getLocalizerString("k_r35_s1_payment_failed"), false, null);
                            }
                        }
                    }
                });
    }

    /**
     * Saves "Card" as the pay mode and the new method id on the app's profile, authenticated by
     * the logged user's API key and id. On a parsable user response it replaces the cached user
     * and finishes; if the response does not parse, the screen stays open with nothing shown.
     */
    private void updateProfile(String payMethod) {
        if (isUpdateProfile)
            return;
        isUpdateProfile = true;
        showProgressBar();
        Map<String, String> map = new HashMap<>();
        map.put(Constants.Keys.API_KEY, controller.getLoggedUser().getApiKey());
        map.put("user_id", controller.getLoggedUser().getUserId());
        map.put("u_pay_mode", "Card");
        map.put("pay_method", payMethod);
        showProgressBar();
        WebService.executeRequest(AddPaymentMethodActivity.this, map,
                Constants.Urls.URL_USER_UPDEATE_PROFILE,
                new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object response, boolean isSuccess, VolleyError error) {
                        isUpdateProfile = false;
                        hideProgressBar();
                        if (isSuccess) {
                            if (response != null) {
                                UserModel updatedUser = UserModel.parseResponseModel(response.toString(), UserModel.class);
                                if (updatedUser != null) {
                                    controller.setLoggedUser(updatedUser);
                                    finish();
                                }
                            } else {
                                // A success flag with no body is reported as a connection failure.
                                Toast.makeText(getApplication(), Localizer.getLocalizerString("k_38_s4_internet_connection_failed"),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else if (error == null) {
                            // A failure is toasted here only when no VolleyError is supplied;
                            // failures that carry an error show nothing in this callback.
                            Toast.makeText(AddPaymentMethodActivity.this, Localizer.getLocalizerString("k_28_s2_internet_error"),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so every path ends in OK. On
     * success, forced mode with an id continues to updateProfile, and any other success finishes.
     * On failure, OK only closes the dialog.
     */
    private void showMessage(String message, String title, boolean success, String paymentMethodId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddPaymentMethodActivity.this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(Localizer.getLocalizerString("k_r8_s8_ok"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hideProgressBar();
                if (success) {
                    if (addPaymentMethod && paymentMethodId != null)
                        updateProfile(paymentMethodId);
                    else
                        finish();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Confirms a PaymentIntent identified by clientSecret using the last stored widget params. The
     * result comes back through onActivityResult, where PaymentResultCallback clears the busy flag
     * set here. Without stored params nothing happens.
     */
    private void addCard(String clientSecret) {
        if (isAddingPaymentMethod) {
            return;
        }
        if (params != null) {
            isAddingPaymentMethod = true;
            showProgressBar();
            // Confirm the PaymentIntent with the card widget
            ConfirmPaymentIntentParams confirmParams = ConfirmPaymentIntentParams
                    .createWithPaymentMethodCreateParams(params, clientSecret);
            stripe.confirmPayment(AddPaymentMethodActivity.this, confirmParams);
        }
    }

    /**
     * Handles a PaymentIntent confirmation result. Because the class is an inner class, the flag
     * reset and hideProgressBar run on the enclosing activity before the weak reference is
     * checked.
     */
    private final class PaymentResultCallback implements ApiResultCallback<PaymentIntentResult> {
        @NonNull
        private final WeakReference<AddPaymentMethodActivity> activityRef;

        PaymentResultCallback(AddPaymentMethodActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(@NonNull PaymentIntentResult result) {
            isAddingPaymentMethod = false;
            hideProgressBar();
            final AddPaymentMethodActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            PaymentIntent paymentIntent = result.getIntent();
            StripeIntent.Status status = paymentIntent.getStatus();
            // Succeeded hands over to displayAlert with addMethod true, which creates and attaches
            // a method from the stored params. RequiresPaymentMethod shows the title as a toast.
            // Any other status produces no feedback.
            if (status == StripeIntent.Status.Succeeded) {
                // Payment completed successfully
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                activity.displayAlert(
                        "Payment completed",
                        gson.toJson(paymentIntent),
                        true
                );
            } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                // Payment failed
                activity.displayAlert(
                        "Payment failed",
                        Objects.requireNonNull(paymentIntent.getLastPaymentError()).getMessage(),
                        false
                );
            }
        }

        @Override
        public void onError(@NonNull Exception e) {
            isAddingPaymentMethod = false;
            hideProgressBar();
            final AddPaymentMethodActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.displayAlert("Error", e.toString(), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result is forwarded to stripe.onPaymentResult, leaving it to the Stripe client to
        // recognise the one from confirmPayment.
        super.onActivityResult(requestCode, resultCode, data);

        // Handle the result of stripe.confirmPayment
        stripe.onPaymentResult(requestCode, data, new PaymentResultCallback(this));
    }

    /**
     * The message is only logged. With addMethod true it repeats the create-and-attach step with
     * the stored params, and errors there are only logged. With false it shows just the title as a
     * short toast.
     */
    private void displayAlert(@NonNull String title,
                              @Nullable String message,
                              boolean addMethod) {
        Log.d(TAG, "displayAlert: " + message);
        if (addMethod) {
            if (isAddingPaymentMethod) {
                return;
            }
            if (params != null) {
                isAddingPaymentMethod = true;
                showProgressBar();
                stripe.createPaymentMethod(params, new ApiResultCallback<PaymentMethod>() {
                    @Override
                    public void onSuccess(@NotNull PaymentMethod paymentMethod) {
                        isAddingPaymentMethod = false;
                        hideProgressBar();
                        Log.d(TAG, "onSuccess: " + paymentMethod);
                        if (paymentMethod != null && paymentMethod.id != null) {
                            attachPaymentMethodToCustomer(paymentMethod.id);
                        }
                    }

                    @Override
                    public void onError(@NotNull Exception e) {
                        isAddingPaymentMethod = false;
                        hideProgressBar();
                        Log.e(TAG, "onError: " + e.getMessage(), e);
                    }
                });
            }
        } else {
            Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
        }
    }

}
