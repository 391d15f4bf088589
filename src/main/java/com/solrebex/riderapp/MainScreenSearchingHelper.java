/*
 * Manages the rider's pickup and drop selection on the main map screen. A selection starts from
 * three places: text typed into the two search fields, which fetches place predictions; a tapped
 * prediction, which is geocoded by place id; and a tap on the map, which reverse-geocodes the
 * camera centre. All results are written into the shared PickDropSelectionModel held by
 * Controller. Each path then calls manageUiAfterSearching, which either requests a route once both
 * points are set or resets the map and prompts for the missing point. The static
 * isFromUpdateTextFromCallTrip flag stops text the code writes itself from starting a new
 * prediction search.
 */
package com.solrebex.riderapp;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.solrebex.driverapp.R;
import com.solrebex.driverapp.databinding.ActivityMainScreenBinding;
import com.solrebex.driverapp.databinding.MainScreenSearchHeaderBinding;
import com.solrebex.driverapp.utils.Utils;
import com.solrebex.driverapp.webservice.Constants;
import com.solrebex.merged.common.Controller;
import com.solrebex.merged.common.custom.BEditText;
import com.solrebex.merged.common.grepixutils.WebService;
import com.solrebex.merged.common.models.geocoder.GeoCoderResponse;
import com.solrebex.merged.common.models.geocoder.Result;
import com.solrebex.riderapp.MapHelper.DirectionFinder;
import com.solrebex.riderapp.MapHelper.adapter.AutoCompleteAdapter;
import com.solrebex.riderapp.MapHelper.model.PlacePredictions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.solrebex.merged.common.Localizer.getLocalizerString;
import static com.solrebex.riderapp.utils.Utils.isNullOrEmpty;

/**
 * Holds the activity and both view bindings, and registers every listener from its constructor, so
 * it must be built once those bindings are inflated.
 */
public class MainScreenSearchingHelper {
    MainScreenActivity activity;
    ActivityMainScreenBinding binding;
    MainScreenSearchHeaderBinding bindingMainScreenSearchHeader;
    private static final String TAG = "MainScreenSearchingHelper";
    /**
     * Public flag that is only written here, when the pickup is cancelled, where it is reset to
     * false.
     */
    public boolean isDropSelect = false;
    private Controller controller;
    int flagCheck = 0;
    String hatchBackOnly = "";
    /**
     * Set to true just before the code writes text into a search field. The field's text watcher
     * then hides the result list and sends no prediction request, and resets the flag to false.
     * The watcher only reads the flag when the text meets its length threshold. The field is
     * static, so every instance shares it.
     */
    public static boolean isFromUpdateTextFromCallTrip;

    /**
     * The context must be a MainScreenActivity, because the cast throws otherwise. The constructor
     * sets the centre prompt to the pickup wording before it wires the fields, so a fresh screen
     * starts by asking for a pickup.
     */
    public MainScreenSearchingHelper(Context context, ActivityMainScreenBinding binding, MainScreenSearchHeaderBinding bindingMainScreenSearchHeader) {
        this.activity = (MainScreenActivity) context;
        this.binding = binding;
        this.bindingMainScreenSearchHeader = bindingMainScreenSearchHeader;
        controller = (Controller) this.activity.getApplicationContext();
        binding.tvCenterText.setText(String.format("%s %s", getLocalizerString("k_r61_s3_pick_rup"), getLocalizerString("k_r62_s3_tap_hre")));
        manageSerching();
    }

    /**
     * Uses the map camera's target, the centre of the screen, as the chosen point. With no pickup
     * set, the point becomes the pickup. With a pickup but no drop, it becomes the drop only when
     * Utils.distance from the pickup is over 100; otherwise the same-location popup is shown. When
     * both are already set, or the model is null, a tap does nothing.
     */
    public void onTapLayoutClecked(View view) {
        PickDropSelectionModel pickDropSelectionModel = controller.getPickDropSelectionModelObserver();
        if (pickDropSelectionModel != null) {
            LatLng latLng = activity.mMap.getCameraPosition().target;
            if (!pickDropSelectionModel.isPickUpSelected) {
                activity.isRouteNotDraw = true;
                fatchAddress(latLng.latitude, latLng.longitude, true, pickDropSelectionModel);
            } else if (!pickDropSelectionModel.isDropSelected) {
                if (Utils.distance(pickDropSelectionModel.pickUpLatLng, latLng) > 100) {
                    fatchAddress(latLng.latitude, latLng.longitude, false, pickDropSelectionModel);
                } else {
                    activity.showSameLocationPopup();
                }
            }
        }
    }

