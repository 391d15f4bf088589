/*
 * Builds a document-upload screen from a JSON layout stored in the "user_docs" setting, lets the
 * user attach front and back images and expiry dates per document, and uploads them to the server.
 * setDynamicLayout parses the layout and, for each document group, calls
 * setHorizontalLinearLayout, which creates the views and fills several index-aligned lists.
 * callGetDriverAsset then fetches the user's existing assets, caches them in the Controller and
 * matches them back onto those lists by asset type. Tapping an image runs onClick, which requires
 * a filled expiry date where one applies and then opens selectImage; the chosen bitmap comes back
 * through the base-class result callbacks into processDocImageResult and uploadDocument. A
 * successful upload calls callGetDriverAsset again, so the views and the cache reflect the new
 * server state.
 */
package com.solrebex.riderapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solrebex.driverapp.GetDriverAsset.GetDriverAsset;
import com.solrebex.driverapp.GetDriverAsset.GetDriverAssetResponse;
import com.solrebex.driverapp.GetStatus.Getstatus;
import com.solrebex.driverapp.GetStatus.Header;
import com.solrebex.driverapp.GetStatus.Input;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.Localizer;
import com.solrebex.merged.common.custom.dateTimePicker.SingleDateAndTimePicker;
import com.solrebex.merged.common.custom.dateTimePicker.dailog.SingleDateAndTimePickerDialog;
import com.solrebex.merged.common.grepixutils.Utils;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.UserModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocUploadUserActivity extends BaseCompatActivity implements View.OnClickListener {

    private final String TAG = DocUploadUserActivity.class.getSimpleName();

    /**
     * One "key placeholder" entry per parsed input of any type; onClick only opens the chooser for
     * an input whose key and placeholder rebuild one of these strings exactly.
     */
    private final List<String> keySelectList = new ArrayList<>();
    /**
     * editTextList, editTextPlaceHolderList and editTextservervalue are index-aligned, with one
     * entry per expiry-date input in layout order.
     */
    private final List<EditText> editTextList = new ArrayList<>();
    private final List<String> editTextPlaceHolderList = new ArrayList<>();
    private final List<String> editTextservervalue = new ArrayList<>();
    /**
     * imageViewList, assetTypeList, placeholdernameslist and frontbacknameslist are index-aligned,
     * with one entry per image input in layout order. callGetDriverAsset and the Save button
     * depend on this alignment.
     */
    private final List<SimpleDraweeView> imageViewList = new ArrayList<>();
    private final List<String> assetTypeList = new ArrayList<>();
    private final List<String> placeholdernameslist = new ArrayList<>();
    private final List<String> frontbacknameslist = new ArrayList<>();

    private TextView nextb;
    private LinearLayout linear_root_documents;
    private SimpleDraweeView subSamIV;
    private FrameLayout fmImageView;
    private ImageView ivCloseImage;
    /**
     * Sent as "is_front" with an upload. It is copied from the tapped input in onClick and reset
     * to "0" after a successful upload.
     */
    private String isFront = "0";
    /**
     * Key of the input whose image is being picked; it is sent as "asset_type" and used to find
     * the matching expiry date.
     */
    private String asset_type = "";
    private SingleDateAndTimePickerDialog singleDateTimePicker;
    private String userDocs;
    /**
     * Replaced for each parsed group, so after layout it holds only the last group's inputs.
     */
    private List<Input> inputList = new ArrayList<>();
    private Controller controller;
    /**
     * String form of the tapped image view's id. Views start with View.NO_ID (-1) and only get a
     * real id once the server reports an asset for them, so "-1" means no existing asset.
     */
    private String driverAssetId;
    /**
     * True from the moment an upload request is sent until its response arrives; while set, taps
     * on images or Save only show the progress bar.
     */
    private boolean isUploading = false;
    /**
     * The input chosen in onClick, kept until the picked image is processed; processDocImageResult
     * clears it so a later result without a fresh tap uploads nothing.
     */
    private Input publicInput;

    /**
     * Key of the last tapped visible image input. It is assigned after onClick runs, so it is not
     * yet updated when the chooser opens.
     */
    public String input_key;
    /**
     * Static flag, true only between onResume and onPause, so other code can check whether this
     * screen is in the foreground.
     */
    public static boolean isActivityOpenned = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_upload_user);
        controller = Controller.getInstance();
        userDocs = controller.getSettingsValueForKeyEmpty("user_docs");
        ImageView backButton = findViewById(R.id.ivBack);
        nextb=findViewById(R.id.nextdoc);
        linear_root_documents = findViewById(R.id.linear_root_documents);
        subSamIV = findViewById(R.id.subSamIV);
        fmImageView = findViewById(R.id.fmImageView);
        ivCloseImage = findViewById(R.id.ivCloseImage);
        linear_root_documents.setVisibility(View.VISIBLE);
        nextb.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        backButton.setOnClickListener(v -> onBackPressed());

        ivCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fmImageView.setVisibility(View.GONE);
            }
        });

        // Save button: checks every image view in layout order. A mandatory input whose view still
        // has id -1 (no asset on the server) shows that document's name and stops. The activity
        // finishes only when the loop reaches the last view, so with no image views the button
        // does nothing.
        nextb.setOnClickListener(v -> {
            if (controller != null && controller.getLoggedUser() != null) {
                if (!isUploading){
                    for (int i = 0; i < imageViewList.size(); i++) {
                        SimpleDraweeView imageView = imageViewList.get(i);
                        Input input = (Input) imageView.getTag();
                        if (input != null) {
                            if (input.getIsMandatory().equalsIgnoreCase("1") && (imageView.getId() == -1)) {
                                Toast.makeText(DocUploadUserActivity.this, Localizer.getLocalizerString(placeholdernameslist.get(i)), Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        // Reached only after all earlier views passed the mandatory check, because
                        // a failing view returns before this point.
                        if (i == imageViewList.size() - 1) {
                            finish();
                        }
                    }
                }  else {
                    showProgressBar();
                }
            }
        });

        // Order matters: the views and lists built by setDynamicLayout must exist before
        // callGetDriverAsset's response is matched against assetTypeList and
        // editTextPlaceHolderList.
        setLocalizerString();
        setDynamicLayout();
        callGetDriverAsset();
    }

    /**
     * Parses userDocs as an array of groups. Each group has a "header" object and an "inputs"
     * array, and each group becomes one bordered block. A JSONException stops parsing at that
     * point, but groups already built stay on screen and the trailing white spacer is still added.
     */
    private void setDynamicLayout() {
        try {
            JSONArray jsonArray = new JSONArray(userDocs);
            for (int i = 0; i < jsonArray.length(); i++) {
                Getstatus getstatus = new Getstatus();

                JSONObject jObject = jsonArray.getJSONObject(i);
                Header header = new Header();
                JSONObject postobj = jObject.getJSONObject("header");
                header.setPlaceholder(postobj.getString("placeholder"));
                header.setType(postobj.getString("type"));
                header.setValue(postobj.getString("value"));
                getstatus.setHeader(header);

                // A fresh list per group, so each Getstatus owns only its own inputs.
                inputList = new ArrayList<>();
                JSONArray inputArray = new JSONArray(jObject.getString("inputs"));

                for (int j = 0; j < inputArray.length(); j++) {

                    Input input = new Input();
                    JSONObject inputObj = inputArray.getJSONObject(j);
                    input.setType(inputObj.getString("type"));
                    input.setServerValue(inputObj.getString("server_value"));
                    input.setValue(inputObj.getString("value"));
                    input.setKey(inputObj.getString("key"));
                    input.setIsMandatory(inputObj.getString("is_mandatory"));

                    // Optional fields get defaults: "input" and "is_front" become empty strings,
                    // and "is_visible" becomes "1", so inputs without it are shown.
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

                    // A missing, JSON null or empty placeholder all become "", so the key entry
                    // for such an input ends in a trailing space, e.g. "license ".
                    if (inputObj.has("placeholder") && !inputObj.isNull("placeholder") && !inputObj.getString("placeholder").isEmpty()) {
                        input.setPlaceholder(inputObj.getString("placeholder"));
                    } else {
                        input.setPlaceholder("");
                    }

                    keySelectList.add(input.getKey() + " " + input.getPlaceholder());

                    inputList.add(input);
                }
                getstatus.setInputs(inputList);
                setHorizontalLinearLayout(getstatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        linear_root_documents.setBackgroundResource(R.color.white);
        // Spacer after all groups, 20 raw pixels tall (not converted from dp) with a 5 dp top
        // margin.
        View viewL = new View(this);
        viewL.setBackgroundColor(getResources().getColor(R.color.white));
        FrameLayout.LayoutParams paramsView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 20);
        paramsView.setMargins(Utils.dpToPx(0), Utils.dpToPx(5), Utils.dpToPx(0), Utils.dpToPx(0));
        viewL.setLayoutParams(paramsView);
        linear_root_documents.addView(viewL);
        linear_root_documents.setBackgroundColor(getResources().getColor(R.color.white));
    }


    /**
     * Builds one group block with the header text, then a row of expiry-date fields, then a row of
     * front/back labels and image views. It also appends to the shared index-aligned lists, so
     * groups must be laid out in the same order as userDocs.
     */
    private void setHorizontalLinearLayout(Getstatus getstatus) {
        LinearLayout horizontalLinearLayout = new LinearLayout(this);
        horizontalLinearLayout.setOrientation(LinearLayout.VERTICAL);
        horizontalLinearLayout.setBackgroundResource(R.drawable.border);

        LinearLayout.LayoutParams docHeader_InputParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        docHeader_InputParam.setMargins(Utils.dpToPx(20),
                Utils.dpToPx(10),
                Utils.dpToPx(20),
                Utils.dpToPx(0));

        horizontalLinearLayout.setLayoutParams(docHeader_InputParam);


        TextView docHeader = new TextView(this);
        LinearLayout.LayoutParams docHeaderParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        docHeaderParam.setMargins(
                Utils.dpToPx(10),
                Utils.dpToPx(20),
                Utils.dpToPx(20),
                Utils.dpToPx(10)
        );

        docHeader.setLayoutParams(docHeaderParam);
        docHeader.setTextSize(14.0f);

        docHeader.setTextColor(getResources().getColor(R.color.black));
        docHeader.setTypeface(Typeface.createFromAsset(DocUploadUserActivity.this.getAssets(), DocUploadUserActivity.this.getResources().getString(R.string.KarlaRegular)));

        docHeader.setText(Localizer.getLocalizerString(getstatus.getHeader().getPlaceholder()));

        horizontalLinearLayout.addView(docHeader);

        LinearLayout subHorizontalLinearLayout2 = new LinearLayout(this);
        LinearLayout.LayoutParams subHLLParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight sum 4 matches one front/back pair: each label takes 1.5 and each image 0.5, so
        // two image inputs fill the row (1.5 + 0.5 + 1.5 + 0.5 = 4).
        subHorizontalLinearLayout2.setWeightSum(4);
        subHLLParam2.setMargins(Utils.dpToPx(20),
                Utils.dpToPx(0),
                Utils.dpToPx(10),
                Utils.dpToPx(20)
        );
        subHorizontalLinearLayout2.setLayoutParams(subHLLParam2);

        LinearLayout subHorizontalLinearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams subHLLParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subHorizontalLinearLayout.setLayoutParams(subHLLParam);

        for (int i = 0; i < getstatus.getInputs().size(); i++) {

            if (getstatus.getInputs().get(i).getType().equalsIgnoreCase("ImageView")) {

                TextView docText = new TextView(this);
                LinearLayout.LayoutParams docTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f);
                docTextParam.setMargins(Utils.dpToPx(20),
                        Utils.dpToPx(20),
                        Utils.dpToPx(50),
                        Utils.dpToPx(10)
                );
                docTextParam.gravity=Gravity.BOTTOM;
                docText.setPadding(Utils.dpToPx(5), 0, Utils.dpToPx(5), 0);
                // INVISIBLE rather than GONE keeps the slot's space, so hidden inputs do not shift
                // the other views in the row.
                docText.setVisibility(getstatus.getInputs().get(i).getIsVisible().equalsIgnoreCase("1") ? View.VISIBLE : View.INVISIBLE);

                docText.setLayoutParams(docTextParam);

                // Only an is_front of exactly "1" (case-insensitive) gets the front label; "0", ""
                // and any other value get the back label.
                if (getstatus.getInputs().get(i).getIsFront().equalsIgnoreCase("1")) {
                    docText.setText(Localizer.getLocalizerString("k_r46_s8_frnt"));
                    frontbacknameslist.add(Localizer.getLocalizerString("k_r46_s8_frnt"));
                } else {
                    docText.setText(Localizer.getLocalizerString("k_r47_s8_back"));
                    frontbacknameslist.add(Localizer.getLocalizerString("k_r47_s8_back"));
                }
                docText.setTextSize(14.0f);

                docText.setTextColor(getResources().getColor(R.color.black));
                docText.setTypeface(Typeface.createFromAsset(DocUploadUserActivity.this.getAssets(), DocUploadUserActivity.this.getResources().getString(R.string.KarlaRegular)));

                subHorizontalLinearLayout2.addView(docText);

                SimpleDraweeView imageView = new SimpleDraweeView(this);
                // The Input is stored as the view's tag; onClick and the Save button read it back
                // from here.
                imageView.setTag(getstatus.getInputs().get(i));
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setVisibility(getstatus.getInputs().get(i).getIsVisible().equalsIgnoreCase("1") ? View.VISIBLE : View.INVISIBLE);
                imageView.getHierarchy().setPlaceholderImage(ContextCompat.getDrawable(DocUploadUserActivity.this, R.drawable.ic_outline_add_photo_alternate_24), ScalingUtils.ScaleType.CENTER_INSIDE);
                imageView.getHierarchy().setFailureImage(ContextCompat.getDrawable(DocUploadUserActivity.this, R.drawable.ic_outline_add_photo_alternate_24), ScalingUtils.ScaleType.CENTER_INSIDE);
                imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams signUpParams = new LinearLayout.LayoutParams(
                        Utils.dpToPx(56),
                        Utils.dpToPx(56),
                        0.5f
                );
                signUpParams.setMargins(Utils.dpToPx(0), Utils.dpToPx(5), Utils.dpToPx(20), Utils.dpToPx(5));
                // No id is set here, so the view keeps View.NO_ID (-1) until callGetDriverAsset
                // assigns the server's asset id.
                imageView.setImageResource(R.drawable.ic_outline_add_photo_alternate_24);

                imageView.setLayoutParams(signUpParams);

                subHorizontalLinearLayout2.addView(imageView);

                // Effectively-final copy of the loop index for use inside the click listener.
                int finalA = i;

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Invisible inputs ignore taps. For visible ones the view's current id is
                        // saved as driverAssetId before onClick, so uploadDocument knows whether
                        // an asset already exists.
                        Input input = getstatus.getInputs().get(finalA);
                        if (input.getIsVisible().equalsIgnoreCase("1")) {
                            driverAssetId = String.valueOf(imageView.getId());
                            DocUploadUserActivity.this.onClick(v);
                            input_key = input.getKey();
                        }

                    }
                });

                imageViewList.add(imageView);
                assetTypeList.add(getstatus.getInputs().get(i).getKey());
                // Localized server_value of the input, shown as the Save button's toast when this
                // mandatory image is missing.
                placeholdernameslist.add(Localizer.getLocalizerString(getstatus.getInputs().get(i).getServerValue()));

            } else if (getstatus.getInputs().get(i).getType().equalsIgnoreCase("EditText")) {

                LinearLayout editTextDocumentLL = new LinearLayout(this);
                LinearLayout.LayoutParams editTextDocumentLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                editTextDocumentLLP.setMargins(Utils.dpToPx(20),
                        Utils.dpToPx(0),
                        Utils.dpToPx(10),
                        Utils.dpToPx(0)
                );
                editTextDocumentLL.setWeightSum(2);
                editTextDocumentLL.setLayoutParams(editTextDocumentLLP);


                TextView expiryDate = new TextView(this);
                LinearLayout.LayoutParams expiryDateParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                expiryDateParam.setMargins(Utils.dpToPx(20),
                        Utils.dpToPx(20),
                        Utils.dpToPx(70),
                        Utils.dpToPx(10)
                );
                expiryDateParam.gravity = Gravity.CENTER;
                expiryDate.setLayoutParams(expiryDateParam);
                expiryDate.setText(Localizer.getLocalizerString("k_r45_s8_dte_of_exp"));
                expiryDate.setTextSize(14.0f);

                expiryDate.setTextColor(getResources().getColor(R.color.black));
                expiryDate.setTypeface(Typeface.createFromAsset(DocUploadUserActivity.this.getAssets(), DocUploadUserActivity.this.getResources().getString(R.string.KarlaRegular)));
                editTextDocumentLL.addView(expiryDate);

                // Date fields are not focusable or editable by typing; a tap opens datePicker,
                // which fills the text.
                EditText editTextDate = new EditText(this);

                editTextDate.setId(imageViewList.get(i - 1).getId());
                editTextDate.setBackgroundColor(getResources().getColor(R.color.white));
                // Tagged with the group header's placeholder, not with an Input like the image
                // views.
                editTextDate.setTag(getstatus.getHeader().getPlaceholder());

                LinearLayout.LayoutParams editTextDocumentLLParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                editTextDocumentLLParam.setMargins(
                        Utils.dpToPx(20),
                        Utils.dpToPx(4),
                        Utils.dpToPx(20),
                        Utils.dpToPx(5)

                );

                editTextDate.setLayoutParams(editTextDocumentLLParam);
                editTextDate.setHint(Localizer.getLocalizerString(getstatus.getInputs().get(i).getPlaceholder()));
                editTextDate.setTextSize(15.0f);
                editTextDate.setTypeface(Typeface.createFromAsset(DocUploadUserActivity.this.getAssets(), DocUploadUserActivity.this.getResources().getString(R.string.KarlaRegular)));
                editTextDocumentLL.addView(editTextDate);
                editTextDate.setFocusable(false);
                editTextDate.setFocusableInTouchMode(false);
                editTextDate.setClickable(false);

                editTextList.add(editTextDate);
                // Stores the key of the group's first input, not this input's key. onClick,
                // uploadDocument and callGetDriverAsset match image asset types against these keys
                // with a substring test.
                editTextPlaceHolderList.add(getstatus.getInputs().get(0).getKey());
                editTextservervalue.add(Localizer.getLocalizerString(getstatus.getInputs().get(i).getServerValue()));

                // The field is disabled at once so repeated taps cannot stack pickers. The picker
                // re-enables it when shown or when a valid date is chosen.
                editTextDate.setOnClickListener(v -> {
                    editTextDate.setEnabled(false);
                    datePicker(editTextDate);
                });

                subHorizontalLinearLayout.addView(editTextDocumentLL);
            }
        }

        horizontalLinearLayout.addView(subHorizontalLinearLayout);

        horizontalLinearLayout.addView(subHorizontalLinearLayout2);
        linear_root_documents.addView(horizontalLinearLayout);
    }

    /**
     * Shows a year/month/day picker whose earliest and default date is now plus two hours plus
     * BOOKING_TIME_RIDE_LATER seconds (multiplied by 1000 to get milliseconds). A chosen date is
     * written into the given field as yyyy-MM-dd in English locale digits.
     */
    private void datePicker(EditText editTextDate) {

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR, 2);
        long currentTime = cal.getTimeInMillis();
        Date yourDate = new Date(currentTime + Constants.Values.BOOKING_TIME_RIDE_LATER * 1000);

        singleDateTimePicker = new SingleDateAndTimePickerDialog.Builder(DocUploadUserActivity.this)
                .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                    @Override
                    public void onDisplayed(SingleDateAndTimePicker picker) {
                        Log.d("pickerlis", picker + "");
                    }
                }).curved()
                .mustBeOnFuture()
                .title(Localizer.getLocalizerString("k_r49_s8_plz_sel_exp_dte"))
                .mainColor(getResources().getColor(R.color.black_dark))
                .minDateRange(yourDate).defaultDate(yourDate)
                .setCancelable()
                .displayMinutes(false)
                .displayHours(false)
                .displayDays(false)
                .displayMonth(true)
                .displayYears(true)
                .displayDaysOfMonth(true)
                .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                    @Override
                    public void onDisplayed(SingleDateAndTimePicker picker) {
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(20);
                        editTextDate.setEnabled(true);
                    }
                })
                .listener(date -> {
                    // Dates before the minimum are rejected with a toast and the field text stays
                    // unchanged. In that branch the field is only re-enabled through the display
                    // listener.
                    if (date.getTime() < yourDate.getTime()) {
                        Toast.makeText(controller, Localizer.getLocalizerString("k_r31_s8_select_future_date"), Toast.LENGTH_SHORT).show();
                    } else {
                        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        String filterDate = originalFormat.format(date);

                        editTextDate.setText(filterDate);

                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(20);
                        editTextDate.setEnabled(true);
                    }
                })
                .minDateRange(yourDate).build();


        singleDateTimePicker.display();
    }


    /**
     * Sets the localized texts of the Save button and the screen title.
     */
    private void setLocalizerString() {
        TextView nextb = findViewById(R.id.nextdoc);
        nextb.setText(Localizer.getLocalizerString("k_34_s6_save"));
        TextView uploadDoc = findViewById(R.id.tv_upload_documents);
        uploadDoc.setText(Localizer.getLocalizerString("k_3_s6_upload_doc"));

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
     * Fetches the user's assets, caches the parsed list in the Controller for selectImage and
     * viewImage, and projects each asset onto the views. A front asset goes to the first image
     * view whose key contains its asset_type. A back asset goes to the view right after that first
     * match, which assumes the front input comes immediately before the back one. Nothing is sent
     * when no user is logged in.
     */
    private void callGetDriverAsset() {
        final UserModel loggedDriver = controller.getLoggedUser();
        if (loggedDriver == null) {
            return;
        }
        Map<String, String> vollyParams = new HashMap<>();
        vollyParams.put(Constants.Keys.USER_ID, loggedDriver.getUserId());
        vollyParams.put(Constants.Keys.API_KEY, loggedDriver.getApiKey());

        WebService.executeRequest(this, vollyParams, Constants.Urls.URL_GET_USER_ASSET, (response, success, error) -> {
            if (success) {
                GetDriverAsset getDriverAsset = new GetDriverAsset();
                try {
                    JSONObject jObject = new JSONObject(response.toString());
                    JSONArray jsonArray = new JSONArray(jObject.getString("response"));
                    getDriverAsset.setCode(jObject.getInt("code"));
                    getDriverAsset.setNextOffset(jObject.getString("next_offset"));
                    getDriverAsset.setLastOffset(jObject.getString("last_offset"));
                    getDriverAsset.setMessage(jObject.getString("message"));

                    Type listType = new TypeToken<List<GetDriverAssetResponse>>() {
                    }.getType();
                    List<GetDriverAssetResponse> topBannersList = new Gson().fromJson(String.valueOf(jsonArray), listType);
                    getDriverAsset.setGetDriverAssetResponse(topBannersList);
                    controller.setUserAsset(getDriverAsset);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String userassetid = jsonObject.getString("user_asset_id");
                        String assettype = jsonObject.getString("asset_type");
                        String isfront = jsonObject.getString("is_front");
                        String imgPath = jsonObject.getString("img_path");
                        String expire_date = jsonObject.getString("expire_date");

                        for (int j = 0; j < assetTypeList.size(); j++) {

                            // Substring match, case-insensitive: a key such as "driving_license"
                            // matches asset_type "license". Setting the view's id to user_asset_id
                            // marks the input as present for the Save check and as an existing
                            // asset for later uploads.
                            if ((assetTypeList.get(j).toLowerCase().contains(assettype.toLowerCase())) && isfront.equalsIgnoreCase("1")) {
                                imageViewList.get(j).setId(Integer.parseInt(userassetid));
                                imageViewList.get(j).setImageURI(Constants.Urls.IMAGE_BASE_URL + imgPath);
                                break;

                            }
                        }
                        for (int j = 0; j < assetTypeList.size(); j++) {

                            // For a back image the index is j + 1. Example: assetTypeList
                            // ["license", "license"] with asset_type "license" and is_front "0"
                            // matches at j = 0, so view 1 is updated. A match at the last index
                            // would point one past the list.
                            if ((assetTypeList.get(j).toLowerCase().contains(assettype.toLowerCase())) && isfront.equalsIgnoreCase("0")) {

                                imageViewList.get(j + 1).setId(Integer.parseInt(userassetid));
                                imageViewList.get(j + 1).setImageURI(Constants.Urls.IMAGE_BASE_URL + imgPath);

                                break;
                            }
                        }


                        // Expiry dates are taken only from front assets. The first entry whose key
                        // contains the asset type receives the date; when the asset type is
                        // "license", the first entry is taken whatever its key.
                        for (int j = 0; j < editTextPlaceHolderList.size(); j++) {
                            if ((editTextPlaceHolderList.get(j).toLowerCase().contains(assettype.toLowerCase()) || assettype.toLowerCase().equalsIgnoreCase("license")) && isfront.equals("1")) {
                                editTextList.get(j).setText(expire_date);
                                break;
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
     * Opens a dialogue for viewing the current image or selecting a new one from camera or gallery.
     *
     * @param input the document input the image belongs to
     */
    public void selectImage(Input input) {
        // Chosen options are identified by comparing the localized label text, so each label must
        // differ from the others for the right action to run.
        try {
            final List<String> options = new ArrayList<>();
            GetDriverAssetResponse assetResponse = getUserAssetResponse(input.getKey(), input.getIsFront());
            // "View" is offered only when the cached asset for this key and side has an image
            // path.
            if (assetResponse != null && !com.solrebex.driverapp.utils.Utils.isNullOrEmpty(assetResponse.getImgPath())) {
                options.add(Localizer.getLocalizerString("k_97_s4_view"));
            }
            options.add(Localizer.getLocalizerString("k_28_s6_camera_j"));
            options.add(Localizer.getLocalizerString("k_29_s6_gallery_j"));
            options.add(Localizer.getLocalizerString("k_30_s6_cancel_j"));

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(Localizer.getLocalizerString("k_r18_s5_chse_img"));
            builder.setItems(options.toArray(new String[0]), (dialog, item) -> {
                if (options.get(item).equalsIgnoreCase(Localizer.getLocalizerString("k_97_s4_view"))) {
                    dialog.dismiss();
                    viewImage(input);
                } else if (options.get(item).equalsIgnoreCase(Localizer.getLocalizerString("k_28_s6_camera_j"))) {
                    dialog.dismiss();
                    checkAndOpenCamera();
                } else if (options.get(item).equalsIgnoreCase(Localizer.getLocalizerString("k_29_s6_gallery_j"))) {
                    dialog.dismiss();
                    openFileExplorer();

                } else if (options.get(item).equalsIgnoreCase(Localizer.getLocalizerString("k_30_s6_cancel_j"))) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            Log.e(TAG, "Camera Permission error: " + e.getMessage(), e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-screen image preview if it is open, and leaves the screen
        // only otherwise.
        if (fmImageView.getVisibility() == View.VISIBLE) {
            fmImageView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Looks up the cached asset whose type equals the key (case-insensitive) and whose is_front
     * matches. It returns null when nothing matches, and also when any exception occurs, such as
     * when the cache is not yet set.
     */
    private GetDriverAssetResponse getUserAssetResponse(String key, String isFront) {
        try {
            for (GetDriverAssetResponse assetResponse : controller.getGetUserAsset().getGetDriverAssetResponse()) {
                // Exact type comparison here, unlike the substring matching used when laying out
                // server assets.
                if (assetResponse != null && assetResponse.getAssetType() != null && assetResponse.getAssetType().equalsIgnoreCase(key) && assetResponse.getIsFront().equalsIgnoreCase(isFront)) {
                    return assetResponse;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getDriverAssetResponse: " + e.getMessage(), e);
        }

        return null;
    }


    /**
     * Gate before picking an image for the tapped input. When any group has an expiry field, every
     * such field whose stored key contains the input's key must be filled; the first empty one
     * shows a prompt and stops. The chooser opens only when the loop reaches the last entry.
     * Example: keys ["license", "insurance"] with key "license" and an empty first date show the
     * prompt; with that date filled, index 1 is last and the chooser opens.
     */
    @Override
    public void onClick(View v) {
        Input input = (Input) v.getTag();
        setResizeMax(1024);
        // While an upload is running, taps only show the progress bar.
        if (isUploading) {
            showProgressBar();
        } else {
            if (editTextPlaceHolderList.size() > 0) {
                for (int i = 0; i < editTextPlaceHolderList.size(); i++) {
                    String list = editTextPlaceHolderList.get(i);

                    if (list.toLowerCase().contains(input.getKey().toLowerCase())) {

                        if (editTextList.get(i).getText().toString().isEmpty()) {
                            popUpAlertDialog(input.getKey(), i);
                            break;
                        } else if (i == editTextPlaceHolderList.size() - 1) {
                            // Opens the chooser only if the input's key and placeholder rebuild an
                            // entry of keySelectList. The selection state is stored first, because
                            // the image result callbacks read asset_type, isFront and publicInput
                            // later.
                            for (int j = 0; j < keySelectList.size(); j++) {
                                if (!keySelectList.get(j).equals(input.getKey() + " " + input.getPlaceholder())) {
                                    continue;
                                }
                                asset_type = input.getKey();
                                isFront = input.getIsFront();
                                publicInput = input;
                                selectImage(input);
                                break;
                            }
                        } else {
                            // A filled, matching entry that is not the last one defers the
                            // decision to a later iteration, which reaches the last index through
                            // either branch.
                            continue;
                        }
                    } else if (!list.toLowerCase().contains(input.getKey().toLowerCase())) {
                        if (i == editTextPlaceHolderList.size() - 1) {

                            for (int j = 0; j < keySelectList.size(); j++) {
                                if (!keySelectList.get(j).equals(input.getKey() + " " + input.getPlaceholder())) {
                                    continue;
                                }
                                asset_type = input.getKey();
                                isFront = input.getIsFront();
                                publicInput = input;
                                selectImage(input);
                                break;
                            }
                        }
                    }
                }
            } else {
                // With no expiry fields anywhere, no date is required and the chooser opens
                // directly.
                for (int j = 0; j < keySelectList.size(); j++) {
                    if (!keySelectList.get(j).equals(input.getKey() + " " + input.getPlaceholder())) {
                        continue;
                    }
                    asset_type = input.getKey();
                    isFront = input.getIsFront();
                    publicInput = input;
                    selectImage(input);
                    break;
                }
            }
        }
    }

    /**
     * Shows the expiry-date prompt with an OK button that closes it; position indexes
     * editTextservervalue.
     */
    private void popUpAlertDialog(String key, int position) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(DocUploadUserActivity.this);
        if (Localizer.getLocalizerString("k_r49_s8_plz_sel_exp_dte").equalsIgnoreCase(editTextservervalue.get(position))) {
            dialog.setMessage(Localizer.getLocalizerString("k_r49_s8_plz_sel_exp_dte"));
        } else {
            dialog.setMessage(Localizer.getLocalizerString("k_r49_s8_plz_sel_exp_dte"));
        }

        dialog.setPositiveButton(Localizer.getLocalizerString("k_r8_s8_ok"), ((dialog1, which) -> dialog1.cancel()));
        dialog.show();
    }

    /**
     * Sends the bitmap as a base64 string with the selected asset_type and isFront. It reuses the
     * existing asset's id when the tapped view had one, so the server can update that asset
     * instead of adding a new one. A null bitmap sends nothing.
     */
    private void uploadDocument(Bitmap imageBitmap) {
        if (imageBitmap != null) {
            String encodedImage = com.solrebex.driverapp.utils.Utils.getEncoded64ImageStringFromBitmap(imageBitmap);
            UserModel loggedDriver = controller.getLoggedUser();
            Map<String, String> vollyParams = new HashMap<>();
            vollyParams.put(Constants.Keys.USER_ID, loggedDriver.getUserId());
            vollyParams.put(Constants.Keys.API_KEY, loggedDriver.getApiKey());
            vollyParams.put(Constants.Keys.DEV_TYPE, Build.BRAND + " " + Build.PRODUCT + " " + Build.MODEL);
            vollyParams.put(Constants.Keys.DEVICE_VERSION, "" + Build.VERSION.SDK_INT);
            vollyParams.put(Constants.Keys.APP_VERSION, "1.0.59");
            vollyParams.put("asset_type", asset_type);
            vollyParams.put("image_type", "jpeg");
            vollyParams.put("user_image", encodedImage);
            // "-1" is the id of a view with no server asset, so the parameter is left out for new
            // documents.
            if (driverAssetId != null && !driverAssetId.equals("-1")) {
                vollyParams.put("user_asset_id", driverAssetId);
            }
            // Attaches the first non-empty expiry date whose stored key contains asset_type, or
            // the first non-empty one when asset_type is "license". If none is found, no
            // expire_date is sent.
            for (int i = 0; i < editTextPlaceHolderList.size(); i++) {
                if (editTextPlaceHolderList.get(i).toLowerCase().contains(asset_type.toLowerCase()) || asset_type.toLowerCase().equalsIgnoreCase("license")) {
                    if (!editTextList.get(i).getText().toString().isEmpty()) {
                        vollyParams.put("expire_date", editTextList.get(i).getText().toString());
                        break;
                    }
                }
            }
            vollyParams.put("is_front", isFront);
            vollyParams.put("image_description", "");
            // Set before the request starts so that taps during the upload are blocked; the
            // response callback clears it on both success and failure.
            isUploading = true;
            showProgressBar();

            WebService.executeRequest(this, vollyParams, Constants.Urls.URL_ADD_USER_ASSET, (response, success, error) -> {
                hideProgressBar();
                isUploading = false;
                if (success) {
                    response.toString();
                    // After success the asset list is fetched again, which assigns the new asset
                    // id to the view and shows the uploaded image.
                    isFront = "0";
                    callGetDriverAsset();
                }
            });
        }
    }

    /**
     * Opens the full-screen preview with the cached image for this input's key and side; it does
     * nothing when there is no cached image path.
     */
    private void viewImage(Input input) {
        if (input != null) {
            GetDriverAssetResponse assetResponse = getUserAssetResponse(input.getKey(), input.getIsFront());
            if (assetResponse != null && !com.solrebex.driverapp.utils.Utils.isNullOrEmpty(assetResponse.getImgPath())) {
                fmImageView.setVisibility(View.VISIBLE);
                fmImageView.setBackgroundResource(R.color.black);
                subSamIV.setImageURI(Constants.Urls.IMAGE_BASE_URL + assetResponse.getImgPath());
            }
        }
    }

    @Override
    public void onStorageImageResult(Uri uri) {
        // Both callbacks pass the picked bitmap on only when it exists; the camera path also needs
        // the temporary image path.
        if (getPictureBitmap() != null) {
            processDocImageResult(getPictureBitmap(), uri);
        }
    }

    @Override
    public void onCameraImageResult() {
        if (getPictureBitmap() != null && getTempCameraImagePath() != null) {
            processDocImageResult(getPictureBitmap(), Uri.fromFile(new File(getTempCameraImagePath())));
        }
    }

    /**
     * Uploads the picked bitmap for the input chosen in onClick. The two loops test mutually
     * exclusive sides ("1" and "0"), so at most one upload starts, and none when is_front has any
     * other value. The progress bar is hidden here unless an upload took over, in which case the
     * upload's response hides it.
     */
    private void processDocImageResult(Bitmap pictureBitmap, Uri uri) {
        showProgressBar();
        if (publicInput != null) {
            for (int i = 0; i < assetTypeList.size(); i++) {
                if ((assetTypeList.get(i).toLowerCase().contains(asset_type.toLowerCase()) && publicInput.getIsFront().equalsIgnoreCase("1"))) {
                    uploadDocument(pictureBitmap);
                    break;
                }
            }
            for (int i = 0; i < assetTypeList.size(); i++) {
                if ((assetTypeList.get(i).toLowerCase().contains(asset_type.toLowerCase()) && publicInput.getIsFront().equalsIgnoreCase("0"))) {
                    uploadDocument(pictureBitmap);
                    break;
                }
            }
            // uploadDocument sets isUploading when it sends the request, so this check tells
            // whether the request's callback will hide the progress bar instead.
            if (!isUploading) {
                hideProgressBar();
            }
            publicInput = null;
        } else {
            hideProgressBar();
        }
    }
}
