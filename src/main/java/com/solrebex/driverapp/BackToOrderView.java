/*
 * Wraps an existing view holding a message label, an input field and an OK button, and shows or
 * hides that whole view. The constructor fills the label with the given message, localizes the
 * button text and sends each click to the callback set by setBackToOrderCallback, which must be
 * set before the first click. The static relativeLayout and editText point at the children of the
 * most recently constructed instance.
 */
package com.solrebex.driverapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.BTextView;

public class BackToOrderView {

    private BackToOrderViewCallback callback;
    /**
     * Static, so each new instance replaces the layout reference held by earlier ones.
     */
    public static RelativeLayout relativeLayout;
    private final View view;
    public static EditText editText;


    public BackToOrderView(View view, String msg) {
        this.view = view;
        init(view, msg);
    }

    public void setBackToOrderCallback(BackToOrderViewCallback backToOrderCallback) {
        callback = backToOrderCallback;
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    private void init(View view, String msg) {
        relativeLayout = view.findViewById(R.id.back_to_relative1);
        Button button = view.findViewById(R.id.ok_button_id11);

        editText = view.findViewById(R.id.et_why_not_value11);
        BTextView tv_why_not = view.findViewById(R.id.tv_why_not11);
        tv_why_not.setText(msg);
        button.setText(Localizer.getLocalizerString("k_r8_s8_ok"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onOkButtonClicked();
            }
        });


    }

    /**
     * Reports only the wrapped view's own visibility, not whether its parents are shown.
     */
    public boolean isShowing() {
        return view.getVisibility() == View.VISIBLE;
    }

    public interface BackToOrderViewCallback {
        void onOkButtonClicked();

    }
}
