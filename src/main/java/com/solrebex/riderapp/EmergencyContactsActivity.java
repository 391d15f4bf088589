/*
 * Lets a logged-in driver or rider view and edit up to three emergency contacts, each made of a
 * name, a mobile number and a country chosen in a country-code picker. onCreate binds the views,
 * caps the number fields using server constants and fills them from the logged-in model through
 * setUserInfo. Contacts can be typed in or picked from the phone book; onPickContactResult writes
 * the pick into the slot whose icon was tapped last. The update button validates the fields, packs
 * each slot into a pipe-separated string and posts it to the driver or rider profile endpoint. On
 * success the returned model replaces the cached one and the screen closes.
 */
package com.solrebex.riderapp;

import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.hbb20.CountryCodePicker;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.DriverModel;
import com.solrebex.merged.common.models.UserModel;
import com.solrebex.riderapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class EmergencyContactsActivity extends BaseCompatActivity {

    protected static final String TAG = EmergencyContactsActivity.class.getSimpleName();
    private Controller controller;
    private UserModel userInfo;
    private DriverModel driverInfo;
    private EditText etName1,etName2,etName3;
    private EditText etMobile1,etMobile2,etMobile3;
    private ImageView imgContact1,imgContact2,imgContact3;
    private CountryCodePicker ccpMobile1,ccpMobile2,ccpMobile3;
    private Button updateBtn;
    /**
     * isFirstTime comes from the launching intent; when true, the back arrow is hidden and back
     * presses are ignored. isDriverLoggedIn decides whether driverInfo or userInfo is used
     * everywhere below, and the other one stays null.
     */
    private boolean isFirstTime = false, isDriverLoggedIn =false;
    private TextView titleText,tvContact1,tvContact2,tvContact3;

    /**
     * Tags for the three slots; they are only compared in onPickContactResult to choose which name
     * and number fields receive a picked contact.
     */
    private final int PICK_CONTACT_1 = 0X79;
    private final int PICK_CONTACT_2 = 0X7A;
    private final int PICK_CONTACT_3 = 0X7B;
    /**
     * Each contact icon sets this just before the picker opens, so a result always fills the slot
     * tapped last; it starts at slot 1.
     */
    private int pickContact = PICK_CONTACT_1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        controller = (Controller) getApplication();
        if (getIntent().hasExtra("isFirstTime")) {
            isFirstTime = getIntent().getBooleanExtra("isFirstTime", false);
        }
        // Only one of driverInfo and userInfo is loaded, chosen by the stored login role.
        isDriverLoggedIn = controller.pref.isLoggedInAsDriver();
        if(isDriverLoggedIn) driverInfo = controller.getLoggedDriver();
        else userInfo = controller.getLoggedUser();
        // With no logged-in model there is nothing to show or send, so the screen closes before
        // any view is bound; the return keeps setUserInfo from reading null models.
        if (userInfo == null && driverInfo == null) {
            finish();
            return;
        }
        ImageView ivBack = findViewById(R.id.settg_back);
        if (!isFirstTime) {
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(v -> onBackPressed());
        }else {
            ivBack.setVisibility(View.GONE);
        }

        titleText = findViewById(R.id.textView14);
        imgContact1 = findViewById(R.id.imgContact1);
        imgContact2 = findViewById(R.id.imgContact2);
        imgContact3 = findViewById(R.id.imgContact3);
        tvContact1 = findViewById(R.id.tvContact1);
        tvContact2 = findViewById(R.id.tvContact2);
        tvContact3 = findViewById(R.id.tvContact3);
        etName1 = findViewById(R.id.etName1);
        etName2 = findViewById(R.id.etName2);
        etName3 = findViewById(R.id.etName3);
        etMobile1 = findViewById(R.id.etMobile1);
        etMobile2 = findViewById(R.id.etMobile2);
        etMobile3 = findViewById(R.id.etMobile3);
        // The filter only stops typing past the limit, and validateField checks the same limit
        // again. The stored constant must parse as an integer or parseInt throws here.
        int maxLength = Integer.parseInt(controller.getConstantsValueForKey("max_phone_length"));
        etMobile1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        etMobile2.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        etMobile3.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        ccpMobile1 = findViewById(R.id.ccpMobile1);
        ccpMobile2 = findViewById(R.id.ccpMobile2);
        ccpMobile3 = findViewById(R.id.ccpMobile3);
        updateBtn = findViewById(R.id.settg_bt_update_contact);
        imgContact1.setOnClickListener(v -> {
            pickContact = PICK_CONTACT_1;
            pickOtherPassengerFromContacts();
        });
        imgContact2.setOnClickListener(v -> {
            pickContact = PICK_CONTACT_2;
            pickOtherPassengerFromContacts();
        });
        imgContact3.setOnClickListener(v -> {
            pickContact = PICK_CONTACT_3;
            pickOtherPassengerFromContacts();
        });
        updateBtn.setOnClickListener(v -> callSOSApi());
        titleText.setText(Localizer.getLocalizerString("k_s40_contacts_title"));
        updateBtn.setText(Localizer.getLocalizerString("k_s40_update"));
        etName1.setHint(Localizer.getLocalizerString("k_s40_emrg_c_name"));
        etName2.setHint(Localizer.getLocalizerString("k_s40_emrg_c_name"));
        etName3.setHint(Localizer.getLocalizerString("k_s40_emrg_c_name"));
        etMobile1.setHint(Localizer.getLocalizerString("k_2_s1_mobile_number_hint"));
        etMobile2.setHint(Localizer.getLocalizerString("k_2_s1_mobile_number_hint"));
        etMobile3.setHint(Localizer.getLocalizerString("k_2_s1_mobile_number_hint"));
        String string_contact = Localizer.getLocalizerString("k_11_s3_a1_contact");
        // Adds a separator so "Contact" becomes "Contact 1". A label that already has a space
        // at the end gets no extra space before the digit.
        if(!string_contact.endsWith(" ")) string_contact += " ";
        tvContact1.setText(String.format("%s1",string_contact));
        tvContact2.setText(String.format("%s2",string_contact));
        tvContact3.setText(String.format("%s3",string_contact));
        // Runs last because it writes the saved contacts into fields that must already be bound.
        setUserInfo();

    }

    /**
     * Receives the phone-book pick. A cancelled pick or a missing intent does nothing, and a
     * contact lacking either a name or a phone entry shows an error and leaves the fields
     * untouched.
     */
    @Override
    protected void onPickContactResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            if (result.getData() != null) {
                Uri phoneUri = result.getData().getData();
                Map<String,String> response = Utils.getContactDetailsFromUri(this,phoneUri);
                if(response == null || !response.containsKey("name") || !response.containsKey("phone")){
                    Toast.makeText(controller, Localizer.getLocalizerString("k_1_s26_contct_nvld"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the number and name are filled in; the slot's country picker keeps whatever
                // it already shows.
                String phnNumberWithCode = Utils.getCleanedPhoneNumber(response.get("phone"));
                switch (pickContact){
                    case PICK_CONTACT_1:
                        etName1.setText(response.get("name"));
                        etMobile1.setText(phnNumberWithCode);
                        break;
                    case PICK_CONTACT_2:
                        etName2.setText(response.get("name"));
                        etMobile2.setText(phnNumberWithCode);
                        break;
                    case PICK_CONTACT_3:
                        etName3.setText(response.get("name"));
                        etMobile3.setText(phnNumberWithCode);
                        break;
                }
            }
        }
    }

    private void processContactPickResult(ActivityResult result,int requestCode) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            result.getData().getData();
        }
    }

    /**
     * Slot 1 is always sent. Slots 2 and 3 become null when their trimmed number is empty, which
     * after validateField can only mean the whole slot is blank. Each slot is packed as
     * number|name|dial code|country name code; for example, number 5551234, name Sam, dial code 1
     * and name code US give 5551234|Sam|1|US, the layout that setUserInfo splits apart.
     */
    private void callSOSApi() {
        if (validateField()) {
            String contact1 = etMobile1.getText().toString().trim() + "|" + etName1.getText().toString().trim() + "|" +
                    ccpMobile1.getSelectedCountryCode() + "|" + ccpMobile1.getSelectedCountryNameCode();
            String contact2 = etMobile2.getText().toString().trim().length() > 0 ? etMobile2.getText().toString().trim() + "|" + etName2.getText().toString().trim() + "|" +
                    ccpMobile2.getSelectedCountryCode() + "|" + ccpMobile2.getSelectedCountryNameCode() : null;
            String contact3 = etMobile3.getText().toString().trim().length() > 0 ? etMobile3.getText().toString().trim() + "|" + etName3.getText().toString().trim() + "|" +
                    ccpMobile3.getSelectedCountryCode() + "|" + ccpMobile3.getSelectedCountryNameCode() : null;
            UpdateEmergency(contact1,contact2,contact3);
        }
    }

    /**
     * Stops at the first failed check, shows a localized toast and moves focus to the field at
     * fault. Slot 1 is required. Slots 2 and 3 are optional, but once either their name or their
     * number is filled they must pass the same checks.
     */
    private boolean validateField() {
        String mobNo1 = etMobile1.getText().toString().trim();
        String mobNo2 = etMobile2.getText().toString().trim();
        String mobNo3 = etMobile3.getText().toString().trim();
        String name1 = etName1.getText().toString().trim();
        String name2 = etName2.getText().toString().trim();
        String name3 = etName3.getText().toString().trim();
        // matches() needs the whole string to be digits, so 98765 passes while +98765, spaces or
        // dashes fail.
        Pattern p = Pattern.compile("\\d+");

        // Slot 1 is checked in this order: both fields blank, name blank, no country chosen (dial
        // code 0), number blank, then length and digits.
        if (name1.isEmpty() && mobNo1.isEmpty()) {
            Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_1_s26_contct_req"), Toast.LENGTH_LONG).show();
            etName1.requestFocus();
            return false;
        }else if (name1.isEmpty()) {
            Toast.makeText(this, Localizer.getLocalizerString("k_22_s40_co_pass_name"), Toast.LENGTH_SHORT).show();
            etName1.requestFocus();
            return false;
        } else if (ccpMobile1.getSelectedCountryCodeAsInt() == 0) {
            Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_10_s1_plz_sel_country_code"), Toast.LENGTH_LONG).show();
            etMobile1.requestFocus();
            return false;
        }if (mobNo1.isEmpty()) {
            Toast.makeText(this, Localizer.getLocalizerString("k_r6_s2_enter_mob_no"), Toast.LENGTH_SHORT).show();
            etMobile1.requestFocus();
            return false;
        } else if (mobNo1.length() < Integer.parseInt(controller.getConstantsValueForKey("min_phone_length")) || mobNo1.length() > Integer.parseInt(controller.getConstantsValueForKey("max_phone_length")) || !p.matcher(mobNo1).matches()) {
            Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_21_s2_plz_enter_valid_mobile_number"), Toast.LENGTH_LONG).show();
            etMobile1.requestFocus();
            return false;
        }

        // A slot whose name and number are both blank is skipped. Otherwise the number is checked
        // first and the name last, which is the reverse of slot 1.
        if (!(name2.isEmpty() && mobNo2.isEmpty())) {
            if (mobNo2.isEmpty()) {
                Toast.makeText(this, Localizer.getLocalizerString("k_r6_s2_enter_mob_no"), Toast.LENGTH_SHORT).show();
                etMobile2.requestFocus();
                return false;
            } else if (ccpMobile2.getSelectedCountryCodeAsInt() == 0) {
                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_10_s1_plz_sel_country_code"), Toast.LENGTH_LONG).show();
                etMobile2.requestFocus();
                return false;
            }else if (mobNo2.length() < Integer.parseInt(controller.getConstantsValueForKey("min_phone_length")) || mobNo2.length() > Integer.parseInt(controller.getConstantsValueForKey("max_phone_length")) || !p.matcher(mobNo2).matches()) {
                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_21_s2_plz_enter_valid_mobile_number"), Toast.LENGTH_LONG).show();
                etMobile2.requestFocus();
                return false;
            }
            if(name2.isEmpty()) {
                Toast.makeText(this, Localizer.getLocalizerString("k_22_s40_co_pass_name"), Toast.LENGTH_SHORT).show();
                etName2.requestFocus();
                return false;
            }
        }
        // Slot 3 follows the same rules and order as slot 2.
        if (!(name3.isEmpty() && mobNo3.isEmpty())) {
            if (mobNo3.isEmpty()) {
                Toast.makeText(this, Localizer.getLocalizerString("k_r6_s2_enter_mob_no"), Toast.LENGTH_SHORT).show();
                etMobile3.requestFocus();
                return false;
            } else if (ccpMobile3.getSelectedCountryCodeAsInt() == 0) {
                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_10_s1_plz_sel_country_code"), Toast.LENGTH_LONG).show();
                etMobile3.requestFocus();
                return false;
            }
            else if (mobNo3.length() < Integer.parseInt(controller.getConstantsValueForKey("min_phone_length")) || mobNo3.length() > Integer.parseInt(controller.getConstantsValueForKey("max_phone_length")) || !p.matcher(mobNo3).matches()) {
                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_21_s2_plz_enter_valid_mobile_number"), Toast.LENGTH_LONG).show();
                etMobile3.requestFocus();
                return false;
            }
            if(name3.isEmpty()) {
                Toast.makeText(this, Localizer.getLocalizerString("k_22_s40_co_pass_name"), Toast.LENGTH_SHORT).show();
                etName3.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Fills the three slots from the logged-in model's emergency contact strings, reversing the
     * packing done in callSOSApi. Only non-blank parts overwrite a field, so a blank part leaves
     * the field as it was.
     */
    private void setUserInfo() {
        String sosNumberStr1 = (isDriverLoggedIn?driverInfo.getEmergencyContact1(): userInfo.getEmergencyContact1());
        String sosNumberStr2 = (isDriverLoggedIn?driverInfo.getEmergencyContact2(): userInfo.getEmergencyContact2());
        String sosNumberStr3 = (isDriverLoggedIn?driverInfo.getEmergencyContact3(): userInfo.getEmergencyContact3());
        // A missing contact may come as null or as the literal text null, and either one leaves
        // slot 1 untouched.
        if (sosNumberStr1 != null && !sosNumberStr1.equalsIgnoreCase("null")) {
            // The pipe is quoted because split takes a regex, and a bare | would split between
            // every character. split drops trailing empty parts, so 5551234|Sam yields two parts
            // and the length checks skip both country steps.
            String[] sosNumberArr = sosNumberStr1.split(Pattern.quote("|"));
            if (sosNumberArr.length > 0 && !sosNumberArr[0].trim().isEmpty()) //[0] = phoneNumber
                etMobile1.setText(sosNumberArr[0]);
            if (sosNumberArr.length > 1 && !sosNumberArr[1].trim().isEmpty()) //[1] = name
                etName1.setText(sosNumberArr[1]);
            // A dial code that isn't a number makes parseInt throw; the exception is ignored and
            // the picker keeps its current country.
            try {
                if (sosNumberArr.length > 2 && !sosNumberArr[2].trim().isEmpty()) //[2] = countryCode
                    ccpMobile1.setCountryForPhoneCode(Integer.parseInt(sosNumberArr[2]));
            }catch (Exception ignore){}
            // The name code is applied after the dial code, so when both are stored it is the last
            // one set on the picker.
            try {
                if (sosNumberArr.length > 3 && !sosNumberArr[3].trim().isEmpty()) //[3] = countryName
                    ccpMobile1.setCountryForNameCode(sosNumberArr[3]);
            }catch (Exception ignore){}
        }
        // Slots 2 and 3 repeat the slot 1 steps on their own fields.
        if (sosNumberStr2 != null && !sosNumberStr2.equalsIgnoreCase("null")) {
            String[] sosNumberArr = sosNumberStr2.split(Pattern.quote("|"));
            if (sosNumberArr.length > 0 && !sosNumberArr[0].trim().isEmpty()) //[0] = phoneNumber
                etMobile2.setText(sosNumberArr[0]);
            if (sosNumberArr.length > 1 && !sosNumberArr[1].trim().isEmpty()) //[1] = name
                etName2.setText(sosNumberArr[1]);
            try {
                if (sosNumberArr.length > 2 && !sosNumberArr[2].trim().isEmpty()) //[2] = countryCode
                    ccpMobile2.setCountryForPhoneCode(Integer.parseInt(sosNumberArr[2]));
            }catch (Exception ignore){}
            try {
                if (sosNumberArr.length > 3 && !sosNumberArr[3].trim().isEmpty()) //[3] = countryName
                    ccpMobile2.setCountryForNameCode(sosNumberArr[3]);
            }catch (Exception ignore){}
        }
        if (sosNumberStr3 != null && !sosNumberStr3.equalsIgnoreCase("null")) {
            String[] sosNumberArr = sosNumberStr3.split(Pattern.quote("|"));
            if (sosNumberArr.length > 0 && !sosNumberArr[0].trim().isEmpty()) //[0] = phoneNumber
                etMobile3.setText(sosNumberArr[0]);
            if (sosNumberArr.length > 1 && !sosNumberArr[1].trim().isEmpty()) //[1] = name
                etName3.setText(sosNumberArr[1]);
            try {
                if (sosNumberArr.length > 2 && !sosNumberArr[2].trim().isEmpty()) //[2] = countryCode
                    ccpMobile3.setCountryForPhoneCode(Integer.parseInt(sosNumberArr[2]));
            }catch (Exception ignore){}
            try {
                if (sosNumberArr.length > 3 && !sosNumberArr[3].trim().isEmpty()) //[3] = countryName
                    ccpMobile3.setCountryForNameCode(sosNumberArr[3]);
            }catch (Exception ignore){}
        }
    }

    /**
     * Builds the request for the logged-in role. Drivers send driver_id and usr_ref_id to
     * UPDATE_PROFILE, riders send user_id to URL_USER_UPDEATE_PROFILE, and both send their API
     * key.
     */
    private void UpdateEmergency(String contact1, String contact2, String contact3) {
        Map<String, String> params = new HashMap<>();
        if(isDriverLoggedIn){
            params.put(Constants.Keys.API_KEY, driverInfo.getApiKey());
            params.put("driver_id", driverInfo.getDriver_id());
            params.put("usr_ref_id", driverInfo.getUsrRefId());
        }else {
            params.put(Constants.Keys.API_KEY, userInfo.getApiKey());
            params.put("user_id", userInfo.getUserId());
        }
        params.put("emergency_contact_1",contact1);
        // An empty optional slot is sent as a single space rather than left out.
        params.put("emergency_contact_2",contact2 == null ? " ": contact2);
        params.put("emergency_contact_3",contact3 == null ? " ": contact3);

        String url = Constants.Urls.URL_USER_UPDEATE_PROFILE;
        if(isDriverLoggedIn){
            url = Constants.Urls.UPDATE_PROFILE;
        }

        // The callback hides it again as its first step, whatever the outcome.
        showProgressBar();

        WebService.executeRequest(this, params, url, (response, success, error) -> {
            hideProgressBar();
            // On success with a body, the parsed model replaces both the local copy and the one
            // cached in the controller, so later reads see the new contacts. If parsing returns
            // null the old model stays, but the toast and finish still happen. A success with a
            // null body only hides the progress bar and leaves the screen open.
            if (success) {
                if (response != null) {
                    if(isDriverLoggedIn){
                        DriverModel driverModel = DriverModel.parseResponseModel(response.toString(), DriverModel.class);
                        if (driverModel != null) {
                            driverInfo = driverModel;
                            controller.setLoggedDriver(driverInfo);
                        }
                    }else {
                        UserModel userModel = UserModel.parseResponseModel(response.toString(), UserModel.class);
                        if (userModel != null) {
                            userInfo = userModel;
                            controller.setLoggedUser(userModel);
                        }
                    }
                    setUserInfo();
                    Toast.makeText(getApplication(), Localizer.getLocalizerString("k_r35_s1_updated_success"), Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                // On failure the screen stays open with the entered values, so the user can try
                // again.
                Toast.makeText(this, Localizer.getLocalizerString("k_28_s2_internet_error"), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * During first-time setup the back press is swallowed, so the screen can only close through
     * the finish call after a successful update.
     */
    @Override
    public void onBackPressed() {
        if (!isFirstTime) {
            super.onBackPressed();
        }
    }
}
