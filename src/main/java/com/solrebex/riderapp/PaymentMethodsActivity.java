/*
 * Lists the rider's saved cards from Stripe, lets the rider choose one as the profile pay method,
 * and detaches cards. Every resume and every pull-to-refresh reloads the list. Each load restores
 * the selection and prefers the pay method stored on the logged-in user. Tapping a row sets
 * selectedMethod, and Continue sends that card to the profile-update endpoint. Detaching goes
 * through a confirm dialog and then a Stripe call. After that the profile pay method is cleared if
 * it was the detached card, or the list is simply reloaded. The inner adapter draws the rows and
 * calls back into the activity for selection and deletion.
 */
package com.solrebex.riderapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.swipereveallayout.SwipeRevealLayout;
import com.solrebex.merged.common.custom.swipereveallayout.ViewBinderHelper;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.CardModule.Card;
import com.solrebex.riderapp.CardModule.Data;
import com.solrebex.riderapp.CardModule.PaymentMethod;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentMethodsActivity extends BaseCompatActivity {

    private static final String TAG = "PaymentMethodsActivity";

    /**
     * Holds the last successfully parsed Stripe list response. It is replaced on each reload.
     */
    private PaymentMethod myPaymentMethods = null;
    /**
     * The card the Continue button will submit. It is null when nothing is chosen, and reloads
     * reset or replace it.
     */
    private Data selectedMethod = null;
    private PaymentMethodAdapter adapterPaymentMethods;
    private SwipeRefreshLayout srlRefresh;
    private Controller controller;
    /**
     * Set while a profile update is in flight and cleared in its callback. It blocks a second
     * request from taps made meanwhile.
     */
    private boolean isUpdateProfile = false;

    /**
     * When true, the profile update leaves out "u_pay_mode" and only changes pay_method.
     */
    private boolean fromFare = false;
    private boolean isFromRide = false;
    /**
     * Lets the empty-list redirect to the add-card screen happen at most once per activity
     * instance.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_methods);

        controller = (Controller) getApplication();

        // Both extras default to false, so a plain launch returns no result and sends pay mode
        // "Card" on Continue.
        isFromRide = getIntent().getBooleanExtra("isFromRide", false);
        fromFare = getIntent().getBooleanExtra("fromFare", false);

        ((TextView) findViewById(R.id.title)).setText(Localizer.getLocalizerString("k_r35_s1_payment_methods"));
        ((TextView) findViewById(R.id.btnContinue)).setText(Localizer.getLocalizerString("k_r35_s1_continue"));
        ((TextView) findViewById(R.id.btnAdd)).setText(Localizer.getLocalizerString("k_r35_s1_add"));

        RecyclerView listPaymentMethods = (RecyclerView) findViewById(R.id.listPaymentMethods);
        srlRefresh = (SwipeRefreshLayout) findViewById(R.id.srlRefresh);
        listPaymentMethods.setLayoutManager(new LinearLayoutManager(this));
        listPaymentMethods.setItemAnimator(new DefaultItemAnimator());
        adapterPaymentMethods = new PaymentMethodAdapter(this);
        listPaymentMethods.setAdapter(adapterPaymentMethods);

        // Pull-to-refresh reuses the same loader. The loader's callback stops the spinner on both
        // success and failure.
        srlRefresh.setOnRefreshListener(this::getPaymentMethods);

        findViewById(R.id.btnContinue).setOnClickListener(v -> {
            // selectedMethod is only set by changeSelection or by a list reload. So Continue does
            // nothing useful until one of those has picked a card.
            if (selectedMethod != null) {
                updateProfile(selectedMethod, false);
            } else {
                Toast.makeText(PaymentMethodsActivity.this,
                        Localizer.getLocalizerString("k_r35_s1_please_select_payment_method"),
                        Toast.LENGTH_SHORT).show();
            }
        });

        // No result is awaited here. The new card shows up because onResume reloads the list when
        // this screen returns.
        findViewById(R.id.btnAdd).setOnClickListener(v -> startActivity(new Intent(PaymentMethodsActivity.this, AddPaymentMethodActivity.class)));

        findViewById(R.id.recancel).setOnClickListener(view -> onBackPressed());
    }

    /**
     * Reads the card before moving the highlight. An index past the list makes getItem return
     * null, which Continue then rejects with a toast. setSelectedIndex rebinds every row so only
     * one radio button stays checked.
     */
    private void changeSelection(int index) {
        selectedMethod = adapterPaymentMethods.getItem(index);
        adapterPaymentMethods.setSelectedIndex(index);
    }

    /**
     * Saves payMethod's id as the profile pay method; a delete passes none. Nothing happens while
     * another update is pending. "u_pay_mode" is sent as "Card" only for a plain selection that is
     * not from the fare screen. On a non-delete success the screen finishes. With isFromRide it
     * first returns the id, the Data object and mode "Card" as RESULT_OK.
     */
    private void updateProfile(Data payMethod, boolean isDeleteCard) {
        // A null payMethod is accepted only for a delete, so Continue with nothing chosen never
        // reaches the server.
        if (!isUpdateProfile && (payMethod != null || isDeleteCard)) {
            isUpdateProfile = true;
            showProgressBar();
            Map<String, String> params = new HashMap<>();
            params.put(Constants.Keys.API_KEY, controller.getLoggedUser().getApiKey());
            params.put("user_id", controller.getLoggedUser().getUserId());
            if (!isDeleteCard && !fromFare) {
                params.put("u_pay_mode", "Card");
            }
            // A delete sends an empty pay_method, which is how the detached card is removed from
            // the profile.
            params.put("pay_method", payMethod == null ? "" : payMethod.getId());
            showProgressBar();
            WebService.executeRequestWithNoAlert(PaymentMethodsActivity.this, params, Constants.Urls.URL_USER_UPDEATE_PROFILE, (Object data, boolean isSuccess, @Nullable VolleyError err) -> {
                // The flag is cleared before anything else, so a failed or unparseable response
                // still lets the user retry.
                isUpdateProfile = false;
                hideProgressBar();
                if (isSuccess) {
                    // If the response does not parse into a user, the stored user is left
                    // unchanged and the screen stays open.
                    UserModel user = UserModel.parseResponseModel(data.toString(), UserModel.class);
                    if (user != null) {
                        controller.setLoggedUser(user);
                        if (!isDeleteCard) {
                            if (isFromRide) {
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("paymentMethod", payMethod.getId());
                                returnIntent.putExtra("paymentMethodObj", payMethod);
                                returnIntent.putExtra("payMode", "Card");
                                setResult(Activity.RESULT_OK, returnIntent);
                            }
                            finish();
                        }
                    }
                } else {
                    // A toast appears only when the call failed without a VolleyError. A failure
                    // that carries a VolleyError shows nothing here.
                    if (err == null) {
                        Toast.makeText(PaymentMethodsActivity.this, Localizer.getLocalizerString("k_28_s2_internet_error"), Toast.LENGTH_LONG).show();
                    }
                }

                // After a delete the list is reloaded whether or not the profile update succeeded.
                if (isDeleteCard) {
                    getPaymentMethods();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the list after returning from the
        // add-card screen or from the background.
        getPaymentMethods();
    }

    private void getPaymentMethods() {

        showProgressBar();

        HashMap<String, String> params = new HashMap<>();

        // The customer id fills the %s. The query asks only for card-type methods and caps the
        // list at 100. The host can be overridden through the "solrebex.host" system property.
        String url = String.format(System.getProperty("solrebex.host", "https://api.stripe.com/") + "v1/payment_methods?customer=%s&type=card&limit=100", controller.getUserStripeCusId());

        Log.d(TAG, "getPaymentMethods: " + url);

        // A GET with a 60000 ms timeout, authorised by the Stripe header that the Controller
        // supplies.
        WebService.executeRequestThirdParty(PaymentMethodsActivity.this, Request.Method.GET, params, url, 60000, "Stripe", true, false, controller.getStripeAuthHeader(), new WebService.DeviceTokenServiceListener() {

            @Override
            public void onUpdateDeviceTokenOnServer(Object data, boolean isSuccess, @Nullable VolleyError err) {
                hideProgressBar();
                srlRefresh.setRefreshing(false);
                if (isSuccess) {
                    Gson gson = new Gson();
                    // Gson maps the raw response body onto PaymentMethod, whose getData() supplies
                    // the card rows.
                    myPaymentMethods = gson.fromJson(data.toString(), PaymentMethod.class);

                    // Preselects the card whose id equals the profile pay method. When none
                    // matches, the previous selection is kept only if its card is still listed.
                    int keptIndex = -1;
                    if (selectedMethod != null && selectedMethod.getId() != null) {
                        for (int i = 0; i < myPaymentMethods.getData().size(); i++) {
                            if (selectedMethod.getId().equals(myPaymentMethods.getData().get(i).getId())) {
                                keptIndex = i;
                                break;
                            }
                        }
                    }
                    adapterPaymentMethods.setSelectedIndex(keptIndex);
                    selectedMethod = keptIndex == -1 ? null : myPaymentMethods.getData().get(keptIndex);
                    // The profile pay method wins over the kept selection. For example, if the old
                    // choice is still at index 2 but the profile's card sits at index 0, both the
                    // highlight and selectedMethod end at index 0.
                    if (controller != null && controller.getLoggedUser() != null && controller.getLoggedUser().getPayMethod() != null) {
                        for (int i = 0; i < myPaymentMethods.getData().size(); i++) {
                            Data method = myPaymentMethods.getData().get(i);
                            if (method.getId() != null && method.getId().equals(controller.getLoggedUser().getPayMethod())) {
                                adapterPaymentMethods.setSelectedIndex(i);
                                selectedMethod = method;
                                break;
                            }
                        }
                    }

                    // The selection index is set before the new rows arrive, so the notify from
                    // this call binds every row with the final highlight.
                    if (myPaymentMethods != null)
                        adapterPaymentMethods.setDataPaymentMethods(myPaymentMethods.getData());

                    if (isFirstTime) {
                        isFirstTime = false;
                        // On the first successful load, an empty card list sends the rider
                        // straight to the add-card screen.
                        if (adapterPaymentMethods.getItemCount() == 0) {
                            Intent intent = new Intent(PaymentMethodsActivity.this, AddPaymentMethodActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    // On failure the previous rows and selection stay on screen. Only the error
                    // and any response body are logged.
                    Log.d(TAG, "onErrorResponse: " + err);
                    if (err != null) {
                        Log.d(TAG, "onErrorResponse: " + err.networkResponse);

                        if (err.networkResponse != null) {
                            Log.d(TAG, "onErrorResponse: " + (new String(err.networkResponse.data)));
                        }
                    }
                }
            }
        });
    }

    public void deleteCard(final String cardId) {

        // cardId fills the path segment. The POST to this detach endpoint removes the card from
        // the Stripe customer.
        String URL = String.format(System.getProperty("solrebex.host", "https://api.stripe.com/") + "v1/payment_methods/%s/detach", cardId);

        showProgressBar();

        HashMap<String, String> params = new HashMap<>();

        WebService.executeRequestThirdParty(PaymentMethodsActivity.this, Request.Method.POST, params, URL, 60000, "Stripe", true, false, controller.getStripeAuthHeader(), new WebService.DeviceTokenServiceListener() {

            @Override
            public void onUpdateDeviceTokenOnServer(Object data, boolean isSuccess, @Nullable VolleyError err) {
                hideProgressBar();
                if (isSuccess) {
                    // The case-insensitive match against the profile pay method decides whether
                    // the profile must also be cleared. updateProfile(null, true) reloads the list
                    // itself afterwards.
                    if (cardId.equalsIgnoreCase(controller.getLoggedUser().getPayMethod())) {
                        updateProfile(null, true);
                    } else {
                        getPaymentMethods();
                    }
                } else {
                    // A failed detach leaves the list as it was and only logs the body.
                    if (err != null) {
                        if (err.networkResponse != null)
                            Log.d(TAG, "onErrorResponse: " + (new String(err.networkResponse.data)));
                    }
                }
            }
        });
    }

    public void deleteCardDialog(final String cardId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Localizer.getLocalizerString("k_r35_s1_detach_card"));
        builder.setMessage(Localizer.getLocalizerString("k_r35_s1_detach_card_text"));
        // Not cancelable, so the dialog closes only through Yes, which starts the detach, or No.
        builder.setCancelable(false);

        builder.setPositiveButton(Localizer.getLocalizerString("k_21_s4_yes"), (DialogInterface dialog, int which) -> {
            deleteCard(cardId);
            dialog.dismiss();
        });

        builder.setNegativeButton(Localizer.getLocalizerString("k_22_s4_no"), (DialogInterface dialog, int which) -> dialog.dismiss());

        builder.show();
    }

    public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodsViewHolder> {

        private Context context;
        private final ViewBinderHelper binderHelper = new ViewBinderHelper();
        /**
         * Adapter position of the checked row. A value of -1 means no row is checked.
         */
        int selectedIndex = -1;

        private List<Data> dataPaymentMethods = new ArrayList<>();

        public PaymentMethodAdapter(Context context) {
            this.context = context;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        public void setDataPaymentMethods(List<Data> dataPaymentMethods) {
            // The list is kept by reference rather than copied. It must not be null, because
            // getItemCount calls size on it.
            this.dataPaymentMethods = dataPaymentMethods;
            notifyDataSetChanged();
        }

        @Override
        public PaymentMethodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.payment_methods_list_item, parent, false);
            return new PaymentMethodsViewHolder(v);
        }

        @Override
        public void onBindViewHolder(PaymentMethodsViewHolder holder, final int position) {

            // The bounds check skips binding for a position outside the current list.
            if (dataPaymentMethods != null && position >= 0 && position < dataPaymentMethods.size()) {

                Data data = dataPaymentMethods.get(position);

                // The swipe layout is bound under the card id, so each card's row is tracked by id
                // rather than by position.
                binderHelper.bind(holder.swipeLayout, data.getId());

                holder.bind(data);
            }
        }

        @Override
        public int getItemCount() {
            return dataPaymentMethods.size();
        }

        class PaymentMethodsViewHolder extends RecyclerView.ViewHolder {

            TextView cardLastDigits;
            TextView cardType;
            TextView cardExpDate;
            RadioButton rbSelect;
            TextView tvDeleteCard;
            private SwipeRevealLayout swipeLayout;
            private View frontLayout;

            public PaymentMethodsViewHolder(View itemView) {
                super(itemView);

                swipeLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);
                frontLayout = itemView.findViewById(R.id.front_layout);
                tvDeleteCard = (TextView) itemView.findViewById(R.id.tvDeleteCard);

                cardLastDigits = (TextView) itemView.findViewById(R.id.cardLastDigits);
                cardType = (TextView) itemView.findViewById(R.id.cardType);
                cardExpDate = (TextView) itemView.findViewById(R.id.cardExpDate);
                rbSelect = (RadioButton) itemView.findViewById(R.id.radio1);
            }

            public void bind(Data data) {
                Card card = data.getCard();

                // For example, last4 "4242" shows as "****4242", and the brand is shown in upper
                // case.
                cardLastDigits.setText(String.format("****%s", card.getLast4()));
                cardType.setText(String.format("%s", card.getBrand()).toUpperCase());
                // Month and year are joined with no padding, so a month of 7 prints as "7".
                cardExpDate.setText(String.format("%s/%s", card.getExp_month(), card.getExp_year()));

                if (selectedIndex == getAdapterPosition()) {
                    rbSelect.setChecked(true);
                } else {
                    rbSelect.setChecked(false);
                }

                // The position is stored on the view at bind time, and the click listener reads it
                // back to pick the card.
                frontLayout.setTag(getAdapterPosition());
                frontLayout.setOnClickListener(view -> {
                    int position = (int) view.getTag();
                    changeSelection(position);
                });

                // The card id travels on the delete view's tag. Tapping closes the swipe with
                // animation, then asks for confirmation.
                tvDeleteCard.setTag(data.getId());
                tvDeleteCard.setOnClickListener(view -> {
                    String cardId = (String) view.getTag();
                    swipeLayout.close(true);
                    deleteCardDialog(cardId);
                });
                tvDeleteCard.setText(Localizer.getLocalizerString("k_r35_s1_detach"));
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public Data getItem(int position) {
            // Returns null for -1 or any index past the end, which leaves selectedMethod null.
            if (position != -1 && position < dataPaymentMethods.size()) {
                return dataPaymentMethods.get(position);
            } else {
                return null;
            }
        }
    }
}
