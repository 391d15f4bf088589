/*
 * Form checks for a profile update and a password change. Each method tests the fields in a fixed
 * order and stops at the first failure, setting a localized error on that field and returning
 * false. Fields that pass before that point get their errors cleared, but later fields keep any
 * old error. The minimum password length comes from the Controller constant "min_password_length"
 * and is parsed with Integer.parseInt at each use, so a value that is not a number throws.
 */
package com.solrebex.driverapp.utils;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Switch;

import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;

import java.util.Locale;

public class Validations {


    public static boolean isValidateUpdateProfile(Context context, EditText txtFirstName, EditText txtLastName, EditText txtEmail, Switch changePassword, EditText txtCurrentPassword, EditText txtPassword, EditText txtConfirmPassword, String country) {
        // With no network connection the method returns false without setting any field error.
        if (com.solrebex.merged.common.grepixutils.Utils.net_connection_check(context)) {
            if (txtFirstName.getText().toString().length() == 0) {
                txtFirstName.setError(Localizer.getLocalizerString("k_18_s2_plz_enter_first_name"));
                return false;
            } else {
                txtFirstName.setError(null);
            }
            if (txtLastName.getText().toString().length() == 0) {
                txtLastName.setError(Localizer.getLocalizerString("k_19_s2_plz_enter_last_name"));
                return false;
            } else {
                txtLastName.setError(null);
            }
            String email = txtEmail.getText().toString();
            // The email is optional: an empty or blank value passes, and the format is checked
            // only when USE_EMAIL_AUTH is false. Only this field takes focus on failure.
            if (!Constants.Values.USE_EMAIL_AUTH && email.trim().length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                txtEmail.setError(Localizer.getLocalizerString("k_14_s3_plz_enter_valid_email"));
                txtEmail.requestFocus();
                return false;
            } else {
                txtEmail.setError(null);
            }
            // Password fields are checked only while the switch is on, in this order: current,
            // new, confirm, then match. The current password is checked for length only.
            if (changePassword.isChecked()) {
                if (txtCurrentPassword.getText().toString().length() < Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length"))) {
                    // The minimum length is put into the localized message; Locale.ENGLISH keeps
                    // its digits ASCII.
                    txtCurrentPassword.setError(String.format(Locale.ENGLISH, Localizer.getLocalizerString("k_41_s6_Password_should_be_at_least_4_char"), Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length"))));
                    return false;
                } else {
                    txtCurrentPassword.setError(null);
                }
                if (txtPassword.getText().toString().length() < Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length"))) {
                    txtPassword.setError(String.format(Locale.ENGLISH, Localizer.getLocalizerString("k_41_s6_Password_should_be_at_least_4_char"), Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length"))));
                    return false;
                } else {
                    txtPassword.setError(null);
                }
                // The confirm field has the same minimum length but a different message, one that
                // names no number.
                if (txtConfirmPassword.getText().toString().length() < Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length"))) {
                    txtConfirmPassword.setError(Localizer.getLocalizerString("k_23_s2_plz_enter_confirm_password"));
                    return false;
                } else {
                    txtConfirmPassword.setError(null);
                }
                // Exact, case-sensitive comparison: "abcd" and "abcD" fail.
                if (!txtPassword.getText().toString().equals(txtConfirmPassword.getText().toString())) {
                    txtConfirmPassword.setError(Localizer.getLocalizerString("k_25_s2_password_not_match"));
                    return false;
                } else {
                    txtConfirmPassword.setError(null);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The same checks as the password part of isValidateUpdateProfile, without a current-password
     * field or a network check.
     */
    public static boolean isValidateUpdatePassword(Context context, EditText txtPassword, EditText txtConfirmPassword) {
        if (txtPassword.getText().toString().length() < Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length"))) {
            // This format call uses the device's default locale for the number.
            txtPassword.setError(String.format(Localizer.getLocalizerString("k_41_s6_Password_should_be_at_least_4_char"), Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length"))));
            return false;
        } else {
            txtPassword.setError(null);
        }

        if (txtConfirmPassword.getText().toString().length() < Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length"))) {
            txtConfirmPassword.setError(Localizer.getLocalizerString("k_23_s2_plz_enter_confirm_password"));
            return false;
        } else {
            txtConfirmPassword.setError(null);
        }
        if (!txtPassword.getText().toString().equals(txtConfirmPassword.getText().toString())) {
            txtConfirmPassword.setError(Localizer.getLocalizerString("k_25_s2_password_not_match"));
            return false;
        } else {
            txtConfirmPassword.setError(null);
        }
        return true;
    }


}
