package com.solrebex.merged.common.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.solrebex.driverapp.R;

/**
 * The full-screen loader shown while a request runs: a spinner on a transparent window that the
 * user cannot cancel.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_progress_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
    }

    /**
     * Shows the loader once; a second call while it shows, or a call for a finishing activity,
     * does nothing.
     */
    public void showDialog() {
        Activity owner = getOwnerActivity();
        if (isShowing() || owner != null && owner.isFinishing()) {
            return;
        }
        show();
    }
}
