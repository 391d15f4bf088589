package com.solrebex.merged.common.custom.otpView;

public interface OnOtpCompletionListener {
    /**
     * Called with the whole code once every box of the OtpView is filled.
     */
    void onOtpCompleted(String otp);
}
