/*
 * Runs a two-page screen where a driver uploads documents and then enters vehicle details.
 * onCreate reads the "driver_docs" setting into string2, and setDynamicLayout builds one card per
 * JSON group. Each image input gets a tappable slot, and each date input gets an expiry field;
 * these are tracked in parallel, index-aligned lists. callGetDriverAsset then fills those slots by
 * position from the driver's stored assets. A tap on a slot records asset_type, isFront and
 * publicInput, and the base-class image callbacks reach processDocImageResult. That either uploads
 * a document at once or keeps a base64 car or profile image for docSubmitApi, which the save
 * button calls after its validation chain.
 */
package com.solrebex.driverapp;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.GetDriverAsset.GetDriverAsset;
import com.solrebex.driverapp.GetDriverAsset.GetDriverAssetResponse;
import com.solrebex.driverapp.GetStatus.Getstatus;
import com.solrebex.driverapp.GetStatus.Header;
import com.solrebex.driverapp.GetStatus.Input;
import com.solrebex.driverapp.adaptor.CityAdapter;
import com.solrebex.driverapp.adaptor.CustomSpinnerAdapter;
import com.solrebex.driverapp.app.ServerApiCall;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.WebPageActivity;
import com.solrebex.merged.common.custom.BButton;
import com.solrebex.merged.common.custom.BTextView;
import com.solrebex.merged.common.custom.NDSpinner;
import com.solrebex.merged.common.custom.dateTimePicker.dailog.SingleDateAndTimePickerDialog;
import com.solrebex.merged.common.grepixutils.CloudResponse;
import com.solrebex.merged.common.grepixutils.ErrorJsonParsing;
import com.solrebex.merged.common.grepixutils.Utils;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.CategoryModel;
import com.solrebex.merged.common.models.City;
import com.solrebex.merged.common.models.DriverModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so each runtime-built document image can hand its tap to
 * onClick(View), which reads the Input stored in the view's tag.
 */
