/*
 * Shows the logged-in driver's referral code and lets the driver copy it to the clipboard or send
 * it through the system share chooser. onCreateView only inflates the layout. onViewCreated then
 * fills the localized labels via setLocalizedData, builds the code from the "app_prefix" constant
 * and the driver id held by the Controller application, and wires the two buttons. The copy button
 * copies the text currently shown in tvRefCode. The share button rebuilds the code itself and
 * hands a full message to share, which wraps it in an ACTION_SEND intent.
 */
package com.solrebex.driverapp.referral;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solrebex.driverapp.R;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;

public class EarningFragment extends Fragment {
    /**
     * Log tag used by share when starting the chooser throws.
     */
    private static final String TAG = EarningFragment.class.getSimpleName();

    /**
     * View fields are assigned in onViewCreated and stay null until then.
     */
    TextView tvEarningMsg;
    TextView tvRefCode;
    Button btnShare;
    Button btnCopyCode;

    public EarningFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment EarningFragment.
     */
    public static EarningFragment newInstance() {
        EarningFragment fragment = new EarningFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earning, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Returns before the activity's application is cast below, so a fragment with no activity
        // gets no texts and no listeners.
        if (getActivity() == null)
            return;

        // setLocalizedData looks the views up itself, so it can run before the fields below are
        // assigned.
        setLocalizedData(v);

        Controller application = (Controller) getActivity().getApplication();

        tvEarningMsg = (TextView)v.findViewById(R.id.tvEarningMsg);
        tvRefCode = (TextView)v.findViewById(R.id.tvRefCode);
        btnShare = (Button)v.findViewById(R.id.btnShare);
        btnCopyCode = (Button)v.findViewById(R.id.btnCopyCode);

        // The code is the prefix followed directly by the driver id with no separator; for
        // example, prefix "AB" and id 42 give "AB42".
        tvRefCode.setText(String.format("%s%s", application.getConstantsValueForKeyEmpty("app_prefix"), application.getLoggedDriver().getDriverId()));

        btnCopyCode.setOnClickListener(v1 -> {
            // Checked again at click time because the fragment may have been detached since the
            // listener was set.
            if (getActivity() == null)
                return;
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // The clip label is the localized referral string, and the clip text is whatever
                // tvRefCode shows, so the copied code always matches the displayed one.
                ClipData clip = ClipData.newPlainText(
                        Localizer.getLocalizerString("k_s10_referral"), tvRefCode.getText().toString());
                clipboard.setPrimaryClip(clip);

                // The toast uses the application captured by the lambda rather than the activity.
                Toast.makeText(application, Localizer.getLocalizerString("k_9_s4_copied"), Toast.LENGTH_SHORT).show();
            }
        });

        btnShare.setOnClickListener(v12 -> {
            // Share code
            String shareMsg = String.format("%s %s%s",
                    Localizer.getLocalizerString("k_9_s4_invite_msg"),
                    application.getConstantsValueForKeyEmpty("app_prefix"),
                    application.getLoggedDriver().getDriverId());

            share(shareMsg);
        });
    }

    /**
     * Sends msg as plain text through the system chooser, with the localized referral string as
     * both the subject and the chooser title. Any exception, such as one from startActivity, is
     * logged and swallowed, so a failed share leaves the screen as it was.
     */
    private void share(String msg) {
        try {
            Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, Localizer.getLocalizerString("k_s10_referral"));
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);

            startActivity(Intent.createChooser(sendIntent, Localizer.getLocalizerString("k_s10_referral")));
        } catch (Exception e) {
            Log.e(TAG, "share: " + e.getMessage(), e);
        }
    }

    /**
     * Uses local lookups rather than the fields, so it does not depend on when the fields are
     * assigned.
     */
    private void setLocalizedData(View view) {
        TextView tvEarningMsg = (TextView)view.findViewById(R.id.tvEarningMsg);
        Button btnShare = (Button)view.findViewById(R.id.btnShare);
        Button btnCopyCode = (Button)view.findViewById(R.id.btnCopyCode);

        btnShare.setText(Localizer.getLocalizerString("k_9_s4_invite"));
        btnCopyCode.setText(Localizer.getLocalizerString("k_9_s4_copy_code"));
        tvEarningMsg.setText(Localizer.getLocalizerString("k_9_s4_earning_msg"));
    }
}
