/*
 * Drives an OTP entry panel inside a given root view and passes the entered code to a
 * TripOtpViewCallBack. init fills the localized title, label and button text and wires the
 * listeners. When every digit is entered, the code is stored in otpViewText and the verify button
 * is clicked in code, so typing and tapping reach the callback the same way. show and hide switch
 * visibility, clear the entry and, on a delayed main-thread post, move the keyboard.
 */
package com.solrebex.driverapp.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.otpView.OnOtpCompletionListener;
import com.solrebex.merged.common.custom.otpView.OtpView;

public class TripOtpView {
    public final View view;
    private final Activity activity;
    private final TripOtpViewCallBack callback;
    ImageView ivClose;
    private OtpView otpView;
    private Button btnVerifyOtp;
    private String otpViewText = "";

    public TripOtpView(Activity activity, TripOtpViewCallBack callback, View rootView) {
        // Consumes every touch on the root so taps do not reach the views behind the panel.
        rootView.setOnTouchListener((v, event) -> true);
        this.activity = activity;
        this.callback = callback;
        view = rootView;
        init();
    }


    private void init() {
        TextView tvTPPTitle = view.findViewById(R.id.tvTPPTitle);
         TextView tvOtpLabel = view.findViewById(R.id.tvOtpLabel);
         otpView = view.findViewById(R.id.otpView);
         btnVerifyOtp = view.findViewById(R.id.btnVerifyOtp);
         ivClose = view.findViewById(R.id.ivClose);
        tvTPPTitle.setText(Localizer.getLocalizerString("k_93_s4_otp"));
        btnVerifyOtp.setText(Localizer.getLocalizerString("k_s7_verfy"));
        tvOtpLabel.setText(HtmlCompat.fromHtml(Localizer.getLocalizerString("k_18_s4_plz_ask_psngr_fr_otp"),HtmlCompat.FROM_HTML_MODE_COMPACT));


        // Needed for links in the HTML label text to respond to taps.
        tvOtpLabel.setMovementMethod(LinkMovementMethod.getInstance());
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                // The value after getUSNumberWithZero is what the callback receives, not the raw
                // digits.
                otpViewText = com.solrebex.merged.common.grepixutils.Utils.getUSNumberWithZero(otp);
                btnVerifyOtp.performClick();
            }
        });

        btnVerifyOtp.setOnClickListener(view -> {
            // otpViewText is set on completion and reset whenever the entry is cleared. A click
            // before completion sends "".
            callback.onOtpEntered(otpViewText);
        });
        ivClose.setOnClickListener(view -> {
            hide();
        });
    }

    public void hide() {
        // Clears both the field and the stored code, so a later verify tap sends "".
        otpView.setText("");
        otpViewText = "";
        com.solrebex.riderapp.utils.Utils.hideKeyboard(activity);
        otpView.clearFocus();
        view.setVisibility(View.GONE);
        // Hides the keyboard a second time 250 ms later on the main thread; exceptions there are
        // ignored.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                if (activity != null){
                    com.solrebex.riderapp.utils.Utils.hideKeyboard(activity);
                }
            } catch (Exception ignore) {
            }
        }, 250);
    }

    public void show(boolean status) {
        view.setVisibility(View.VISIBLE);
        otpView.setText("");
        otpViewText = "";
        // Focus and the keyboard are requested 500 ms after the panel is made visible; exceptions
        // there are ignored.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                if (activity != null && otpView != null) {
                    otpView.requestFocus();
                    com.solrebex.riderapp.utils.Utils.showKeyboard(activity, otpView);
                }
            } catch (Exception ignore) {
            }
        }, 500);

    }

    /**
     * Visible means shown; both GONE and INVISIBLE count as hidden.
     */
    public boolean isShowing() {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Clears the entry without changing visibility, focus or the keyboard.
     */
    public void emptyOtp() {
        otpViewText = "";
        if (otpView != null){
            otpView.setText("");
        }
    }

    public interface TripOtpViewCallBack {
        void onOtpEntered(String otp);
    }
}