public class DocUploadActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Set true in onResume and false in onPause, so it tells whether an instance of this screen is
     * resumed. Being static, its value is shared by every instance.
     */
    public static boolean isActivityOpenned = false;
    private final String TAG = "DocUploadActivity";
    private final int ONE_MINUTE_IN_MILLIS = 1000;
    /**
     * Calendar that the date-set listener built in setHorizontalLinearLayout mutates field by
     * field (year, month, day) before formatting it as text.
     */
    private final Calendar myCalendar = Calendar.getInstance();
    /**
     * One entry per parsed input, in the form key, space, placeholder. For example, key "k1" with
     * placeholder "p" gives "k1 p". onClick looks up the tapped Input's key and placeholder here
     * before opening the picker, and the first equal entry wins.
     */
    private final List<String> keySelectList = new ArrayList<>();
    /**
     * The date (EditText) fields in creation order. Index i matches index i of
     * editTextPlaceHolderList and editTextservervalue.
     */
    private final List<EditText> editTextList = new ArrayList<>();
    /**
     * Holds the input key of each date field, not its placeholder. onClick, uploadDocument and
     * callGetDriverAsset match asset types against these keys by case-insensitive substring.
     */
    private final List<String> editTextPlaceHolderList = new ArrayList<>();
    /**
     * Localized server_value of each date field, read by popUpAlertDialog through the same index.
     */
    private final List<String> editTextservervalue = new ArrayList<>();
    /**
     * Document image slots in JSON order. The same index addresses assetTypeList,
     * placeholdernameslist and frontbacknameslist. callGetDriverAsset stores the server asset id
     * in each view's id, and the next button and driverAssetId rely on that.
     */
    private final List<SimpleDraweeView> imageViewList = new ArrayList<>();
    /**
     * Input key of each image slot. callGetDriverAsset and processDocImageResult match server
     * asset types against these keys by substring.
     */
    private final List<String> assetTypeList = new ArrayList<>();
    /**
     * Localized server_value per image slot. The next button shows it as the toast when a
     * mandatory slot has no stored asset.
     */
    private final List<String> placeholdernameslist = new ArrayList<>();
    /**
     * Localized front or back label text per image slot, added in the same order as imageViewList.
     */
    private final List<String> frontbacknameslist = new ArrayList<>();
    /**
     * Recorded by carImage from its argument.
     */
    boolean isBack = false;
    /**
     * Decides in processDocImageResult whether a non-document pick goes to cropping as a profile
     * photo (true) or is kept as the car image (false). Set by the profile and car image taps.
     */
    boolean isProfilePicture = false;
    private ImageView cancelb;
    private TextView nextb;
    private Button confirmdoc;
    /**
     * Text field for the car name, normalized by its watcher. The value submitted as car_name
     * comes from carlistSpinnerNew, not from this field.
     */
    private EditText carlistSpinner;
    private EditText carmodelSpinner;
    private EditText carcolorSpinner;
    /**
     * Filled by setDriverData and given a hint. The year that is validated and submitted is read
     * from yearlistSpinnerNew.
     */
    private EditText yearSpinner;
    private List<String> brands;
    private List<String> years;
    /**
     * Brand spinner; its selected item is validated and sent as car_name.
     */
    private Spinner carlistSpinnerNew;
    /**
     * Year spinner backed by getYears; its selected item must be exactly four characters and is
     * sent as car_make.
     */
    private Spinner yearlistSpinnerNew;
    private ArrayAdapter adapterBrands;
    private ArrayAdapter adapterYears;
    private CityAdapter adapterCountryCode;
    private EditText regNumber;
    private TextView tv_upload_documents;
    private ImageView ivCloseImage;
    private ImageView ivCatDetails;
    private SimpleDraweeView subSamIV;
    /**
     * Full-screen overlay used by viewImage. onBackPressed and ivCloseImage hide it before any
     * page change.
     */
    private FrameLayout fmImageView;
    private LinearLayout linear_root_vehicle_details;
    private LinearLayout linear_root_documents;
    private BTextView btDriverName;
    private SimpleDraweeView ivDriverProfile;
    private BButton bbCarImage;
    private SimpleDraweeView ivCarImage;
    /**
     * View id of the tapped document slot as text. It is "-1" until callGetDriverAsset sets the id
     * to a server driver_asset_id, and uploadDocument sends driver_asset_id only when the value is
     * not "-1".
     */
    private String driverAssetId;
    private boolean isFromRegister = false;
    /**
     * City picker. Its positions map directly onto citiesCountryCode, including the hint row that
     * checkCities may insert at index 0.
     */
    private NDSpinner spCity;
    public String input_key;
    private RelativeLayout spinnerLayoutCat;
    private RelativeLayout spinnerLayoutCity;
    /**
     * Category picker. carCategorySpinner gives it a new adapter after every category response.
     */
    private NDSpinner categorylistSpinner;
    private SingleDateAndTimePickerDialog singleDateTimePicker;
    /**
     * Input of the document slot whose image is being picked. A null value makes
     * processDocImageResult treat the picked image as a car or profile picture.
     */
    private Input publicInput;
    private Controller controller;
    /**
     * Raw JSON text of the "driver_docs" setting that setDynamicLayout parses.
     */
    private String string2;
    /**
     * Null while the placeholder row (position 0) or no category is selected. The save button and
     * openCategoryDetail check this.
     */
    private CategoryModel seletedcategory = null;
    /**
     * City id that is sent. It stays null until a real city is picked, and getCarCategoryApi
     * returns at once while it is null.
     */
    private String selectedCity = null;
    /**
     * Replaced wholesale by each category response, then given a placeholder entry at index 0 by
     * getCategory, so spinner positions index it directly.
     */
    private List<CategoryModel> categoriesList = new ArrayList<>();
    private List<City> citiesCountryCode = new ArrayList<>();
    /**
     * Names shown by the category spinner, parallel to categoriesList after getCategory.
     */
    private String[] categoryNames;
    /**
     * Side flag sent as is_front by uploadDocument. onClick sets it from the tapped Input, and it
     * goes back to "0" after a successful upload.
     */
    private String isFront = "0";
    /**
     * Key of the input currently being uploaded. Set by onClick and read by uploadDocument and
     * processDocImageResult.
     */
    private String asset_type = "";
    /**
     * Reassigned for every group in setDynamicLayout, so after parsing it holds only the inputs of
     * the last group.
     */
    private List<Input> inputList = new ArrayList<>();
    /**
     * Base64 JPEG of a car image picked on this screen, or null if none was picked. docSubmitApi
     * sends car_image only when it is non-null, and the save checks treat null as "no new car
     * image".
     */
    private String bitmapValueCarImage = null;
    /**
     * Base64 JPEG of the cropped profile photo, set in onCropImageResult. Null means no new
     * profile photo, and docSubmitApi then sends no profile image.
     */
    private String bitmapValueProfileImage = null;
    /**
     * While true, taps on document slots and the next button only show the progress bar. The
     * upload callback and onBackPressed set it back to false.
     */
    private boolean isUploading = false;
    /**
     * One re-entry guard shared by all four text watchers. Each watcher calls setText from inside
     * afterTextChanged, which runs the watcher again. The flag flips on each pass, so the nested
     * pass returns instead of rewriting again, and it is false again once the outermost call ends.
     */
    private boolean isChangedTextToUpper = false;


    /**
     * Wires the screen in order: views, text normalizers, city, brand and year adapters, stored
     * driver values, button handlers, the dynamic document layout, and finally the request for
     * existing assets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_upload_driver);
        // isFromRegister defaults to false when the launching intent lacks the extra.
        if (getIntent() != null && getIntent().hasExtra("isFromRegister")) {
            isFromRegister = getIntent().getBooleanExtra("isFromRegister", false);
        }
        controller = (Controller) getApplicationContext();
        // The setting text is parsed later by setDynamicLayout. Malformed JSON is caught there and
        // leaves the documents page with only the trailing spacer.
        string2 = controller.getSettingsValueForKeyEmpty("driver_docs");
        // brands and years must exist before the adapters are built and before setDriverData looks
        // up indexes in them.
        brands = getBrands();
        years = getYears();
        spinnerLayoutCat = findViewById(R.id.spinnerLayoutCat);
        cancelb = findViewById(R.id.ivBack);
        nextb = findViewById(R.id.nextdoc);
        confirmdoc = findViewById(R.id.confirmdoc);
        categorylistSpinner = findViewById(R.id.categorylist);
        carlistSpinner = findViewById(R.id.carlist);
        carlistSpinnerNew = findViewById(R.id.carlistSpinner);
        yearlistSpinnerNew = findViewById(R.id.yearlistSpinner);
        carmodelSpinner = findViewById(R.id.select_a_model);
        carcolorSpinner = findViewById(R.id.select_a_color);
        yearSpinner = findViewById(R.id.select_a_year);
        regNumber = findViewById(R.id.ca_reg_no);
        tv_upload_documents = findViewById(R.id.tv_upload_documents);
        ivCatDetails = findViewById(R.id.ivCatDetails);
        subSamIV = findViewById(R.id.subSamIV);
        fmImageView = findViewById(R.id.fmImageView);
        ivCloseImage = findViewById(R.id.ivCloseImage);
        ivCarImage = findViewById(R.id.ivCarImage);
        ivDriverProfile = findViewById(R.id.profile_img);
        bbCarImage = findViewById(R.id.bbCarImage);
        linear_root_documents = findViewById(R.id.linear_root_documents);
        linear_root_vehicle_details = findViewById(R.id.linear_root_vehicle_details);
        btDriverName = findViewById(R.id.emailadd);
        // A logged-in driver is required here, because its name getters are called without a null
        // check.
        DriverModel driver = controller.getLoggedDriver();
        btDriverName.setText(String.format("%s %s", driver.getD_fname(), driver.getD_lname()));
        // Starting state: the documents page is shown with the next button, and the vehicle page
        // and save button are hidden. The next button and onBackPressed switch between these two
        // states.
        linear_root_documents.setVisibility(View.VISIBLE);
        linear_root_vehicle_details.setVisibility(View.GONE);
        nextb.setVisibility(View.VISIBLE);
        cancelb.setVisibility(View.VISIBLE);
        confirmdoc.setVisibility(View.GONE);
        // Replaces the main thread's StrictMode policy with one that permits everything, so
        // StrictMode reports no violations for work done on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        spCity = findViewById(R.id.spCity);
        spinnerLayoutCity = findViewById(R.id.spinnerLayoutCity);
        // Strips spaces and upper-cases the car name. Example with the flag false, typing "ab c":
        // spaces are removed and "abc" is set, and the nested pass upper-cases it to "ABC" while
        // setting the flag true. A third pass sees the flag, resets it and returns. Back in the
        // outer pass the flag is false again, so "ABC" is set once more and the cursor ends at the
        // text's end.
        carlistSpinner.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String uppercase = s.toString();
                if (uppercase.contains(" ")) {
                   uppercase = uppercase.replaceAll(" ", "");
                   int cursorPosition = carlistSpinner.getSelectionStart();
                    // Moves the cursor back one place for the removed space, but not below zero.
                    // Math.min below keeps it within the shortened text.
                    int newCursorPosition = (cursorPosition - 1 >= 0) ? cursorPosition - 1 : cursorPosition;

                    carlistSpinner.setText(uppercase);
                    carlistSpinner.setSelection(Math.min(newCursorPosition, uppercase.length()));
                }
                // Each rewrite places the cursor at the end of the text, so edits in the middle of
                // the field send the cursor to the end.
                if(!isChangedTextToUpper) {
                    isChangedTextToUpper = true;
                    carlistSpinner.setText(uppercase.toUpperCase());
                    carlistSpinner.setSelection(uppercase.length());
                }
                else {
                    isChangedTextToUpper = false;
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same normalization as the car-name watcher: no spaces, upper case. It shares the
        // isChangedTextToUpper guard, which works because each watcher's nested pass finishes
        // before another field's watcher runs.
        carmodelSpinner.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String uppercase = s.toString();
                if (uppercase.contains(" ")) {
                    uppercase = uppercase.replaceAll(" ", "");
                    int cursorPosition = carmodelSpinner.getSelectionStart();
                    int newCursorPosition = (cursorPosition - 1 >= 0) ? cursorPosition - 1 : cursorPosition;

                    carmodelSpinner.setText(uppercase);
                    carmodelSpinner.setSelection(Math.min(newCursorPosition, uppercase.length()));
                }
                if(!isChangedTextToUpper) {
                    isChangedTextToUpper = true;
                    carmodelSpinner.setText(uppercase.toUpperCase());
                    carmodelSpinner.setSelection(uppercase.length());
                }
                else {
                    isChangedTextToUpper = false;
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same space-stripping and upper-casing for the colour field. The save check also rejects
        // any text that contains a space.
        carcolorSpinner.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String uppercase = s.toString();
                if (uppercase.contains(" ")) {
                    uppercase = uppercase.replaceAll(" ", "");
                    int cursorPosition = carcolorSpinner.getSelectionStart();
                    int newCursorPosition = (cursorPosition - 1 >= 0) ? cursorPosition - 1 : cursorPosition;

                    carcolorSpinner.setText(uppercase);
                    carcolorSpinner.setSelection(Math.min(newCursorPosition, uppercase.length()));
                }
                if(!isChangedTextToUpper) {
                    isChangedTextToUpper = true;
                    carcolorSpinner.setText(uppercase.toUpperCase());
                    carcolorSpinner.setSelection(uppercase.length());
                }
                else {
                    isChangedTextToUpper = false;
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same normalization for the registration number. For example, "ab 12" ends as "AB12" with
        // the cursor at the end.
        regNumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String uppercase = s.toString();
                if (uppercase.contains(" ")) {
                    uppercase = uppercase.replaceAll(" ", "");
                    int cursorPosition = regNumber.getSelectionStart();
                    int newCursorPosition = (cursorPosition - 1 >= 0) ? cursorPosition - 1 : cursorPosition;

                    regNumber.setText(uppercase);
                    regNumber.setSelection(Math.min(newCursorPosition, uppercase.length()));
                }
                if(!isChangedTextToUpper) {
                    isChangedTextToUpper = true;
                    regNumber.setText(uppercase.toUpperCase());
                    regNumber.setSelection(uppercase.length());
                }
                else {
                    isChangedTextToUpper = false;
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // checkCities must run before the adapter is created, so that any hint row it inserts at
        // index 0 is part of the adapter and spinner positions equal list indexes.
        citiesCountryCode.addAll(Controller.getInstance().retriveDriverCities());
        checkCities();
        adapterCountryCode = new CityAdapter(DocUploadActivity.this, R.layout.spinner_text, citiesCountryCode);
        spCity.setAdapter(adapterCountryCode);

        adapterBrands = new ArrayAdapter<>(this, R.layout.spinner_text_end, R.id.spinner_textview, brands);
        carlistSpinnerNew.setAdapter(adapterBrands);

        adapterYears = new ArrayAdapter<>(this, R.layout.spinner_text_end, R.id.spinner_textview, years);
        yearlistSpinnerNew.setAdapter(adapterYears);

        // Every city selection goes through setCity, which recomputes selectedCity and requests
        // that city's categories.
        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setCity(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Brand and year selections are only logged here. The save handler reads the selected
        // items directly.
        carlistSpinnerNew.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onBrandSelected: " + adapterBrands.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        yearlistSpinnerNew.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "onBrandSelected: " + adapterYears.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Preselects the driver's stored city by comparing ids. The selection then reaches setCity
        // through the spinner listener above.
        if (controller.getLoggedDriver() != null && controller.getLoggedDriver().getCityId() != null) {
            for (int i = 0; i < citiesCountryCode.size(); i++) {
                City city = citiesCountryCode.get(i);
                if (city != null && city.getCityId() != null && city.getCityId().equals(controller.getLoggedDriver().getCityId())) {
                    spCity.setSelection(i, true);
                    break;
                }
            }
        }

        cancelb.setOnClickListener(v -> onBackPressed());
        setDriverData();
        // With exactly one city this selects it and loads its categories. With a hint row it
        // clears selectedCity, which is later set by the spinner listener or, in doc-update mode,
        // by the assignment further down.
        setCity(0);
        tv_upload_documents.setText(Localizer.getLocalizerString("k_3_s6_upload_doc"));

        // Goes to the vehicle page only after checking every image slot in order. A mandatory slot
        // whose view id is still -1 (no stored asset mapped by callGetDriverAsset) stops the walk
        // with that slot's name as a toast. The page switches only when the walk reaches the last
        // slot, so with no image slots the page does not change.
        nextb.setOnClickListener(v12 -> {
            if (controller != null && controller.getLoggedDriver() != null) {
                if (!isUploading) {
                    for (int i = 0; i < imageViewList.size(); i++) {
                        SimpleDraweeView imageView = imageViewList.get(i);
                        Input input = (Input) imageView.getTag();
                        // For example, with three slots where the second is mandatory and still id
                        // -1, the toast shows placeholdernameslist.get(1) and the third slot is
                        // never checked.
                        if (input != null && input.getIsMandatory().equalsIgnoreCase("1")
                                && (imageView.getId() == -1)) {
                            Toast.makeText(this, Localizer.getLocalizerString(placeholdernameslist.get(i)), Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (i == imageViewList.size() - 1) {
                            if (linear_root_vehicle_details.getVisibility() == View.GONE) {
                                linear_root_vehicle_details.setVisibility(View.VISIBLE);
                                linear_root_documents.setVisibility(View.GONE);
                                confirmdoc.setVisibility(View.VISIBLE);
                                cancelb.setVisibility(View.VISIBLE);
                                nextb.setVisibility(View.GONE);
                                tv_upload_documents.setText(Localizer.getLocalizerString("k_11_s7_vehicle_details"));
                            }
                        }
                    }
                } else {
                    showProgressBar();
                }
            }
        });

        // Validates and submits the vehicle page through one of three chains. Doc-update mode with
        // complete stored data may detect "no change". Doc-update mode otherwise accepts stored
        // images. First-time mode requires new images. Each chain checks in the same order
        // (profile, city, category, brand, model, colour, year, registration, car image) and stops
        // at the first failure with its toast.
        confirmdoc.setOnClickListener(v -> {
            DriverModel driver1 = controller.getLoggedDriver();
            if (controller.isDocUpdate()) {
                // This branch needs every stored vehicle field non-null, with the car and profile
                // flags reading false and true. Those are the same values that make onCreate load
                // the stored car and profile images.
                if (driver1.getCarName() != null &&
                        driver1.getCarMake() != null &&
                        driver1.getCityId() != null &&
                        driver1.getCategory_id() != null &&
                        driver1.getCarRegNoNull() != null && driver1.getCarModel() != null &&
                        driver1.getCarColor() != null && !driver1.isCarFrontUploaded() &&
                        driver1.isProfileImagePathEmpty()) {
                    // A stored profile image (flag true) counts as satisfying the profile-picture
                    // requirement, just as a newly cropped one does.
                    if ((bitmapValueProfileImage != null &&
                            !bitmapValueProfileImage.isEmpty())
                            || driver1.isProfileImagePathEmpty()) {

                        // "0" and the empty string count as no city, as does null from the hint
                        // row.
                        if ((selectedCity != null && !selectedCity.isEmpty() && !selectedCity.equals("0"))) {
                            if ((seletedcategory != null)) {
                                if (!carlistSpinnerNew.getSelectedItem().toString().isEmpty() &&
                                        !carlistSpinnerNew.getSelectedItem().toString().equals(" ")) {
                                    if (!carmodelSpinner.getText().toString().isEmpty() && !carmodelSpinner.getText().toString().contains(" ")) {
                                        if (!carcolorSpinner.getText().toString().isEmpty() && !carcolorSpinner.getText().toString().contains(" ")) {
                                            // Each year entry from getYears has four digits, so
                                            // this check fails only when the spinner has no proper
                                            // year selected.
                                            if (yearlistSpinnerNew.getSelectedItem().toString().length() == 4 && !yearlistSpinnerNew.getSelectedItem().toString().contains(" ")) {
                                                if (!regNumber.getText().toString().isEmpty() && !regNumber.getText().toString().contains(" ")) {
                                                    // A stored car image (the flag reading false)
                                                    // satisfies the requirement even if no new car image
                                                    // was picked.
                                                    if ((bitmapValueCarImage != null && !bitmapValueCarImage.isEmpty())
                                                            || !driver1.isCarFrontUploaded()) {
                                                        // Compares each entered value with the stored
                                                        // driver, ignoring case, and requires that no new
                                                        // image was picked. A full match leads to the
                                                        // no-change path. Any difference, including a new
                                                        // photo, goes to the else branch, which submits with
                                                        // markAsPending true.
                                                        if (driver1.getCityId().equalsIgnoreCase(selectedCity) &&
                                                                bitmapValueCarImage == null && bitmapValueProfileImage == null &&
                                                                driver1.getCategory_id().equalsIgnoreCase(seletedcategory.getCategory_id())
                                                                && driver1.getCarName().equalsIgnoreCase(carlistSpinnerNew.getSelectedItem().toString()) &&
                                                                driver1.getCarModel().equalsIgnoreCase(carmodelSpinner.getText().toString()) &&
                                                                driver1.getCarColor().equalsIgnoreCase(carcolorSpinner.getText().toString()) &&
                                                                driver1.getCarMake().equalsIgnoreCase(yearlistSpinnerNew.getSelectedItem().toString()) &&
                                                                driver1.getCarRegNo().equalsIgnoreCase(regNumber.getText().toString())) {
                                                            if (driver1.getCarName().equalsIgnoreCase(carlistSpinnerNew.getSelectedItem().toString()) &&
                                                                    driver1.getCarMake().equalsIgnoreCase(yearlistSpinnerNew.getSelectedItem().toString()) &&
                                                                    driver1.getCarRegNo().equalsIgnoreCase(regNumber.getText().toString()) &&
                                                                    driver1.getCarModel().equalsIgnoreCase(carmodelSpinner.getText().toString()) &&
                                                                    driver1.getCarColor().equalsIgnoreCase(carcolorSpinner.getText().toString())
                                                                    && bitmapValueCarImage == null && bitmapValueProfileImage == null) {
                                                                // finish() is overridden to start SlideMainActivity
                                                                // in a cleared task, so this leaves the flow without
                                                                // calling the server.
                                                                Toast.makeText(this, Localizer.getLocalizerString("k_26_s7_no_change_to_update"), Toast.LENGTH_SHORT).show();
                                                                finish();
                                                            } else if (Utils.net_connection_check(DocUploadActivity.this)) {
                                                                docSubmitApi(carcolorSpinner.getText().toString(),
                                                                        carmodelSpinner.getText().toString(),
                                                                        yearlistSpinnerNew.getSelectedItem().toString(),
                                                                        carlistSpinnerNew.getSelectedItem().toString(),
                                                                        regNumber.getText().toString(),
                                                                        seletedcategory.getCategory_id(),
                                                                        selectedCity, driver1.getCarId(), false);
                                                            } else {
                                                                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_25_s7_network_not_found"), Toast.LENGTH_LONG).show();
                                                            }
                                                        } else {
                                                            // When the "adv" check is true, a changed submission
                                                            // first shows a non-cancelable confirmation, because
                                                            // it will be sent with the pending flags set to "0".
                                                            if (WebService.check("adv")) {
                                                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                                                                alertDialogBuilder.setTitle(Localizer.getLocalizerString("k_22_s7_alert_on_city_or_category_change"))
                                                                        .setMessage(Localizer.getLocalizerString("k_23_s7_alert_message_on_city_or_category_change"))
                                                                        .setCancelable(false)
                                                                        .setPositiveButton(Localizer.getLocalizerString("k_r8_s8_ok"), (dialog, id) -> {
                                                                            // The connection is checked again when OK is
                                                                            // pressed, since it may have changed while the
                                                                            // dialog was open.
                                                                            if (Utils.net_connection_check(DocUploadActivity.this)) {
                                                                                docSubmitApi(carcolorSpinner.getText().toString(),
                                                                                        carmodelSpinner.getText().toString(),
                                                                                        yearlistSpinnerNew.getSelectedItem().toString(),
                                                                                        carlistSpinnerNew.getSelectedItem().toString(),
                                                                                        regNumber.getText().toString(),
                                                                                        seletedcategory.getCategory_id(),
                                                                                        selectedCity, driver1.getCarId(), true);
                                                                            } else {
                                                                                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_25_s7_network_not_found"), Toast.LENGTH_LONG).show();
                                                                            }
                                                                        })

                                                                        .setNegativeButton(Localizer.getLocalizerString("k_30_s6_cancel_j"), (dialog, id) -> dialog.dismiss());
                                                                alertDialogBuilder.show();
                                                            } else {
                                                                // Without the "adv" check, the change is submitted
                                                                // directly. docSubmitApi then sets both verification
                                                                // fields to "1" whatever markAsPending is.
                                                                if (Utils.net_connection_check(DocUploadActivity.this)) {
                                                                    docSubmitApi(carcolorSpinner.getText().toString(),
                                                                            carmodelSpinner.getText().toString(),
                                                                            yearlistSpinnerNew.getSelectedItem().toString(),
                                                                            carlistSpinnerNew.getSelectedItem().toString(),
                                                                            regNumber.getText().toString(),
                                                                            seletedcategory.getCategory_id(),
                                                                            selectedCity, driver1.getCarId(), true);
                                                                } else {
                                                                    Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_25_s7_network_not_found"), Toast.LENGTH_LONG).show();
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_r42_s8_plz_upld_car_img"), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_50_s7_enter_lic_number"), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_20_s7_please_select_year_first"), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_19_s7_please_select_your_car_color_first"), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_19_s7_please_select_your_car_model_first"), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_49_s7_select_car_type"), Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_17_s7_please_select_car_category"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_16_s7_please_select_city"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_18_s2_plz_add_profile_picture"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Doc-update mode with incomplete stored data: the same chain, with stored
                    // images still accepted in place of new ones, and a submit that always marks
                    // the driver as pending.
                    if (((bitmapValueProfileImage != null && !bitmapValueProfileImage.isEmpty()) || driver1.isProfileImagePathEmpty())) {
                        if ((selectedCity != null && !selectedCity.isEmpty() && !selectedCity.equals("0")))
                        {
                            if (seletedcategory != null) {
                                if (!carlistSpinnerNew.getSelectedItem().toString().isEmpty() && !carlistSpinnerNew.getSelectedItem().toString().equals(" ")) {
                                    if (!carmodelSpinner.getText().toString().isEmpty() && !carmodelSpinner.getText().toString().contains(" ")) {
                                        if (!carcolorSpinner.getText().toString().isEmpty() && !carcolorSpinner.getText().toString().contains(" ")) {
                                            if (yearlistSpinnerNew.getSelectedItem().toString().length() == 4 && !yearlistSpinnerNew.getSelectedItem().toString().contains(" ")) {
                                                if (!regNumber.getText().toString().isEmpty() && !regNumber.getText().toString().contains(" ")) {

                                                    if ((bitmapValueCarImage != null && !bitmapValueCarImage.isEmpty())
                                                            || !driver1.isCarFrontUploaded()) {
                                                        if (Utils.net_connection_check(DocUploadActivity.this)) {
                                                            docSubmitApi(carcolorSpinner.getText().toString(),
                                                                    carmodelSpinner.getText().toString(),
                                                                    yearlistSpinnerNew.getSelectedItem().toString(),
                                                                    carlistSpinnerNew.getSelectedItem().toString(),
                                                                    regNumber.getText().toString(),
                                                                    seletedcategory.getCategory_id(),
                                                                    selectedCity, driver1.getCarId(), true);
                                                        }
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_r42_s8_plz_upld_car_img"), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_50_s7_enter_lic_number"), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_20_s7_please_select_year_first"), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_19_s7_please_select_your_car_color_first"), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_19_s7_please_select_your_car_model_first"), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_49_s7_select_car_type"), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_17_s7_please_select_car_category"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_16_s7_please_select_city"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_18_s2_plz_add_profile_picture"), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // First-time mode requires a profile photo cropped on this screen. Stored images
                // do not satisfy this chain.
                if (bitmapValueProfileImage != null && !bitmapValueProfileImage.isEmpty()) {
                    if ((selectedCity != null && !selectedCity.isEmpty() && !selectedCity.equals("0")))
                    {
                        if (seletedcategory != null) {
                            if (!carlistSpinnerNew.getSelectedItem().toString().isEmpty() && !carlistSpinnerNew.getSelectedItem().toString().equals(" ")) {
                                if (!carmodelSpinner.getText().toString().isEmpty() && !carmodelSpinner.getText().toString().contains(" ")) {
                                    if (!carcolorSpinner.getText().toString().isEmpty() && !carcolorSpinner.getText().toString().contains(" ")) {
                                        if (yearlistSpinnerNew.getSelectedItem().toString().length() == 4 && !yearlistSpinnerNew.getSelectedItem().toString().contains(" ")) {
                                            if (!regNumber.getText().toString().isEmpty() && !regNumber.getText().toString().contains(" ")) {

                                                // A car image picked on this screen is also required
                                                // here.
                                                if (bitmapValueCarImage != null && !bitmapValueCarImage.isEmpty()) {
                                                    if (Utils.net_connection_check(DocUploadActivity.this)) {
                                                        docSubmitApi(carcolorSpinner.getText().toString(),
                                                                carmodelSpinner.getText().toString(),
                                                                yearlistSpinnerNew.getSelectedItem().toString(),
                                                                carlistSpinnerNew.getSelectedItem().toString(),
                                                                regNumber.getText().toString(),
                                                                seletedcategory.getCategory_id(),
                                                                selectedCity, driver1.getCarId(), true);
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_25_s7_network_not_found"), Toast.LENGTH_LONG).show();
                                                    }
                                                } else {
                                                    Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_r42_s8_plz_upld_car_img"), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_50_s7_enter_lic_number"), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_20_s7_please_select_year_first"), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_19_s7_please_select_your_car_color_first"), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_19_s7_please_select_your_car_model_first"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_49_s7_select_car_type"), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_17_s7_please_select_car_category"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_16_s7_please_select_city"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_18_s2_plz_add_profile_picture"), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // In doc-update mode the stored images and registration number are shown up front, so the
        // user sees what is already on file.
        if (controller.isDocUpdate()) {
            DriverModel driver1 = controller.getLoggedDriver();
            if (!driver1.isCarFrontUploaded()) {
                // car_image img url
                ivCarImage.setImageURI(Constants.Urls.IMAGE_BASE_URL + driver1.getD_car_image_path());
            }
            if (driver1.isProfileImagePathEmpty()) {
                // profile img url
                ivDriverProfile.setImageURI(Constants.Urls.IMAGE_BASE_URL + driver1.getdProfileImagePath());
            }
            // A null from getCarRegNoNull means no stored number, so a hint is shown instead of
            // text.
            if (driver1.getCarRegNoNull() != null) {
                // set lic no
                regNumber.setText(driver1.getCarRegNoNull());
            } else {
                regNumber.setHint(Localizer.getLocalizerString("k_12_s7_enter_licence_number"));
            }
            // set city id
            if (driver1.getCityId() != null && !driver1.getCityId().equals("null")
                    && (!driver1.getCityId().equals("0") && !driver1.getCityId().trim().isEmpty())) {
                // A city id is taken only when it is not null, not the text "null", not "0" and
                // not blank.
                selectedCity = driver1.getCityId();
            }
        }
        // setLocalizerString runs after the block above and sets its own hint on regNumber, which
        // replaces the hint set there.
        setLocalizerString();
        // setDynamicLayout must run before callGetDriverAsset. The asset response is matched
        // against imageViewList, assetTypeList and editTextList by index, so the asset request
        // only has slots to fill once the layout is built.
        setDynamicLayout();
        callGetDriverAsset();

        // carImage clears publicInput, so the picked image is kept as a car or profile image
        // according to isProfilePicture instead of being uploaded as a document.
        bbCarImage.setOnClickListener(v1 -> carImage(false));
        ivCarImage.setOnClickListener(v13 ->
        {
            isProfilePicture = false;
            carImage(false);
        });
        // Marks the next pick as a profile photo. processDocImageResult will send it through
        // cropping, and onCropImageResult stores it.
        ivDriverProfile.setOnClickListener(v14 ->
        {
            isProfilePicture = true;
            selectImage();
        });
        // openCategoryDetail does nothing until a category with details is selected.
        ivCatDetails.setOnClickListener(v13 -> {
            openCategoryDetail();
        });
        ivCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fmImageView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Copies the stored driver's vehicle values into the fields. Setting text runs the watchers,
     * so a stored model "Model 3" is shown as "MODEL3". The brand and year spinners move only when
     * the stored value appears in their lists; otherwise they stay at index 0.
     */
    private void setDriverData() {
        DriverModel driver = controller.getLoggedDriver();
        String carName = driver.getCarName();
        carlistSpinner.setText(carName);

        // A null carName gives -1 because equalsIgnoreCase(null) is false, so the spinner is left
        // unchanged.
        int indexBrand = indexOf(brands, carName);
        if (indexBrand != -1 && indexBrand < adapterBrands.getCount()) {
            carlistSpinnerNew.setSelection(indexBrand);
        }

        String carModel = driver.getCarModel();
        carmodelSpinner.setText(carModel);

        String carColor = driver.getCarColor();
        carcolorSpinner.setText(carColor);

        String carYear = driver.getCarMake();

        yearSpinner.setText(carYear);
        int indexYear = indexOf(years, carYear);
        if (indexYear != -1 && indexYear < adapterYears.getCount()) {
            yearlistSpinnerNew.setSelection(indexYear);
        }
        String CarRegNo = driver.getCarRegNo();
        regNumber.setText(CarRegNo);

        // Loads the stored car image under the same flag condition as onCreate's doc-update block,
        // but in every mode.
        if (!controller.getLoggedDriver().isCarFrontUploaded()) {
            ivCarImage.setImageURI(Constants.Urls.IMAGE_BASE_URL + controller.getLoggedDriver().getD_car_image_path());
        }
        if (driver.isProfileImagePathEmpty()) {
            // getdProfileImagePath must be non-null here, because isEmpty is called on it.
            if (!driver.getdProfileImagePath().isEmpty()) {
                String imageURI = Constants.Urls.IMAGE_BASE_URL + driver.getdProfileImagePath();
                ivDriverProfile.setImageURI(imageURI);
            }
        }
    }

    /**
     * Linear, case-insensitive search that returns the first matching index, or -1 when nothing
     * matches or item is null. List entries must be non-null.
     */
    private int indexOf(List<String> list, String item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase(item)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Reads the pipe-separated "car_brands" constant, with a built-in list as fallback. The pipe
     * is escaped because split takes a regex in which "|" means alternation. Empty entries between
     * pipes are kept, but trailing empty strings are dropped by split. Wrapping in a new ArrayList
     * gives a list that can be resized.
     */
    private List<String> getBrands() {
        String carBrands = controller.getConstantsValueForKeyEmpty("car_brands", "mk|Volvo|Volkswagen|Subaru|Polestar|MAZDA|Lexus|Kia|Jeep|Hyundai|Honda|GMC|Ford|Chevrolet|VinFast|Toyota|Tesla|Ram|Porsche|Nissan|Mitsubishi|MINI|Mercedes-Benz|Maserati|Lincoln|Land Rover|Jaguar|INFINITI|Genesis|Dodge|Chrysler|Cadillac|Buick|BMW|Audi|Alfa Romeo|Acura|Rolls-Royce|Rivian|Lucid|Lamborghini|FIAT|Ferrari|Bentley|Aston Martin|Lotus|Freightliner|smart|McLaren|Scion|SRT|Suzuki|Maybach|Fisker|Saab|Mercury|Saturn|Pontiac|HUMMER|Isuzu|Panoz|Oldsmobile|Daewoo|Plymouth|Eagle|Geo|Daihatsu");
        String[] brandsArray = carBrands.split("\\|");
        List<String> brandsList = new ArrayList<>(Arrays.asList(brandsArray));

        return brandsList;
    }

    /**
     * Builds the year choices newest first, from the current year down to 1970 inclusive. The
     * count is the current year minus 1970 plus one, so three years after the start year gives
     * four entries, descending. Each entry is four digits, which the save check requires.
     */
    private List<String> getYears() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int startYear = 1970;
        int numberOfYears = currentYear - startYear + 1;

        String[] yearsArray = new String[numberOfYears];
        for (int i = 0; i < numberOfYears; i++) {
            yearsArray[i] = String.valueOf(currentYear - i);
        }

        List<String> yearsList = new ArrayList<>(Arrays.asList(yearsArray));
        return yearsList;
    }

    /**
     * Opens WebPageActivity with the category's details. When the text starts with "http" (any
     * case) it is also passed as the url. Otherwise url is null and only the raw text goes in
     * "data". Nothing happens without a selected category or with null details.
     */
    private void openCategoryDetail() {
        if (seletedcategory == null) return;
        String details = seletedcategory.getCat_details();
        if (details == null) return;
        String url = details.toLowerCase().startsWith("http") ? details : null;
        startActivity(new Intent(DocUploadActivity.this, WebPageActivity.class)
                .putExtra("title", seletedcategory.getCat_name())
                .putExtra("url", url)
                .putExtra("data", details));
    }

    /**
     * Tints the details icon grey when no category is selected and dark otherwise. It is called
     * after city and category selections.
     */
    private void setCatDetailsIcon() {

        if (seletedcategory == null) {
            ivCatDetails.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey_dark)));
        } else {
            ivCatDetails.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.black_dark)));
        }
    }

    /**
     * When the adapter holds exactly one city there is no hint row (checkCities adds one only for
     * two or more), so that city is used whatever the position. Otherwise position 0 is the hint
     * and gives null. With an empty list the count is 0, position 0 gives null, and no category
     * request follows.
     */
    private void setCity(int position) {
        if (adapterCountryCode.getCount() == 1) {
            selectedCity = citiesCountryCode.get(0).getCityId();
        } else {
            if (position == 0)
                selectedCity = null;
            else
                selectedCity = citiesCountryCode.get(position).getCityId();
        }
        setCatDetailsIcon();
        getCarCategoryApi();
    }

    /**
     * Hides the city picker when there are zero or one cities. Otherwise it inserts a localized
     * "select" entry at index 0 so the spinner opens on a hint.
     */
    private void checkCities() {
        if (citiesCountryCode.size() <= 1) {
            spinnerLayoutCity.setVisibility(View.GONE);
        } else {
            spinnerLayoutCity.setVisibility(View.VISIBLE);
            City cityHint = new City(Localizer.getLocalizerString("k_26_s2_select"));
            citiesCountryCode.add(0, cityHint);
        }
    }

    /**
     * Parses string2 as an array of groups, each with a header {placeholder, type, value} and an
     * inputs array. Each input needs type, server_value, value, key and is_mandatory. input,
     * is_visible ("1"), is_front ("") and placeholder ("") get defaults when absent. A missing
     * required key throws JSONException, which ends the parsing; cards already added stay, and the
     * white spacer is appended either way.
     */
    @SuppressLint("SetTextI18n")
    private void setDynamicLayout() {
        try {
            JSONArray dataArr = new JSONArray(string2);

            for (int i = 0; i < dataArr.length(); i++) {
                Getstatus getstatus = new Getstatus();
                JSONObject jsonObject = dataArr.getJSONObject(i);
                Header header = new Header();
                JSONObject headerObity = jsonObject.getJSONObject("header");
                header.setPlaceholder(headerObity.getString("placeholder"));
                header.setType(headerObity.getString("type"));
                header.setValue(headerObity.getString("value"));
                getstatus.setHeader(header);
                // A fresh list per group, because the Getstatus object keeps a reference to the
                // list passed to setInputs.
                inputList = new ArrayList<>();
                JSONArray inputArr = new JSONArray(jsonObject.getString("inputs"));
                for (int j = 0; j < inputArr.length(); j++) {
                    Input input = new Input();
                    JSONObject inputObj = inputArr.getJSONObject(j);
                    input.setType(inputObj.getString("type"));
                    input.setServerValue(inputObj.getString("server_value"));
                    input.setValue(inputObj.getString("value"));
                    input.setKey(inputObj.getString("key"));
                    input.setIsMandatory(inputObj.getString("is_mandatory"));
                    if (inputObj.has("input")) {
                        input.setInput(inputObj.getString("input"));
                    } else {
                        input.setInput("");
                    }
                    if (inputObj.has("is_visible")) {
                        input.setIsVisible(inputObj.getString("is_visible"));
                    } else {
                        input.setIsVisible("1");
                    }
                    if (inputObj.has("is_front")) {
                        input.setIsFront(inputObj.getString("is_front"));
                    } else {
                        input.setIsFront("");
                    }

                    // A placeholder that is absent, JSON null or empty all become "", so the
                    // keySelectList entry ends in a single trailing space.
                    if (inputObj.has("placeholder")
                            && !inputObj.isNull("placeholder")
                            && !inputObj.getString("placeholder")
                            .isEmpty()) {
                        input.setPlaceholder(inputObj.getString("placeholder"));
                    } else {
                        input.setPlaceholder("");
                    }
                    // Built from the same two values that onClick joins, so a tapped slot's Input
                    // can be found here.
                    keySelectList.add(input.getKey() + " " + input.getPlaceholder());
                    inputList.add(input);
                }

                getstatus.setInputs(inputList);
                // Each group becomes one bordered card appended to linear_root_documents, in JSON
                // order.
                setHorizontalLinearLayout(getstatus);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Ends the documents page with a white spacer 20 px tall and a 5 dp top margin.
        linear_root_documents.setBackgroundResource(R.color.white);
        View view = new View(this);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 20);
        lp.setMargins(Utils.dpToPx(0), Utils.dpToPx(5), Utils.dpToPx(0), Utils.dpToPx(0));
        view.setLayoutParams(lp);
        linear_root_documents.addView(view);
        linear_root_documents.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Builds one card: a header label, then mainll holding every date row, then a weighted row of
     * side labels and image slots. mainll is added first, so date rows appear above the images
     * whatever their order in the JSON. Each input type fills its own parallel lists.
     */
    @SuppressLint("SetTextI18n")
    private void setHorizontalLinearLayout(Getstatus getstatus) {
        LinearLayout parent = null;

        /** Label in PARENT Layout **/
        parent = new LinearLayout(this);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setBackgroundResource(R.drawable.border);
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parentParams.setMargins(Utils.dpToPx(20), Utils.dpToPx(10), Utils.dpToPx(20), Utils.dpToPx(0));
        parent.setLayoutParams(parentParams);

        TextView header = new TextView(this);
        LinearLayout.LayoutParams headerTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerTextParams.setMargins(Utils.dpToPx(10), Utils.dpToPx(20), Utils.dpToPx(20), Utils.dpToPx(10));
        header.setLayoutParams(headerTextParams);
        header.setTextSize(14);
        header.setTextColor(getResources().getColor(R.color.black));
        Typeface custom_font1 = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.KarlaRegular));
        header.setTypeface(custom_font1);

        header.setText(Localizer.getLocalizerString(getstatus.getHeader().getPlaceholder()));
        parent.addView(header);


        /** Row of front/back labels and document images **/
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams linearReltiveParame = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each image input adds a label of weight 1.5 and an image of weight 0.5. Two image inputs
        // therefore fill exactly 2 × (1.5 + 0.5) = 4.
        linearLayout.setWeightSum(4);
        linearReltiveParame.setMargins(Utils.dpToPx(20), Utils.dpToPx(0), Utils.dpToPx(10), Utils.dpToPx(20));
        linearLayout.setLayoutParams(linearReltiveParame);


        LinearLayout mainll = new LinearLayout(this);
        mainll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        for (int a = 0; a < getstatus.getInputs().size(); a++) {
            if (getstatus.getInputs().get(a).getType().equalsIgnoreCase("ImageView")) {
                TextView labelTextView = new TextView(this);
                LinearLayout.LayoutParams labeltextViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f);
                headerTextParams.setMargins(Utils.dpToPx(20), Utils.dpToPx(20), Utils.dpToPx(50), Utils.dpToPx(10));
                labeltextViewParam.gravity = Gravity.BOTTOM;
                labelTextView.setPadding(Utils.dpToPx(5), 0, Utils.dpToPx(5), 0);
                // INVISIBLE rather than GONE keeps the hidden input's space, so the other slots
                // keep their positions in the row.
                labelTextView.setVisibility(getstatus.getInputs().get(a).getIsVisible().equalsIgnoreCase("1") ? View.VISIBLE : View.INVISIBLE);
                labelTextView.setLayoutParams(labeltextViewParam);
                // Only is_front "1" is labelled as front. "0", the default "" and any other value
                // get the back label.
                if (getstatus.getInputs().get(a).getIsFront().equalsIgnoreCase("1")) {
                    labelTextView.setText(Localizer.getLocalizerString("k_r46_s8_frnt"));
                    frontbacknameslist.add(Localizer.getLocalizerString("k_r46_s8_frnt"));
                } else {
                    labelTextView.setText(Localizer.getLocalizerString("k_r47_s8_back"));
                    frontbacknameslist.add(Localizer.getLocalizerString("k_r47_s8_back"));
                }
                labelTextView.setTextSize(14);
                labelTextView.setTextColor(getResources().getColor(R.color.black));
                Typeface custom_font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.KarlaRegular));
                labelTextView.setTypeface(custom_font);

                linearLayout.addView(labelTextView);

                SimpleDraweeView imageView = new SimpleDraweeView(this);
                // The Input is stored as the view's tag. onClick and the next button read it back
                // to learn the key, side, visibility and mandatory flag.
                imageView.setTag(getstatus.getInputs().get(a));
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setVisibility(getstatus.getInputs().get(a).getIsVisible().equalsIgnoreCase("1") ? View.VISIBLE : View.INVISIBLE);
                imageView.getHierarchy().setPlaceholderImage(ContextCompat.getDrawable(this, R.drawable.ic_outline_add_photo_alternate_24), ScalingUtils.ScaleType.CENTER_INSIDE);
                imageView.getHierarchy().setFailureImage(ContextCompat.getDrawable(this, R.drawable.ic_outline_add_photo_alternate_24), ScalingUtils.ScaleType.CENTER_INSIDE);
                imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams photoImageParam = new LinearLayout.LayoutParams(Utils.dpToPx(56), Utils.dpToPx(56), .5f);
                photoImageParam.setMargins(Utils.dpToPx(0), Utils.dpToPx(5), Utils.dpToPx(20), Utils.dpToPx(5));
                // The add-photo icon stays until callGetDriverAsset sets a stored image URI. It is
                // also configured as the failure image.
                imageView.setImageResource(R.drawable.ic_outline_add_photo_alternate_24);
                imageView.setLayoutParams(photoImageParam);
                linearLayout.addView(imageView);


                // finalA captures the loop index so the click lambda reads the Input that belongs
                // to this slot.
                final int finalA = a;
                imageView.setOnClickListener(v -> {
                    Getstatus getstatus1 = getstatus;
                    Input inputr = getstatus1.getInputs().get(finalA);
                    // Hidden inputs ignore taps. For visible ones, the view id is captured first
                    // (-1 or a server asset id), then onClick sets up the pick.
                    if (inputr.getIsVisible().equalsIgnoreCase("1")) {
                        driverAssetId = String.valueOf(imageView.getId());
                        onClick(v);
                        input_key = inputr.getKey();
                    }
                });
                // These three adds keep imageViewList, assetTypeList and placeholdernameslist
                // aligned by index. Every later lookup relies on this.
                imageViewList.add(imageView);

                assetTypeList.add(getstatus.getInputs().get(a).getKey());
                placeholdernameslist.add(Localizer.getLocalizerString(getstatus.getInputs().get(a).getServerValue()));
            } else if (getstatus.getInputs().get(a).getType().equalsIgnoreCase("EditText")) {
                LinearLayout secondaryLinearLayout = new LinearLayout(this);
                LinearLayout.LayoutParams linearParame = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParame.setMargins(Utils.dpToPx(20), Utils.dpToPx(0), Utils.dpToPx(10), Utils.dpToPx(0));
                secondaryLinearLayout.setWeightSum(2);
                secondaryLinearLayout.setLayoutParams(linearParame);

                TextView labelTextView1 = new TextView(this);
                LinearLayout.LayoutParams labeltextViewParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                headerTextParams.setMargins(Utils.dpToPx(20), Utils.dpToPx(20), Utils.dpToPx(70), Utils.dpToPx(10));
                labeltextViewParam1.gravity = Gravity.CENTER;
                labelTextView1.setLayoutParams(labeltextViewParam1);
                labelTextView1.setText(Localizer.getLocalizerString("k_r45_s8_dte_of_exp"));
                labelTextView1.setTextSize(14);
                labelTextView1.setTextColor(getResources().getColor(R.color.black));
                Typeface custom_font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.KarlaRegular));
                labelTextView1.setTypeface(custom_font);
                secondaryLinearLayout.addView(labelTextView1);

                EditText editText = new EditText(this);
                // Image views created during layout have no id yet (callGetDriverAsset assigns ids
                // later), so this gives View.NO_ID whether or not an image slot came before.
                editText.setId(imageViewList.isEmpty() ? View.NO_ID : imageViewList.get(imageViewList.size() - 1).getId());
                editText.setBackgroundResource(R.color.white);
                // Tagged with the group header's placeholder, unlike image slots, which carry
                // their Input.
                editText.setTag(getstatus.getHeader().getPlaceholder());
                LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                editTextParam.setMargins(Utils.dpToPx(20), Utils.dpToPx(4), Utils.dpToPx(20), Utils.dpToPx(5));
                editText.setLayoutParams(editTextParam);
                editText.setHint(Localizer.getLocalizerString(getstatus.getInputs().get(a).getPlaceholder()));
                editText.setTextSize(15f);

                Typeface editTextHintType = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.KarlaRegular));
                editText.setTypeface(editTextHintType);
                secondaryLinearLayout.addView(editText);
                // The field takes no focus, so the keyboard never opens. setOnClickListener below
                // makes the view clickable again, so taps reach the date picker.
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                editText.setClickable(false);

                DatePickerDialog.OnDateSetListener dateob = (view, year, monthOfYear, dayOfMonth) -> {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    editText.setText(sdf.format(myCalendar.getTime()));
                };

                // These three adds keep editTextList, editTextPlaceHolderList and
                // editTextservervalue aligned by index.
                editTextList.add(editText);
                editTextPlaceHolderList.add(getstatus.getInputs().get(a).getKey());
                editTextservervalue.add(Localizer.getLocalizerString(getstatus.getInputs().get(a).getServerValue()));
                editText.setOnClickListener(v -> {

                    // The field is disabled while the picker is open. The picker's display and
                    // selection callbacks enable it again.
                    editText.setEnabled(false);
                    datePicker(editText);

                });
                mainll.addView(secondaryLinearLayout);
            }
        }
        parent.addView(mainll);
        parent.addView(linearLayout);
        linear_root_documents.addView(parent);
    }

    /**
     * Builds a date-only picker whose earliest and default date is now plus two hours plus
     * BOOKING_TIME_RIDE_LATER seconds (multiplied by 1000 to get milliseconds). Only day, month
     * and year wheels are shown. A picked date is written into the given field as a four-digit
     * year, two-digit month and two-digit day joined by hyphens.
     */
    private void datePicker(EditText editTextDob) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 2);
        long added30minute = calendar.getTimeInMillis();
        Date minDateRange = new Date(added30minute + (Constants.Values.BOOKING_TIME_RIDE_LATER * 1000));
        singleDateTimePicker = new SingleDateAndTimePickerDialog.Builder(DocUploadActivity.this)
                .displayListener(picker -> Log.d("pickerlis", String.valueOf(picker)))
                .curved()
                .mustBeOnFuture()
                .title(Localizer.getLocalizerString("k_r49_s8_plz_sel_exp_dte"))
                .mainColor(getResources().getColor(R.color.black_dark))
                .minDateRange(minDateRange)
                .defaultDate(minDateRange)
                .setCancelable()
                .displayMinutes(false)
                .displayHours(false)
                .displayDays(false)
                .displayMonth(true)
                .displayYears(true)
                .displayDaysOfMonth(true)
                .displayListener(pickerie -> {
                    // A 20 ms vibration when the picker is displayed. Re-enabling the field here
                    // undoes the disable from its click handler.
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(20);
                    editTextDob.setEnabled(true);
                })
                .listener(date -> {

                    // Any date before the minimum is refused with a toast, and the field text is
                    // left unchanged.
                    if (date.getTime() < minDateRange.getTime()) {
                        Toast.makeText(controller, Localizer.getLocalizerString("k_r31_s8_select_future_date"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so the
                    // server receives the same date text.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    editTextDob.setText(sdf.format(date));
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(20);
                    editTextDob.setEnabled(true);
                })
                .minDateRange(minDateRange)
                .build();

        singleDateTimePicker.display();
    }

    //car details screen
    private void setLocalizerString() {
        // Sets the labels, button texts and field hints of the vehicle page from Localizer keys.
        // It finds the same views again by id, so the field references point to the same widgets
        // as in onCreate.
        TextView VehicalInfo = findViewById(R.id.tv_vehical_info);
        TextView model = findViewById(R.id.tv_car_name);
        TextView make = findViewById(R.id.tv_vehical_model);
        TextView color = findViewById(R.id.tv_vehical_color);
        TextView car_year = findViewById(R.id.tv_car_year);
        TextView carNumber = findViewById(R.id.tv_licence_number);
        TextView nextButton = findViewById(R.id.nextdoc);
        BButton btSubmit = findViewById(R.id.confirmdoc);

        /** set editText hint **/
        carlistSpinner = findViewById(R.id.carlist);
        carmodelSpinner = findViewById(R.id.select_a_model);
        carcolorSpinner = findViewById(R.id.select_a_color);
        yearSpinner = findViewById(R.id.select_a_year);
        regNumber = findViewById(R.id.ca_reg_no);
        model.setText(Localizer.getLocalizerString("k_6_s7_car_name"));
        make.setText(Localizer.getLocalizerString("k_8_s7_vehicle_model"));
        color.setText(Localizer.getLocalizerString("k_8_s7_vehicle_color"));
        car_year.setText(Localizer.getLocalizerString("k_10_s7_vehicle_year"));
        VehicalInfo.setText(Localizer.getLocalizerString("k_2_s7_vehicle_info"));
        carNumber.setText(Localizer.getLocalizerString("k_12_s7_enter_licence_number"));
        nextButton.setText(Localizer.getLocalizerString("k_14_s7_next"));
        carlistSpinner.setHint(Localizer.getLocalizerString("k_7_s7_enter_vehicle_name"));
        carmodelSpinner.setHint(Localizer.getLocalizerString("k_9_s7_enter_vehicle_model"));
        carcolorSpinner.setHint(Localizer.getLocalizerString("k_9_s7_enter_vehicle_color"));
        yearSpinner.setHint(Localizer.getLocalizerString("k_11_s7_enter_vehicle_mfg_year"));
        regNumber.setHint(Localizer.getLocalizerString("k_13_s7_enter_licence_number_hint"));
        btSubmit.setText(Localizer.getLocalizerString("k_34_s6_save"));
        bbCarImage.setText(Localizer.getLocalizerString("k_r43_s8_car_img_upld"));
    }

    /**
     * Loads the categories for selectedCity and rebuilds the category spinner. A successful
     * response replaces categoriesList. A response with status false shows the server error. A
     * failed request only hides the progress bar.
     */
    private void getCarCategoryApi() {

        // Returns before any request while no city is chosen, so the category picker keeps its
        // last adapter.
        if (selectedCity == null) // select city at first
            return;

        showProgressBar();
        Map<String, String> params = new HashMap<>();
        params.put("city_id", selectedCity);
        ServerApiCall.callWithApiKey(DocUploadActivity.this,
                params, Constants.Urls.GET_CAR_CATEGORY,
                new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object result, boolean responseStatus, VolleyError error) {
                        hideProgressBar();
                        if (responseStatus) {
                            String response_body = result.toString();
                            CloudResponse cloudResponse = new ErrorJsonParsing().getCloudResponse("" + response_body);

                            if (cloudResponse.isStatus()) {
                                categoriesList = CategoryModel.parseResponseModelList(response_body, CategoryModel.class);
                                getCategory();

                            } else {
                                Toast.makeText(getApplicationContext(), cloudResponse.getError(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    /**
     * Sorts with CategoryModel.comparator and then inserts the placeholder with id "0" at index 0.
     * Sorting first keeps the placeholder on top. categoryNames is filled in the same order, so
     * spinner position equals list index.
     */
    private void getCategory() {
        Collections.sort(categoriesList, CategoryModel.comparator);
        categoriesList.add(0, new CategoryModel("0", Localizer.getLocalizerString("k_31_s7_select_category")));
        categoryNames = new String[categoriesList.size()];
        for (int i = 0; i < categoriesList.size(); i++) {
            CategoryModel CategoryModel = categoriesList.get(i);
            categoryNames[i] = CategoryModel.getCat_name();
        }
        carCategorySpinner();
    }

    /**
     * Installs a new adapter and listener each time. Position 0 or any position past the list end
     * clears seletedcategory. In doc-update mode it then selects the driver's stored category by
     * id and stops at the first match.
     */
    private void carCategorySpinner() {
        CustomSpinnerAdapter custom = new CustomSpinnerAdapter(this, R.layout.spinner_text, categoryNames);
        custom.notifyDataSetChanged();
        custom.setNotifyOnChange(true);
        categorylistSpinner.setAdapter(custom);
        categorylistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0 || categoriesList == null || position >= categoriesList.size())
                    seletedcategory = null;
                else
                    seletedcategory = categoriesList.get(position);
                setCatDetailsIcon();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        if (controller.isDocUpdate()) {
            try {
                for (int i = 0; i < categoriesList.size(); i++) {
                    // A null category id in the list makes equals throw. The catch below logs it
                    // and leaves the selection at the placeholder.
                    if (categoriesList.get(i).getCategory_id().equals(controller.getLoggedDriver().getCategory_id())) {
                        categorylistSpinner.setSelection(i);
                        return;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends the vehicle page to UPDATE_PROFILE. Callers pass the year as Make, so car_make holds
     * the year. car_id, car_image and the profile image are added only when non-null. On a
     * successful, parseable response the returned driver replaces the stored one and finish()
     * leaves the screen; any other outcome only hides the progress bar.
     */
    private void docSubmitApi(String Color, String Model, String Make, String carName, String crno, String categoryId, String cityId, String carId, boolean markAsPending) {
        Map<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        params.put("city_id", cityId);
        if (carId != null) {
            params.put("car_id", carId);
        }
        params.put("car_model", Model);
        params.put("car_reg_no", crno);
        params.put("car_make", Make);
        params.put("car_color", Color);
        params.put("car_name", carName);

        // Verification fields: when the "adv" check is true they are sent as "0" only if
        // markAsPending is set, otherwise they are left out. When it is false they are always sent
        // as "1". For example, "adv" true with markAsPending false sends neither key.
        if (WebService.check("adv")) {
            if (markAsPending) {
                params.put("d_is_verified", "0");
                params.put("d_is_available", "0");
            }
        } else {
            params.put("d_is_verified", "1");
            params.put("d_is_available", "1");
        }
        if (bitmapValueCarImage != null) {
            params.put("car_image", bitmapValueCarImage);
        }
        if (bitmapValueProfileImage != null) {
            // The profile image goes with image_type "jpg" under the key
            // Constants.D_PROFILE_IMAGE_PATH, not under car_image.
            params.put("image_type", "jpg");
            params.put(Constants.D_PROFILE_IMAGE_PATH, bitmapValueProfileImage);
        }
        params.put("usr_ref_id", controller.getLoggedDriver().getUsrRefId());
        params.put("is_driver", "1");
        params.put(Constants.Keys.DEV_TYPE, Build.BRAND + " " + Build.PRODUCT + " " + Build.MODEL);
        params.put(Constants.Keys.DEVICE_VERSION, Build.VERSION.SDK_INT + "");
        params.put(Constants.Keys.APP_VERSION, "1.0.59");
        showProgressBar();
        ServerApiCall.callWithApiKeyAndDriverId(this, params,
                Constants.Urls.UPDATE_PROFILE, new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object result, boolean servResponse, VolleyError error) {
                        hideProgressBar();
                        if (servResponse) {
                            String responseObtained = result.toString();
                            CloudResponse cloudResponse = new ErrorJsonParsing().getCloudResponse("" + responseObtained);

                            if (cloudResponse.isStatus()) {
                                DriverModel drTemp = DriverModel.parseResponseModel(responseObtained, DriverModel.class);
                                if (drTemp != null) {
                                    // Replaces the stored driver with the server's copy, so the
                                    // next doc-update comparison uses the saved values.
                                    controller.setLoggedDriver(drTemp);
                                    if (controller.isDocUpdate()) {
                                        Toast.makeText(getApplicationContext(), Localizer.getLocalizerString("k_32_s7_document_uploaded_successfully_j"), Toast.LENGTH_LONG).show();
                                    }

                                    finish();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityOpenned = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityOpenned = false;
    }

    /**
     * Fetches the driver's stored assets, keeps the parsed list in the controller for
     * getDriverAssetResponse, and maps each asset onto the slots. The JSON must carry code,
     * next_offset, last_offset, message and response, or JSONException skips all mapping. Runs
     * once at start and again after each successful upload to refresh the slots.
     */
    private void callGetDriverAsset() {
        Map<String, String> params = new HashMap<>();
        params.put(Constants.Keys.DRIVER_ID, controller.getLoggedDriver().getDriverId());
        params.put(Constants.Keys.API_KEY, controller.getLoggedDriver().getApi_key());
        ServerApiCall.callWithApiKey(this, params,
                Constants.Urls.URL_GET_DRIVER_ASSET, (result, responseStatus, error) -> {
                    if (responseStatus) {
                        GetDriverAsset driverAsset = new GetDriverAsset();
                        JSONArray jsonArray;
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());

                            jsonArray = new JSONArray(jsonObject.getString("response"));
                            driverAsset.setCode(jsonObject.getInt("code"));
                            driverAsset.setNextOffset(jsonObject.getString("next_offset"));
                            driverAsset.setLastOffset(jsonObject.getString("last_offset"));
                            driverAsset.setMessage(jsonObject.getString("message"));
                            Type TYPE_NEW_TYPE = new TypeToken<List<GetDriverAssetResponse>>() {
                            }.getType();
                            List<GetDriverAssetResponse> driverAssets = new Gson().fromJson(String.valueOf(jsonArray), TYPE_NEW_TYPE);
                            driverAsset.setGetDriverAssetResponse(driverAssets);
                            controller.setDriverAsset(driverAsset);
                            Log.d(TAG, "driverAssets: " + new Gson().toJson(driverAssets));
                            Log.d(TAG, "controller Driver Asset: " + new Gson().toJson(controller.getGetDriverAsset().getGetDriverAssetResponse()));
                            // Each asset needs driver_asset_id, asset_type, is_front, img_path and
                            // expire_date. A missing key throws and ends the mapping for the
                            // remaining assets.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                String d_a_id = jsonObj.getString("driver_asset_id");
                                String asset = jsonObj.getString("asset_type");
                                String frontBack = jsonObj.getString("is_front");
                                String imagePath = jsonObj.getString("img_path");
                                String expire_date = jsonObj.getString("expire_date");
                                // A front asset (is_front "1") goes to the first slot whose key
                                // contains its type, ignoring case. The slot's view id becomes the
                                // asset id, which the next button and the re-upload path read, and
                                // its image is loaded.
                                for (int j = 0; j < assetTypeList.size(); j++) {
                                    try {
                                        if (assetTypeList.get(j).toLowerCase().contains(asset.toLowerCase()) && frontBack.equalsIgnoreCase("1")) {
                                            imageViewList.get(j).setId(Integer.parseInt(d_a_id));
                                            imageViewList.get(j).setImageURI(Constants.Urls.IMAGE_BASE_URL + imagePath);
                                            break;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                // A back asset goes to the slot after the first slot whose key
                                // contains its type. This assumes each back input follows its
                                // front in the JSON. For example, with keys [a, a, b, b], a back
                                // asset of type b lands in slot 3.
                                for (int j = 0; j < assetTypeList.size(); j++) {
                                    try {
                                        if (assetTypeList.get(j).toLowerCase().contains(asset.toLowerCase()) && frontBack.equalsIgnoreCase("0")) {
                                            // When j + 1 is past the end, or the id is not
                                            // numeric, the exception is swallowed and the loop
                                            // goes on to the next j.
                                            imageViewList.get(j + 1).setId(Integer.parseInt(d_a_id));
                                            imageViewList.get(j + 1).setImageURI(Constants.Urls.IMAGE_BASE_URL + imagePath);
                                            break;
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                // For front assets the expiry date goes into the first date field
                                // whose key contains the type. For type "license" it goes into the
                                // first date field of all (index 0) whatever its key.
                                for (int j = 0; j < editTextPlaceHolderList.size(); j++) {
                                    try {
                                        if ((editTextPlaceHolderList.get(j).toLowerCase().contains(asset.toLowerCase()) ||
                                                asset.toLowerCase().equalsIgnoreCase("license"))
                                                && frontBack.equals("1")) {
                                            editTextList.get(j).setText(expire_date);
                                            break;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Finds the stored asset for a key and side, comparing case-insensitively, in the list kept by
     * callGetDriverAsset. It returns the first match, or null when none matches. Any exception,
     * such as a missing stored list, is logged and also gives null.
     */
    private GetDriverAssetResponse getDriverAssetResponse(String assetType, String isFront) {
        try {
            List<GetDriverAssetResponse> updateQueArray = controller.getGetDriverAsset().getGetDriverAssetResponse();
            for (GetDriverAssetResponse updateQue : updateQueArray) {
                if (updateQue != null
                        && updateQue.getAssetType() != null
                        && updateQue.getAssetType().equalsIgnoreCase(assetType)
                        && updateQue.getIsFront().equalsIgnoreCase(isFront)) {
                    return updateQue;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "getDriverAssetResponse: " + ex.getMessage(), ex);
        }
        return null;
    }

    /**
     * Back steps out one level at a time: close the image overlay, then return from the vehicle
     * page to the documents page, then leave through finish(). Outside doc-update mode, returning
     * to the documents page hides the back icon.
     */
    @Override
    public void onBackPressed() {
        if (fmImageView.getVisibility() == View.VISIBLE) {
            fmImageView.setVisibility(View.GONE);
        } else if (linear_root_vehicle_details.getVisibility() == View.VISIBLE) {
            isUploading = false;
            linear_root_vehicle_details.setVisibility(View.GONE);
            linear_root_documents.setVisibility(View.VISIBLE);
            nextb.setVisibility(View.VISIBLE);
            confirmdoc.setVisibility(View.GONE);
            cancelb.setVisibility(controller.isDocUpdate() ? View.VISIBLE : View.GONE);
            tv_upload_documents.setText(Localizer.getLocalizerString("k_3_s6_upload_doc"));
        } else {
            finish();
        }
    }

    /**
     * Every exit, including the back button, the no-change path and a successful submit, starts
     * SlideMainActivity with NEW_TASK and CLEAR_TASK, which removes the activities already in the
     * task.
     */
    @Override
    public void finish() {
        Intent intent = new Intent(getApplicationContext(), SlideMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        super.finish();
    }

    /**
     * Prepares a document pick for the tapped slot. It reads the slot's Input from the tag, limits
     * picture size to 1024, and stores asset_type, isFront and publicInput for the result
     * callbacks before opening the chooser. When date fields exist, an input that has a matching
     * date field must have that date filled first.
     */
    @Override
    public void onClick(View v) {
        Input input = (Input) v.getTag();
        setResizeMax(1024);
        if (isUploading) {
            showProgressBar();
        } else {
            // With no date fields at all, the chooser opens as soon as the Input's
            // key-and-placeholder pair is found in keySelectList.
            if (editTextPlaceHolderList.size() <= 0) {
                for (int i = 0; i < keySelectList.size(); i++) {
                    if (keySelectList.get(i).equals(input.getKey() + " " + input.getPlaceholder())) {
                        asset_type = input.getKey();
                        isFront = input.getIsFront();
                        publicInput = input;
                        selectImage(input);
                        break;
                    }
                }
            } else {
                // Example with date keys [a, b]. Tapping an "a" image while field 0 is empty shows
                // the date prompt. When field 0 is filled, index 0 does nothing because it is not
                // last, and index 1 ("b" does not contain "a", and it is last) opens the chooser.
                // Tapping a "b" image opens it at index 1 once field 1 is filled.
                for (int i = 0; i < editTextPlaceHolderList.size(); i++) {
                    String str = editTextPlaceHolderList.get(i);
                    if (str.toLowerCase().contains(input.getKey().toLowerCase())) {
                        if (editTextList.get(i).getText().toString().isEmpty()) {
                            popUpAlertDialog(input.getKey(), i);
                            break;
                        } else {
                            if (i == editTextPlaceHolderList.size() - 1) {
                                for (int j = 0; j < keySelectList.size(); j++) {
                                    if (keySelectList.get(j).equals(input.getKey() + " " + input.getPlaceholder())) {
                                        asset_type = input.getKey();
                                        isFront = input.getIsFront();
                                        publicInput = input;
                                        selectImage(input);
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (!str.toLowerCase().contains(input
                            .getKey().toLowerCase()) && i == editTextPlaceHolderList.size() - 1) {
                        for (int j = 0; j < keySelectList.size(); j++) {
                            if (keySelectList.get(j).equals(input.getKey() + " " + input.getPlaceholder())) {
                                asset_type = input.getKey();
                                isFront = input.getIsFront();
                                publicInput = input;
                                selectImage(input);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Offers View (only when a stored image path exists for this key and side), Camera, Gallery
     * and Cancel. The tapped entry is identified by comparing its localized label, so each label
     * must be distinct. Exceptions while building the dialog are logged, and no dialog is shown.
     */
    public void selectImage(Input input) {
        try {
            final List<String> items = new ArrayList<>();

            GetDriverAssetResponse driverAssetResponses = getDriverAssetResponse(input.getKey(), input.getIsFront() );
                if(driverAssetResponses != null && ! com.solrebex.driverapp.utils.Utils.isNullOrEmpty(driverAssetResponses.getImgPath())) {
                    items.add(Localizer.getLocalizerString("k_97_s4_view"));
                }
            items.add(Localizer.getLocalizerString("k_28_s6_camera_j"));
            items.add(Localizer.getLocalizerString("k_29_s6_gallery_j"));
            items.add(Localizer.getLocalizerString("k_30_s6_cancel_j"));
            AlertDialog.Builder builder = new AlertDialog.Builder(DocUploadActivity.this);
            builder.setTitle(Localizer.getLocalizerString("k_r18_s5_chse_img"));
            builder.setItems(items.toArray(new String[0]), (dialog, item) -> {
                if (items.get(item).equalsIgnoreCase(Localizer.getLocalizerString("k_97_s4_view"))) {
                    dialog.dismiss();
                    viewImage(input);
                } else if (items.get(item).equalsIgnoreCase(Localizer.getLocalizerString("k_28_s6_camera_j"))) {
                    dialog.dismiss();
                    checkAndOpenCamera();

                } else if (items.get(item).equalsIgnoreCase(Localizer.getLocalizerString("k_29_s6_gallery_j"))) {
                    dialog.dismiss();
                    openFileExplorer();
                } else if (items.get(item).equalsIgnoreCase(Localizer.getLocalizerString("k_30_s6_cancel_j"))) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            Log.e(TAG, "Camera Permission error: " + e.getMessage(), e);
        }
    }

    /**
     * Shows the stored image for the Input's key and side in the full-screen overlay on a black
     * background. Nothing happens without a stored path. ivCloseImage or the back button closes
     * it.
     */
    private void viewImage(Input input) {
        if (input == null) {
            return;
        }
        GetDriverAssetResponse driverAssetResponses = getDriverAssetResponse(input.getKey(), input.getIsFront() );
        if(driverAssetResponses != null && ! com.solrebex.driverapp.utils.Utils.isNullOrEmpty(driverAssetResponses.getImgPath())) {

            fmImageView.setVisibility(View.VISIBLE);
            fmImageView.setBackgroundResource(R.color.black);
            subSamIV.setImageURI(Constants.Urls.IMAGE_BASE_URL + driverAssetResponses.getImgPath());

        }

    }

    /**
     * Tells the user to choose the expiry date before a document image can be picked. The OK
     * button only closes the dialog.
     */
    private void popUpAlertDialog(String placholdername, int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DocUploadActivity.this);
        if (Localizer.getLocalizerString("k_r49_s8_plz_sel_exp_dte").equalsIgnoreCase(editTextservervalue.get(index))) {
            builder.setMessage(Localizer.getLocalizerString("k_r49_s8_plz_sel_exp_dte"));
        } else {
            builder.setMessage(Localizer.getLocalizerString("k_r49_s8_plz_sel_exp_dte"));
        }
        builder.setPositiveButton(Localizer.getLocalizerString("k_r8_s8_ok"), (dialogInterface, i) -> dialogInterface.cancel());
        builder.show();
    }

    /**
     * Uploads one document image as base64 JPEG to URL_ADD_DRIVER_ASSET, using asset_type and
     * isFront set by onClick. A null bitmap returns before any request. Any response clears
     * isUploading; success also resets isFront to "0" and fetches the assets again, so the slot
     * gets its new id and thumbnail.
     */
    private void uploadDocument(Bitmap pictureBitmap) {
        if (pictureBitmap == null) {
            return;
        }
        String encoded64ImageStringFromBitmap = com.solrebex.driverapp.utils.Utils.getEncoded64ImageStringFromBitmap(pictureBitmap);
        Map<String, String> params = new HashMap<>();
        params.put(Constants.Keys.DEV_TYPE, Build.BRAND + " " + Build.PRODUCT + " " + Build.MODEL);
        params.put(Constants.Keys.DEVICE_VERSION, Build.VERSION.SDK_INT + "");
        params.put(Constants.Keys.APP_VERSION, "1.0.59");
        params.put("driver_id", controller.getLoggedDriver().getDriverId());
        params.put("asset_type", asset_type);
        params.put("image_type", "jpeg");
        params.put("driver_image", encoded64ImageStringFromBitmap);
        // "-1" means the tapped slot has no stored asset yet, so driver_asset_id is left out of
        // the request.
        if (driverAssetId != null && !driverAssetId.equals("-1")) {
            params.put("driver_asset_id", driverAssetId);
        }
        // Sends the first non-empty date whose field key contains asset_type. For type "license"
        // it sends the first non-empty date of any field.
        for (int i = 0; i < editTextPlaceHolderList.size(); i++) {
            if (editTextPlaceHolderList.get(i).toLowerCase().contains(asset_type.toLowerCase())
                    || asset_type.toLowerCase().equalsIgnoreCase("license")) {
                if (!editTextList.get(i).getText().toString().isEmpty()) {
                    params.put("expire_date", editTextList.get(i).getText().toString());
                    break;
                }
            }
        }
        params.put("is_front", isFront);
        params.put("image_description", "");
        showProgressBar();
        ServerApiCall.callWithApiKeyAndDriverId(this, params,
                Constants.Urls.URL_ADD_DRIVER_ASSET,
                new WebService.DeviceTokenServiceListener() {
                    @Override
                    public void onUpdateDeviceTokenOnServer(Object result, boolean responseStatus, VolleyError error) {
                        hideProgressBar();
                        isUploading = false;
                        if (responseStatus) {
                            String response_body = result.toString();
                            isFront = "0";
                            callGetDriverAsset();
                        }
                    }
                });
    }

    /**
     * Forwards the base activity's current picture bitmap and the given Uri with isCamera false.
     * Nothing happens when no bitmap is available.
     */
    @Override
    public void onStorageImageResult(Uri imagePath) {
        if (getPictureBitmap() != null) {
            processDocImageResult(getPictureBitmap(), imagePath, false);
        }
    }

    /**
     * Uses the temporary camera file as the Uri and marks the result as coming from the camera.
     * Both the bitmap and the path must be present.
     */
    @Override
    public void onCameraImageResult() {
        if (getPictureBitmap() != null && getTempCameraImagePath() != null) {
            processDocImageResult(getPictureBitmap(), Uri.fromFile(new File(getTempCameraImagePath())), true);
        }
    }

    /**
     * Receives the cropped profile photo. It previews the temporary file, keeps its base64 JPEG
     * for docSubmitApi, and hides the progress bar that processDocImageResult showed.
     */
    @Override
    public void onCropImageResult() {
        super.onCropImageResult();
        if (getPictureBitmap() != null && getTempCameraImagePath() != null) {
            //setting uploaded image to imageview
            ivDriverProfile.setImageURI(Uri.fromFile(new File(getTempCameraImagePath())));

            bitmapValueProfileImage = com.solrebex.driverapp.utils.Utils.getEncoded64ImageStringFromBitmap(getPictureBitmap(), Bitmap.CompressFormat.JPEG);
            hideProgressBar();
        }
    }

    /**
     * Limits picture size to 1024 and clears publicInput, so the result is kept locally instead of
     * uploaded as a document. The no-argument selectImage belongs to the base activity.
     */
    private void carImage(boolean isBack) {
        setResizeMax(1024);
        this.isBack = isBack;
        publicInput = null;
        selectImage();
    }

    /**
     * Routes a picked image. With publicInput set it is a document and is uploaded at once.
     * Otherwise a profile photo goes to cropping, and onCropImageResult finishes it, while a car
     * photo is encoded and previewed here. The progress bar shown first is hidden by the upload
     * callback or by the car and crop paths.
     */
    private void processDocImageResult(Bitmap thumbnail, Uri imageUri, boolean isCamera) {
        showProgressBar();
        if (publicInput != null) {
            // The first loop uploads for front inputs and the second for back inputs, each at most
            // once. Since the input's is_front cannot be both "1" and "0", one tap leads to at
            // most one upload.
            for (int i = 0; i < assetTypeList.size(); i++) {
                if (assetTypeList.get(i).toLowerCase().contains(asset_type.toLowerCase()) && publicInput.getIsFront().equalsIgnoreCase("1")) {
                    uploadDocument(thumbnail);
                    break;
                }
            }
            for (int i = 0; i < assetTypeList.size(); i++) {
                if (assetTypeList.get(i).toLowerCase().contains(asset_type.toLowerCase()) && publicInput.getIsFront().equalsIgnoreCase("0")) {
                    uploadDocument(thumbnail);
                    break;
                }
            }
            // Cleared so that a later car or profile pick is not mistaken for a document.
            publicInput = null;
        } else {
            if (isProfilePicture) {
                isProfilePicture = false;
                cropImage(isCamera, imageUri);
            } else {
                //setting picked car image to imageview
                bitmapValueCarImage = com.solrebex.driverapp.utils.Utils.getEncoded64ImageStringFromBitmap(thumbnail, Bitmap.CompressFormat.JPEG);
                ivCarImage.setImageURI(imageUri);
                hideProgressBar();
            }
        }
    }
}
