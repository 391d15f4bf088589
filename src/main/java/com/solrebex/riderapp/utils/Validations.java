/*
 * Validation of the profile-edit and password-update forms, working directly on their EditText
 * fields. Each method checks its fields top to bottom, sets an error on the first failing field
 * and returns false at once, and clears the error on each field that passes before moving on. The
 * minimum password length is read from Controller's constants and parsed on each use. checkNull is
 * a separate presence test for strings.
 */
package com.solrebex.riderapp.utils;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;

import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.grepixutils.GrepixUtils;

import java.util.Locale;

/**
 * Input validations for profile and password forms.
 */
public class Validations {


    /**
     * Returns false without touching any field when the connectivity check fails; otherwise names
     * are required, email format is checked only in some setups, and passwords only when
     * isEmailVerified is true.
     */
    public static boolean isVaildateEditProfile(Context context, EditText firstname, EditText lastName, EditText email, EditText currentPassword, EditText newPassword, EditText confirmPassword, String userMobileNumber, boolean isEmailVerified) {

        boolean isValid = true;
        if (GrepixUtils.net_connection_check(context,
                Localizer.getLocalizerString("k_com_s18_setting_internet_msg"))) {

            if (firstname.getText().toString().length() == 0) {
                firstname.setError(Localizer.getLocalizerString("k_18_s2_plz_enter_first_name"));
                isValid = false;
                return isValid;
            }
            // Clearing the error as each check passes keeps an error left by an earlier attempt
            // from staying on a field that is now valid.
            firstname.setError(null);

            if (lastName.getText().toString().length() == 0) {
                lastName.setError(Localizer.getLocalizerString("k_19_s2_plz_enter_last_name"));
                isValid = false;
                return isValid;
            }
            lastName.setError(null);

            String str_email = email.getText().toString();

            // Runs only when USE_EMAIL_AUTH is false and the field is not blank, so an empty email
            // is accepted.
            if (!Constants.Values.USE_EMAIL_AUTH&&str_email.trim().length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(str_email).matches()) {
                email.setError(Localizer.getLocalizerString("k_14_s3_plz_enter_valid_email"));
                isValid = false;
                return isValid;
            }
            email.setError(null);

            if (isEmailVerified) {
                // The value for "min_password_length" must be a decimal integer string, or
                // Integer.parseInt throws; the localized message is used as a format pattern with
                // that number as its argument.
                if (!(currentPassword.getText().toString().length() >= Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length")))) {
                    currentPassword.setError(String.format(Locale.ENGLISH, Localizer.getLocalizerString("k_41_s6_Password_should_be_at_least_4_char"), Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length"))));
                    isValid = false;
                    return isValid;
                }
                currentPassword.setError(null);

                if (!(newPassword.getText().toString().length() >= Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length")))) {
                    newPassword.setError(String.format(Locale.ENGLISH, Localizer.getLocalizerString("k_41_s6_Password_should_be_at_least_4_char"), Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length"))));
                    isValid = false;
                    return isValid;
                }
                newPassword.setError(null);

                // The confirm field gets its own prompt rather than the length message, even
                // though the same length test decides it.
                if (!(confirmPassword.getText().toString().length() >= Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length")))) {
                    confirmPassword.setError(Localizer.getLocalizerString("k_23_s2_plz_enter_confirm_password"));
                    isValid = false;
                    return isValid;
                }
                confirmPassword.setError(null);

                // Exact, case-sensitive comparison; it runs only after all three passwords meet
                // the minimum length.
                if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                    confirmPassword.setError(Localizer.getLocalizerString("k_25_s2_password_not_match"));
                    isValid = false;
                    return isValid;
                }
                confirmPassword.setError(null);

            }

        } else {
            // No network means the form is invalid, although no field error is set.
            isValid = false;
        }

        return isValid;
    }

    /**
     * True only when the string has content; unlike Utils.isNullOrEmpty, the "null" match is
     * case-sensitive, so "NULL" counts as present.
     */
    public static boolean checkNull(String str) {

        boolean flag = false;
        try {
            if (str != null && !str.equals("") && !str.equals("null")) {
                flag = true;
            }
        } catch (Exception e) {

            flag = false;
        }
        return flag;
    }

    /**
     * Same length and match checks as the password block of the profile form, but without a
     * connectivity check or current-password field.
     */
    public static boolean isValidateUpdatePassword(Context context, EditText newPassword, EditText confirmPassword) {

        boolean isValid = true;

            if (!(newPassword.getText().toString().length() >= Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length")))) {
                newPassword.setError(String.format(Locale.ENGLISH, Localizer.getLocalizerString("k_41_s6_Password_should_be_at_least_4_char"), Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length"))));
                isValid = false;
                return isValid;
            }
            newPassword.setError(null);

            if (!(confirmPassword.getText().toString().length() >= Integer.parseInt(Controller.getInstance().getConstantsValueForKey("min_password_length")))) {
                confirmPassword.setError(Localizer.getLocalizerString("k_23_s2_plz_enter_confirm_password"));
                isValid = false;
                return isValid;
            }
            confirmPassword.setError(null);
            // Mismatch uses the k_42 message key, not the k_25 key used by the profile form.
            if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                confirmPassword.setError(Localizer.getLocalizerString("k_42_s6_password_not_matched"));
                isValid = false;
                return isValid;
            }
            confirmPassword.setError(null);

        return isValid;
    }
}
