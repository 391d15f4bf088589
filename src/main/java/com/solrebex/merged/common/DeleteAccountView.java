/*
 * Controls an overlay where the user confirms account deletion by entering the last digits of the
 * logged-in phone number. The OTP field's completion callback stores the entry, and the verify
 * button compares it with the end of the driver's or rider's stored phone. A match notifies the
 * callback; a mismatch shows a toast. show and hide reset the entry and handle focus and the
 * keyboard after short delays on the main thread.
 */
package com.solrebex.merged.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.custom.otpView.OnOtpCompletionListener;
import com.solrebex.merged.common.custom.otpView.OtpView;
import com.solrebex.merged.common.grepixutils.Utils;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.merged.common.models.UserModel;

public class DeleteAccountView {

    public final View view;
    private final Activity activity;
    private final TripOtpViewCallBack callback;
    private OtpView otpView;
    private Button btnVerifyOtp;
    /**
     * Empty until the OTP field reports completion. It is cleared in both show and hide, so an
     * entry from an earlier opening cannot pass verification.
     */
    private String otpViewText = "";

    public DeleteAccountView(Activity activity, TripOtpViewCallBack callback, View view) {
        // Consume touch events on the overlay so they don't reach the views underneath.
        view.setOnTouchListener((v, event) -> true);
        this.activity = activity;
        this.callback = callback;
        this.view = view;
        init();
    }

    private void init() {
        TextView tvTPPTitle = view.findViewById(R.id.tvTPPTitle);
        TextView tvOtpLabel = view.findViewById(R.id.tvOtpLabel);
        otpView = view.findViewById(R.id.otpView);
        btnVerifyOtp = view.findViewById(R.id.btnVerifyOtp);
        ImageView ivClose = view.findViewById(R.id.ivClose);

        tvTPPTitle.setText(Localizer.getLocalizerString("k_s7_mo_verfy"));
        btnVerifyOtp.setText(Localizer.getLocalizerString("k_s7_verfy"));
        // These flags separate HTML block elements with a single line break instead of a blank
        // line when the localized label is rendered.
        int htmlStringFormatFlags = HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                | HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH;
        tvOtpLabel.setText(HtmlCompat.fromHtml(Localizer.getLocalizerString("k_s7_ms_last4"), htmlStringFormatFlags));
        // Makes any links in the rendered label respond to taps.
        tvOtpLabel.setMovementMethod(LinkMovementMethod.getInstance());

        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                // This callback is the only place the entered value is stored, after conversion by
                // getUSNumberWithZero.
                otpViewText = Utils.getUSNumberWithZero(otp);
            }
        });

        btnVerifyOtp.setOnClickListener(v -> {
            Controller controller = Controller.getInstance();
            UserModel userModel = Controller.getInstance().getLoggedUser();
            DriverModel driverModel = Controller.getInstance().getLoggedDriver();
            String mobileNumber = "";
            // The driver phone is used when preferences say the session is a driver and a driver
            // is logged in. Otherwise the rider phone is used if a rider is logged in, and if
            // neither applies the number stays empty.
            if (controller.pref.isLoggedInAsDriver() && controller.isDriverLoggedIn()) {
                mobileNumber = driverModel.getdPhone();
            } else if (controller.isUserLoggedIn()) {
                mobileNumber = userModel.getuPhone();
            }

            // When the user model is null or no number was found, the click does nothing and shows
            // no toast.
            if (userModel != null && !com.solrebex.riderapp.utils.Utils.isNullOrEmpty(mobileNumber)) {
                // A suffix match. If the stored value is "4567" and the phone is "5551234567", the
                // check passes and the callback fires; an empty entry never passes.
                if (!com.solrebex.riderapp.utils.Utils.isNullOrEmpty(otpViewText) && mobileNumber.endsWith(otpViewText)) {
                    callback.onValidLast4DigitPhoneEnteredForDeleteAccount();
                    return;
                }
                Toast.makeText(activity, Localizer.getLocalizerString("k_s7_vld_last4"), Toast.LENGTH_SHORT).show();
            }
        });

        ivClose.setOnClickListener(v -> hide());
    }

    public void hide() {
        // Clearing both the stored value and the field means the next show starts from an empty
        // entry.
        otpViewText = "";
        otpView.setText("");
        otpView.clearFocus();
        view.setVisibility(View.GONE);
        // The keyboard is hidden now and again after 250 ms. Errors in the delayed attempt are
        // ignored.
        com.solrebex.riderapp.utils.Utils.hideKeyboard(this.activity);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                if (this.activity != null) {
                    com.solrebex.riderapp.utils.Utils.hideKeyboard(this.activity);
                }
            } catch (Exception e) {
            }
        }, 250L);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
        otpViewText = "";
        otpView.setText("");
        // The 500 ms delay lets the overlay become visible before the OTP field takes focus and
        // the keyboard is shown.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                if (this.activity != null && otpView != null) {
                    otpView.requestFocus();
                    // Show the keyboard explicitly for the focused OTP field
                    com.solrebex.riderapp.utils.Utils.showKeyboard(this.activity, otpView);
                }
            } catch (Exception e) {
            }
        }, 500);
    }

    /**
     * Visibility is the only state consulted, so this reflects the last show or hide call.
     */
    public boolean isShowing() {
        return view.getVisibility() == View.VISIBLE;
    }

    public interface TripOtpViewCallBack {
        void onValidLast4DigitPhoneEnteredForDeleteAccount();
    }

}