    /**
     * Reverse-geocodes a coordinate and stores the resulting address as the pickup or the drop.
     * The host can be overridden with the system property "solrebex.host"; by default the request
     * goes to maps.google.com. The value stored under "gkey" is sent as the key parameter.
     */
    private void fatchAddress(final double latitude, final double longitude, final boolean isPickUp, final PickDropSelectionModel pickdropModel) {
        activity.showProgressBar();
        String url = System.getProperty("solrebex.host", "https://maps.google.com/") + "maps/api/geocode/json?latlng=" + latitude + "," + longitude + "&key=" + Controller.getInstance().getConstantsValueForKeyEmpty("gkey");
        // Replaces every space with %20, because the URL is built by plain concatenation and is
        // not otherwise encoded.
        url = url.replaceAll(" ", "%20");
        WebService.DeviceTokenServiceListener tokenServiceListener = new WebService.DeviceTokenServiceListener() {
            @Override
            public void onUpdateDeviceTokenOnServer(Object result, boolean isKill, VolleyError error) {
                activity.hideProgressBar();
                if (isKill) {
                    try {
                        if (result != null) {
                            JSONObject object = new JSONObject(result.toString());
                            String status = object.getString("status");
                            // Only status OK with a non-empty results array updates the selection,
                            // and only the first result is used.
                            if (status.equalsIgnoreCase("OK")) {
                                if (object.has("results")) {
                                    JSONArray resultArray = object.getJSONArray("results");
                                    if (resultArray.length() > 0) {
                                        String address = resultArray.getJSONObject(0).optString("formatted_address");
                                        // With no formatted address, the code falls back to the
                                        // long_name of an address component whose types include
                                        // "locality". The break leaves only the types loop, so the
                                        // outer loop goes on, and a later locality component would
                                        // overwrite the earlier one.
                                        if (address.equals("")) {
                                            JSONObject object_value;
                                            if (resultArray.length() > 0) {
                                                JSONArray arrayAddress = resultArray.getJSONObject(0).getJSONArray("address_components");
                                                for (int k = 0; k < arrayAddress.length(); k++) {
                                                    object_value = arrayAddress.getJSONObject(k);
                                                    JSONArray typeArray = object_value.getJSONArray("types");
                                                    for (int j = 0; j < typeArray.length(); j++) {
                                                        String type = typeArray.getString(j);
                                                        if (type.equals("locality")) {
                                                            if (isPickUp) {
                                                                pickdropModel.setPickData(true, object_value.getString("long_name"), new LatLng(latitude, longitude));
                                                                // The flag is raised before setText so the pickup
                                                                // watcher does not start a prediction search for the
                                                                // name written here.
                                                                isFromUpdateTextFromCallTrip = true;
                                                                bindingMainScreenSearchHeader.msaEdPickup.setText(object_value.getString("long_name"));

                                                            } else {
                                                                pickdropModel.setDropData(true, object_value.getString("long_name"), new LatLng(latitude, longitude));
                                                                isFromUpdateTextFromCallTrip = true;

                                                                bindingMainScreenSearchHeader.msaEdDrop.setText(object_value.getString("long_name"));
                                                            }
                                                            manageUiAfterSearching();

                                                            break;
                                                        }
                                                    }
                                                }

                                            }
                                        } else {
                                            // On a pickup, the details link is shown. If no drop
                                            // is chosen yet, the drop field is emptied and the
                                            // prompt switches to the drop-off wording, so the next
                                            // tap picks the drop.
                                            if (isPickUp) {
                                                pickdropModel.setPickData(true, address, new LatLng(latitude, longitude));
                                                bindingMainScreenSearchHeader.msaTvPickupSearchDetails.setVisibility(View.VISIBLE);
                                                isFromUpdateTextFromCallTrip = true;
                                                bindingMainScreenSearchHeader.msaEdPickup.setText(address);
                                                if (!pickdropModel.isDropSelected) {
                                                    try {
                                                        bindingMainScreenSearchHeader.msaEdDrop.setText("");
                                                        binding.tvCenterText.setText(String.format("%s %s", getLocalizerString("k_r63_s3_drop_off"), getLocalizerString("k_r62_s3_tap_hre")));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                manageUiAfterSearching();
                                            } else {
                                                // Mirrors the pickup branch. If the pickup is still
                                                // missing, the pickup field is emptied and the
                                                // prompt goes back to the pickup wording.
                                                pickdropModel.setDropData(true, address, new LatLng(latitude, longitude));
                                                isFromUpdateTextFromCallTrip = true;
                                                bindingMainScreenSearchHeader.msaEdDrop.setText(address);
                                                if (!pickdropModel.isPickUpSelected) {
                                                    try {
                                                        bindingMainScreenSearchHeader.msaEdPickup.setText("");
                                                        binding.tvCenterText.setText(String.format("%s %s", getLocalizerString("k_r61_s3_pick_rup"), getLocalizerString("k_r62_s3_tap_hre")));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                manageUiAfterSearching();
                                            }

                                        }

                                    }
                                }
                            } else if (status.equalsIgnoreCase("OVER_QUERY_LIMIT")) {
                                // On a quota error, the server's own error_message text is shown
                                // to the user.
                                Toast.makeText(activity, object.getString("error_message"), Toast.LENGTH_LONG).show();
                            } else {
                                // Any other status, for example one with no results, produces the
                                // same localized "unable to fetch" toast. The toast names the
                                // pickup or the drop, depending on isPickUp.
                                Toast.makeText(activity, getLocalizerString("k_2_23_unable_fetch_location") + (
                                        isPickUp ? getLocalizerString("k_1_s11_pickup_n_loc") : getLocalizerString("k_11_s8_search_drop_location")) +
                                                getLocalizerString("k_10_s3_plz_try_again"), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(activity, getLocalizerString("k_2_23_unable_fetch_location") + (
                                    isPickUp ? getLocalizerString("k_1_s11_pickup_n_loc") : getLocalizerString("k_11_s8_search_drop_location")) +
                                            getLocalizerString("k_10_s3_plz_try_again"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON, or lacks a field read with getString or
                        // getJSONArray, ends here with the same toast.
                        Toast.makeText(activity, getLocalizerString("k_2_23_unable_fetch_location") + (
                                isPickUp ? getLocalizerString("k_1_s11_pickup_n_loc") : getLocalizerString("k_11_s8_search_drop_location")) +
                                        getLocalizerString("k_10_s3_plz_try_again"), Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (error != null) {
                        Toast.makeText(activity, getLocalizerString("k_2_23_unable_fetch_location") + (
                                isPickUp ? getLocalizerString("k_1_s11_pickup_n_loc") : getLocalizerString("k_11_s8_search_drop_location")) +
                                        getLocalizerString("k_10_s3_plz_try_again"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        // Sent with a 60000 ms timeout and the tag "tag". That tag differs from
        // activity.GETPLACESHIT, the tag the prediction runnables pass to cancelRequestInQueue.
        WebService.executeRequestThirdParty(activity, Request.Method.GET, null, url, 60000, "tag", true, false, null, tokenServiceListener);
    }


    /**
     * Clears only the drop and keeps the pickup.
     */
    void onDropCancelClicked() {
        // Selection can only be cleared while no trip is running
        if (controller.getCurrentTrip() == null || controller.getCurrentTrip().getTrip_id() == null) {
            // Hides the keyboard using the window token of the drop icon's view.
            hideKeyboard(activity.findViewById(R.id.msa_iv_drop_search));
            // Turns the drop icon back to a disabled plus, so it cannot be tapped again until a
            // search restarts.
            manageButton(false, false);
            // The drop data is cleared before manageUiAfterSearching runs. That makes it take the
            // "not both selected" path, which resets the map and prompts for a drop.
            controller.getPickDropSelectionModelObserver().setDropData(false, "", null);
            manageUiAfterSearching();
            activity.isRouteNotDraw = true;
            // After the reset, the ride and payment layouts are shown again, booking confirmation
            // is hidden and the drawn route is removed.
            binding.rideLaout.setVisibility(View.VISIBLE);
            binding.layoutPayMethod.setVisibility(View.VISIBLE);
            binding.layoutConfirmBooking.setVisibility(View.GONE);
            activity.clearRouteAnimation(true);
            Log.d("MainScreenSearch", "onCancelTrip: onDropCancelClicked: ");
        }
    }

    /**
     * Clears the pickup and the drop together. Both go because the drop field refuses focus while
     * no pickup is set.
     */
    void onPickUpCencelClicked() {
        // Selection can only be cleared while no trip is running
        if (controller.getCurrentTrip() == null || controller.getCurrentTrip().getTrip_id() == null) {
            isDropSelect = false;
            hideKeyboard(activity.findViewById(R.id.msa_iv_pickup_search));
            manageButton(true, false);
            PickDropSelectionModel pickDropSelectionModel = controller.getPickDropSelectionModelObserver();
            pickDropSelectionModel.setPickData(false, "", null);
            pickDropSelectionModel.setDropData(false, "", null);
            manageUiAfterSearching();
            activity.isRouteNotDraw = true;
            binding.rideLaout.setVisibility(View.VISIBLE);
            binding.layoutPayMethod.setVisibility(View.VISIBLE);
            binding.layoutConfirmBooking.setVisibility(View.GONE);
            activity.clearRouteAnimation(true);
            Log.d("MainScreenSearch", "onCancelTrip: onPickUpCencelClicked: ");
        }
    }

    /**
     * Both icons start as disabled plus signs. The method then attaches, in order, the pickup
     * watcher, the drop focus guard, the drop watcher, the pickup-details dialog, the result-list
     * click, the map-tap layout and the two cancel icons.
     */
    private void manageSerching() {

        manageButton(true, false);
        manageButton(false, false);

        bindingMainScreenSearchHeader.msaEdPickup.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the pickup field while a pickup is selected cancels the whole
                // selection, drop included.
                if (bindingMainScreenSearchHeader.msaEdPickup.getText() != null && bindingMainScreenSearchHeader.msaEdPickup.getText().length() < 1) {
                    if (controller.getPickDropSelectionModelObserver().isPickUpSelected) {
                        onPickUpCencelClicked();
                    }
                }
                // A pickup search needs more than 2 characters, while a drop search needs 2 or
                // more. So "ab" starts a drop search but not a pickup search.
                if (bindingMainScreenSearchHeader.msaEdPickup.getText() != null && bindingMainScreenSearchHeader.msaEdPickup.getText().toString().length() > 2) {
                    manageButton(true, true);
                    binding.llCenterLayout.setVisibility(View.VISIBLE);
                    // The bottom layout stays hidden only when the drop field also holds 3 or more
                    // characters.
                    if (bindingMainScreenSearchHeader.msaEdDrop.getText() != null && bindingMainScreenSearchHeader.msaEdDrop.getText().toString().length() > 2) {
                        binding.bottomLayout.setVisibility(View.GONE);
                    } else {
                        binding.bottomLayout.setVisibility(View.VISIBLE);
                    }
                    // Text written by the code itself hides the list and consumes the flag without
                    // sending a request.
                    if (isFromUpdateTextFromCallTrip) {
                        bindingMainScreenSearchHeader.searchResultLV.setVisibility(View.GONE);
                        isFromUpdateTextFromCallTrip = false;
                    } else {
                        bindingMainScreenSearchHeader.searchResultLV.setVisibility(View.VISIBLE);
                        // Records that the pickup field is being searched, so onItemClick knows
                        // which field a chosen prediction fills.
                        controller.getPickDropSelectionModelObserver().setPickUpSearching(true);
                        // Runs after the delay. It first cancels any request still queued under
                        // GETPLACESHIT, then requests predictions for the field's text as it
                        // stands at run time, not at the keystroke.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                WebService.cancelRequestInQueue(activity, activity.GETPLACESHIT);
                                WebService.executeRequestThirdParty(activity, Request.Method.GET, null, getPlaceAutoCompleteUrl(bindingMainScreenSearchHeader.msaEdPickup.getText().toString()), 60000, activity.GETPLACESHIT, true, false, null, (WebService.DeviceTokenServiceListener) (result, isKill, error) -> {
                                    if (isKill) {
                                        proccessAutoCompleteResponse(result.toString());
                                    }
                                });
                            }
                        };
                        // Debounce: every pending callback on activity.handler is dropped and the
                        // search is posted again. Only a keystroke followed by 1000 ms of quiet
                        // fires. For example, typing "abc" and then "abcd" 300 ms later sends one
                        // request, about 1 s after "abcd". The handler is created on first use.
                        if (activity.handler != null) {
                            activity.handler.removeCallbacksAndMessages(null);
                        } else {
                            activity.handler = new Handler();
                        }
                        activity.handler.postDelayed(runnable, 1000);
                    }
                } else if (bindingMainScreenSearchHeader.msaEdPickup != null && bindingMainScreenSearchHeader.msaEdPickup.getText() != null && bindingMainScreenSearchHeader.msaEdPickup.getText().length() == 0) {
                    manageButton(true, false);
                    binding.picupButton.setVisibility(View.VISIBLE);
                    bindingMainScreenSearchHeader.searchResultLV.setVisibility(View.GONE);
                    binding.llCenterLayout.setVisibility(View.VISIBLE);
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });
        bindingMainScreenSearchHeader.msaEdDrop.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The drop field cannot keep focus without a pickup. A toast is shown, the cursor
                // is hidden and focus moves back to the pickup field.
                if (hasFocus) {
                    if (!controller.getPickDropSelectionModelObserver().isPickUpSelected) {
                        Toast.makeText(controller, getLocalizerString("k_r50_s3_plz_sel_pickup_loc"), Toast.LENGTH_SHORT).show();
                        bindingMainScreenSearchHeader.msaEdDrop.clearFocus();
                        bindingMainScreenSearchHeader.msaEdDrop.setCursorVisible(false);
                        bindingMainScreenSearchHeader.msaEdPickup.requestFocus();
                    } else {
                        bindingMainScreenSearchHeader.msaEdDrop.setCursorVisible(true);
                    }
                }

            }
        });
        bindingMainScreenSearchHeader.msaEdDrop.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the drop field while a drop is selected clears only the drop.
                if (bindingMainScreenSearchHeader.msaEdDrop != null && bindingMainScreenSearchHeader.msaEdDrop.getText() != null && bindingMainScreenSearchHeader.msaEdDrop.getText().length() < 1) {
                    if (controller.getPickDropSelectionModelObserver().isDropSelected) {
                        onDropCancelClicked();
                    }
                }
                // Unlike the pickup watcher, this branch always hides the centre and bottom
                // layouts. It marks the drop field as the one being searched before it checks the
                // flag.
                if (bindingMainScreenSearchHeader.msaEdDrop != null && bindingMainScreenSearchHeader.msaEdDrop.getText() != null && bindingMainScreenSearchHeader.msaEdDrop.getText().length() >= 2) {
                    manageButton(false, true);
                    bindingMainScreenSearchHeader.searchResultLV.setVisibility(View.VISIBLE);
                    binding.llCenterLayout.setVisibility(View.GONE);
                    binding.bottomLayout.setVisibility(View.GONE);
                    controller.getPickDropSelectionModelObserver().setPickUpSearching(false);
                    if (isFromUpdateTextFromCallTrip) {
                        bindingMainScreenSearchHeader.searchResultLV.setVisibility(View.GONE);
                        isFromUpdateTextFromCallTrip = false;
                    } else {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                WebService.cancelRequestInQueue(activity, activity.GETPLACESHIT);
                                WebService.executeRequestThirdParty(activity, Request.Method.GET, null, getPlaceAutoCompleteUrl(bindingMainScreenSearchHeader.msaEdDrop.getText().toString()), 60000, activity.GETPLACESHIT, true, false, null, (WebService.DeviceTokenServiceListener) (result, isKill, error) -> {
                                    if (isKill) {
                                        proccessAutoCompleteResponse(result.toString());
                                    }
                                });
                            }
                        };
                        if (activity.handler != null) {
                            activity.handler.removeCallbacksAndMessages(null);
                        } else {
                            activity.handler = new Handler();
                        }
                        activity.handler.postDelayed(runnable, 1000);
                    }
                } else if (bindingMainScreenSearchHeader.msaEdDrop != null && bindingMainScreenSearchHeader.msaEdDrop.getText() != null && bindingMainScreenSearchHeader.msaEdDrop.getText().length() == 0) {
                    manageButton(false, false);
                    binding.picupButton.setVisibility(View.VISIBLE);
                    bindingMainScreenSearchHeader.searchResultLV.setVisibility(View.GONE);
                    binding.llCenterLayout.setVisibility(View.VISIBLE);
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });
        // The details link works only while a pickup is selected. The dialog is prefilled with
        // previously entered details, if there are any.
        bindingMainScreenSearchHeader.msaTvPickupSearchDetails.setOnClickListener(view -> {
            final PickDropSelectionModel pickDropModel = controller.getPickDropSelectionModelObserver();
            if (pickDropModel != null && pickDropModel.isPickUpSelected) {
                View dialogView = activity.getLayoutInflater().inflate(R.layout.pickup_details_layout, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                BEditText edittext = dialogView.findViewById(R.id.etDetails);
                edittext.setHint(getLocalizerString("k_75_s4_entr_det"));

                builder.setTitle(getLocalizerString("k_r72_s3_pikup_details"));
                builder.setView(dialogView);
                if (pickDropModel.isPickUpDetailsEntered && pickDropModel.pickUpAddressDetails != null) {
                    edittext.setText(pickDropModel.pickUpAddressDetails);
                }
                builder.setPositiveButton(getLocalizerString("k_23_s8_done"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Done with blank or whitespace-only text shows the hint as a toast and
                        // keeps the old details. The dialog closes either way.
                        String pickupDetails = edittext.getText().toString();
                        if (pickupDetails.trim().length() == 0) {
                            Toast.makeText(activity, getLocalizerString("k_75_s4_entr_det"), Toast.LENGTH_SHORT).show();
                        } else {
                            pickDropModel.isPickUpDetailsEntered = true;
                            pickDropModel.pickUpAddressDetails = pickupDetails;
                        }
                    }
                });

                builder.show();
            }
        });
        // The result list, the map-tap layout and the two icons are wired last, after the field
        // listeners.
        bindingMainScreenSearchHeader.searchResultLV.setOnItemClickListener(onItemClick);
        binding.llTapLayout.setOnClickListener(this::onTapLayoutClecked);
        bindingMainScreenSearchHeader.msaIvDropSearch.setOnClickListener(view -> onDropCancelClicked());
        bindingMainScreenSearchHeader.msaIvPickupSearch.setOnClickListener(view -> onPickUpCencelClicked());
    }

    /**
     * Chooses the pickup icon or the drop icon. isCancel=true shows the clear image and enables
     * the icon; false shows the plus and disables it. So the cancel handlers behind these icons
     * only fire while the clear image is shown. For example, manageButton(false, true) makes the
     * drop icon a tappable clear button.
     */
    public void manageButton(boolean isPickUp, boolean isCancel) {
        (isPickUp ? bindingMainScreenSearchHeader.msaIvPickupSearch : bindingMainScreenSearchHeader.msaIvDropSearch).setImageResource(
                isCancel ? R.drawable.ic_clear_black : R.drawable.ic_plus_black);
        (isPickUp ? bindingMainScreenSearchHeader.msaIvPickupSearch : bindingMainScreenSearchHeader.msaIvDropSearch).setEnabled(isCancel);
    }

    /**
     * A null view is ignored. The keyboard is hidden for the window that the given view belongs
     * to.
     */
    private void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reverse-geocodes the given coordinates as the pickup. Both arguments are unboxed, so neither
     * may be null.
     */
    public void CurrentLocation(Double latitude, Double longitude) {
        PickDropSelectionModel pickDropSelectionModel = controller.getPickDropSelectionModelObserver();
        fatchAddress(latitude, longitude, true, pickDropSelectionModel);
    }

    /**
     * Builds a prediction request biased to within 500 of the activity's current latitude and
     * longitude, in English. The input is URL-encoded, so "main st" becomes "main+st". If encoding
     * throws, the input value is left empty. By default the host is maps.googleapis.com, unless
     * "solrebex.host" is set.
     */
    private String getPlaceAutoCompleteUrl(String input) {
        String key = controller.getConstantsValueForKey("gkey");
        StringBuilder urlString = new StringBuilder();
        urlString.append(System.getProperty("solrebex.host", "https://maps.googleapis.com/") + "maps/api/place/autocomplete/json");
        urlString.append("?input=");
        try {
            urlString.append(URLEncoder.encode(input, "utf8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        urlString.append("&location=");
        urlString.append(activity.latitude).append(",").append(activity.longitude);
        urlString.append("&radius=" + 500);
        urlString.append("&language=" + "en");
        urlString.append("&key=" + key);

        return urlString.toString();
    }

    /**
     * The last parsed prediction response. onItemClick indexes into its places by list position.
     */
    PlacePredictions predictions;
    private AutoCompleteAdapter mAutoCompleteAdapter;
    /**
     * Fills whichever field was being searched with the chosen description. It raises the flag
     * first so that setText starts no new search, then resolves the place id to coordinates.
     */
    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            hideKeyboard(view);
            boolean isPickUpSearching = controller.getPickDropSelectionModelObserver().isPickUpSearching();
            isFromUpdateTextFromCallTrip = true;
            (isPickUpSearching ? bindingMainScreenSearchHeader.msaEdPickup : bindingMainScreenSearchHeader.msaEdDrop).setText(String.format("%s", predictions.getPlaces().get(position).getPlaceDesc()));
            bindingMainScreenSearchHeader.searchResultLV.setVisibility(View.GONE);
            binding.llCenterLayout.setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
            callPlaceDetailsApi(predictions.getPlaces().get(position).getPlaceID(), isPickUpSearching, predictions.getPlaces().get(position).getPlaceDesc());
        }
    };

    /**
     * Geocodes a place id. The address starts as the prediction's description and is replaced by
     * formatted_address when that is non-empty. If no coordinate comes back (no response, a status
     * other than OK, or missing geometry), nothing is stored and the field keeps the description
     * text. Exceptions are logged, not rethrown.
     */
    private void callPlaceDetailsApi(final String pleceId, final boolean isPickUp, final String placeDesc) {
        activity.showProgressBar();
        String url = System.getProperty("solrebex.host", "https://maps.googleapis.com/") + "maps/api/geocode/json?place_id=" + pleceId + "&key=" + controller.getConstantsValueForKey("gkey");
        WebService.executeRequestThirdParty(activity, Request.Method.GET, null, url, 60000, activity.GETPLACESHIT, true, false, null, (WebService.DeviceTokenServiceListener) (result, isKill, error) -> {
            String address = placeDesc;
            activity.hideProgressBar();
            LatLng latLng = null;
            try {
                if (isKill) {
                    GeoCoderResponse responseObj = new Gson().fromJson(result.toString(), GeoCoderResponse.class);
                    if (responseObj != null) {
                        if (responseObj.getStatus().equalsIgnoreCase("OK")) {
                            if (responseObj.getResults() != null && responseObj.getResults().size() > 0) {
                                Result resultModel = responseObj.getResults().get(0);
                                if (resultModel != null) {
                                    if (!isNullOrEmpty(resultModel.getFormattedAddress())) {
                                        address = resultModel.getFormattedAddress();
                                    }
                                    if (resultModel.getGeometry() != null && resultModel.getGeometry().getLocation() != null) {
                                        latLng = resultModel.getGeometry().getLocation().getLatLng();
                                    }
                                }
                            }
                        } else if (responseObj.getStatus().equalsIgnoreCase("OVER_QUERY_LIMIT")) {
                            Toast.makeText(activity, responseObj.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                if (latLng != null) {
                    PickDropSelectionModel pickDropSelectionModel = controller.getPickDropSelectionModelObserver();
                    // If a drop result lies within 100 (Utils.distance) of the selected pickup, the
                    // drop is cleared and the same-location popup is shown, and nothing is stored.
                    if (!isPickUp && pickDropSelectionModel.isPickUpSelected && Utils.distance(pickDropSelectionModel.pickUpLatLng, latLng) <= 100) {
                        onDropCancelClicked();
                        activity.showSameLocationPopup();
                        return;
                    }
                    // A new pickup also refreshes the city categories for that location before it
                    // is stored.
                    if (isPickUp) {
                        activity.getCurrentCityCategories(latLng);
                        pickDropSelectionModel.setPickData(true, address, latLng);
                    } else {
                        pickDropSelectionModel.setDropData(true, address, latLng);
                    }

                    // The camera moves to the chosen place. Any fare estimate is cleared before
                    // the UI is rebuilt for the new selection.
                    activity.mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    if (activity.categoriesAdapter != null) {
                        activity.categoriesAdapter.clearEstimateFareModel();
                    }
                    manageUiAfterSearching();
                }
            } catch (Exception ex) {
                Log.e(TAG, "onUpdateDeviceTokenOnServer: " + ex.getMessage(), ex);
            }
        });
    }

    /**
     * Rebuilds the screen from the selection model, and every selection path ends here. The
     * details link is shown only with a pickup, and losing the pickup also discards the entered
     * details. When both points are set, markers and the map are cleared and a route is requested.
     * Otherwise the map is reset and the prompt asks for the missing point.
     */
    public void manageUiAfterSearching() {
        PickDropSelectionModel pickDropSelectionModel = controller.getPickDropSelectionModelObserver();
        if (pickDropSelectionModel != null) {
            if (pickDropSelectionModel.isPickUpSelected) {
                bindingMainScreenSearchHeader.msaTvPickupSearchDetails.setVisibility(View.VISIBLE);
            } else {
                pickDropSelectionModel.isPickUpDetailsEntered = false;
                pickDropSelectionModel.pickUpAddressDetails = null;
                bindingMainScreenSearchHeader.msaTvPickupSearchDetails.setVisibility(View.INVISIBLE);
            }
            activity.callNearbyDrivers(false);
            activity.showBottomSlider();
            if (pickDropSelectionModel.isPickUpSelected && pickDropSelectionModel.isDropSelected) {
                if (activity.city == null) {
                    binding.tvEstimatedFare.setText("");
                    binding.etInput.setText("0");
                } else {
                    binding.tvEstimatedFare.setText("");
                    binding.etInput.setText("0");
                }
                try {
                    activity.clearDriverMarker();
                    // Resets the stored last driver query to "0.0", "0.0" and category "10" after
                    // the map is cleared.
                    activity.lastCategoryDrivers = "";
                    if (activity.mMap != null) {
                        activity.mMap.clear();
                    }
                    activity.lastlatitute = "0.0";
                    activity.lastlongitute = "0.0";
                    activity.lastcatagory = "10";
                } catch (Exception ex) {
                    activity.clearDriverMarker();
                    activity.lastCategoryDrivers = "";
                    if (activity.mMap != null) {
                        activity.mMap.clear();
                    }
                    activity.isRouteNotDraw = true;
                }
                activity.isRouteNotDraw = true;
                try {
                    LatLng pickUpLatLng = pickDropSelectionModel.pickUpLatLng;
                    LatLng dropUpLatLng = pickDropSelectionModel.dropUpLatLng;
                    // A drop at exactly (0, 0) counts as no drop. onDropCancelClicked clears it
                    // and calls this method again, which then takes the reset path.
                    if (dropUpLatLng.latitude == 0.0 && dropUpLatLng.longitude == 0.0) {
                        onDropCancelClicked();
                    } else if (Utils.distance(pickUpLatLng, dropUpLatLng) > 100) {
                        String source = pickUpLatLng.latitude + "," + pickUpLatLng.longitude;
                        String destination = dropUpLatLng.latitude + "," + dropUpLatLng.longitude;
                        DirectionFinder finder = new DirectionFinder(activity, source, destination, false);
                        finder.execute(activity);
                    } else {
                        activity.showSameLocationPopup();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bindingMainScreenSearchHeader.searchResultLV.setVisibility(View.GONE);
                binding.llCenterLayout.setVisibility(View.VISIBLE);
                binding.bottomLayout.setVisibility(View.VISIBLE);
            } else {
                activity.clearEstimateUI("", "");
                resetMap();
                // With only a pickup, the drop field is emptied and the prompt asks for the
                // drop-off. Here the drop is unselected, so the drop watcher sees empty text and
                // does not cancel again. The pickup case below works the same way.
                if (pickDropSelectionModel.isPickUpSelected) {
                    try {
                        bindingMainScreenSearchHeader.msaEdDrop.setText("");
                        binding.tvCenterText.setText(getLocalizerString("k_r63_s3_drop_off") + " " + getLocalizerString("k_r62_s3_tap_hre"));
                        activity.isUpdatedLocation = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        bindingMainScreenSearchHeader.msaEdPickup.setText("");
                        binding.tvCenterText.setText(getLocalizerString("k_r61_s3_pick_rup") + " " + getLocalizerString("k_r62_s3_tap_hre"));
                        activity.isUpdatedLocation = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Driver markers are refreshed after either path whenever the model exists.
            activity.changeDriverMarkers(false);
        } else {
            bindingMainScreenSearchHeader.msaTvPickupSearchDetails.setVisibility(View.INVISIBLE);
            activity.callNearbyDrivers(false);
        }
    }

    /**
     * Returns the screen to its selecting state. It clears markers, the map, fare UI, route
     * statistics and the stored last driver query, then asks for nearby drivers again.
     */
    private void resetMap() {
        binding.picupButton.setVisibility(View.VISIBLE);
        bindingMainScreenSearchHeader.searchResultLV.setVisibility(View.GONE);
        binding.llCenterLayout.setVisibility(View.VISIBLE);
        binding.bottomLayout.setVisibility(View.VISIBLE);
        activity.clearDriverMarker();
        activity.lastCategoryDrivers = "";
        if (activity.mMap != null) {
            activity.mMap.clear();
        }
        // The later visibility calls decide the final state: the centre layout stays visible and
        // the bottom layout ends hidden.
        binding.llCenterLayout.setVisibility(View.VISIBLE);
        binding.bottomLayout.setVisibility(View.GONE);
        if (activity.categoriesAdapter != null) {
            activity.categoriesAdapter.clearEstimateFareModel();
        }
        activity.clearEstimateUI("", "");
        activity.isRouteNotDraw = true;
        binding.fareDetailsButton.setVisibility(View.GONE);
        binding.tvPriceCalculator.setVisibility(View.GONE);
        binding.fareDetailsLayout.setVisibility(View.GONE);
        activity.isButtonShowing = false;
        activity.distanceCover = 0;
        activity.minuts = 0;

        activity.lastlatitute = "0.0";
        activity.lastlongitute = "0.0";
        activity.lastcatagory = "10";
        activity.callNearbyDrivers(false);
        // The camera re-centres unless both activity coordinates are zero.
        if (activity.latitude != 0.0 || activity.longitude != 0.0) {
            activity.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(activity.latitude, activity.longitude), Constants.Values.ZOOM_LEVEL));
        }
    }

    /**
     * The first response creates the adapter and attaches it to the list. Later responses refill
     * that same adapter, so list positions follow the order in predictions.getPlaces().
     */
    private void proccessAutoCompleteResponse(String response) {
        predictions = new Gson().fromJson(response, PlacePredictions.class);
        if (mAutoCompleteAdapter == null) {
            mAutoCompleteAdapter = new AutoCompleteAdapter(activity, predictions.getPlaces(), activity);
            bindingMainScreenSearchHeader.searchResultLV.setAdapter(mAutoCompleteAdapter);
        } else {
            mAutoCompleteAdapter.clear();
            mAutoCompleteAdapter.addAll(predictions.getPlaces());
            mAutoCompleteAdapter.notifyDataSetChanged();
            bindingMainScreenSearchHeader.searchResultLV.invalidate();
        }
    }

    /**
     * Cancels the pickup, which also clears the drop, and then the drop. Both calls do nothing
     * while the current trip has an id. Exceptions are logged and not passed on.
     */
    public void clearPickDropSelection() {
        try {
            onPickUpCencelClicked();
            onDropCancelClicked();
        } catch (Exception ex) {
            Log.e(TAG, "clearPickDropSelection: " + ex.getMessage(), ex);
        }
    }
}
