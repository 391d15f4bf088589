/*
 * Turns web service JSON text into app objects: a list of transactions, each carrying a nested
 * transaction detail, and a single trip. getTransactions stops at the first malformed entry and
 * returns whatever it has built so far. getTripDetails accepts a bare object, an array, or an
 * object wrapping the trip under "response", and returns null unless the result is a trip with an
 * id. Both parseSingleTrip methods simply delegate to getTripDetails.
 */
package com.solrebex.riderapp.utils;

import android.util.Log;

import com.solrebex.merged.common.models.Trip;
import com.solrebex.riderapp.TransactionList;
import com.solrebex.riderapp.UserTransactions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSONs sent by web services.
 *
 */
public class ParseJson {
    private static final String TAG = "ParseJson";

    /**
     * Parse transaction history JSON.
     *
     * @param jsonResponse the JSON string
     * @return the ArrayList of TransactionList objects
     */
    public ArrayList<TransactionList> getTransactions(String jsonResponse) {

        // Created before the try so that a parse error still returns a list, either empty or
        // holding the entries parsed before the failure.
        ArrayList<TransactionList> alTransction = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);
            // If "response" is missing or is not an array, a JSONException is thrown and an empty
            // list is returned.
            JSONArray jarray = jsonObject.getJSONArray("response");

                // Iterate over the transaction JSONs to create list of TransactionList objects
                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject jobjLoop = jarray.getJSONObject(i);
                    TransactionList transactionList = new TransactionList();
                    // getString throws when a key is absent, so each of these fields is required;
                    // a missing one drops this entry and every later entry.
                    transactionList.setCurrent_bal(jobjLoop.getString("current_bal"));
                    transactionList.setTrans_user_id(jobjLoop.getString("trans_user_id"));
                    transactionList.setTransaction_id(jobjLoop.getString("transaction_id"));
                    transactionList.setTrans_type(jobjLoop.getString("trans_type"));
                    transactionList.setUser_id(jobjLoop.getString("user_id"));
                    transactionList.setAmount(jobjLoop.getString("amount"));
                    transactionList.setRemarks(jobjLoop.getString("remarks"));
                    transactionList.setCreated(jobjLoop.getString("created"));

                    transactionList.setModified(jobjLoop.getString("modified"));

                    // card_amt and wallet_amt are optional; when one is absent its setter is
                    // skipped, so the field keeps its default.
                    if(jobjLoop.has("card_amt"))
                        transactionList.setCardAmt(jobjLoop.getString("card_amt"));

                    if(jobjLoop.has("wallet_amt"))
                        transactionList.setWalletAmt(jobjLoop.getString("wallet_amt"));

                    // The nested "Transaction" object is required; without it, parsing ends in the
                    // same way as for a missing field.
                    JSONObject jObjUsrTrans = jobjLoop.getJSONObject("Transaction");
                    UserTransactions userTransactions = new UserTransactions();
                    userTransactions.setTransaction_id(jObjUsrTrans.getString("transaction_id"));
                    userTransactions.setTrip_id(jObjUsrTrans.getString("trip_id"));
                    userTransactions.setTrans_date(jObjUsrTrans.getString("trans_date"));
                    userTransactions.setTrans_type(jObjUsrTrans.getString("trans_type"));
                    userTransactions.setTrans_description(jObjUsrTrans
                            .getString("trans_description"));
                    userTransactions.setTotal_amt(jObjUsrTrans.getString("total_amt"));
                    userTransactions.setCommission_amt(jObjUsrTrans.getString("commission_amt"));
                    userTransactions.setTax_amt(jObjUsrTrans.getString("tax_amt"));
                    userTransactions.setOther_amt(jObjUsrTrans.getString("other_amt"));
                    userTransactions.setNet_amt(jObjUsrTrans.getString("net_amt"));
                    userTransactions.setTrans_status(jObjUsrTrans.getString("trans_status"));
                    userTransactions.setCreated(jObjUsrTrans.getString("created"));
                    userTransactions.setModified(jObjUsrTrans.getString("modified"));
                    userTransactions.setTrans_pay_mode(jObjUsrTrans.getString("trans_pay_mode"));
                    // optString is used so that a missing currency does not abort the entry,
                    // unlike the getString fields above.
                    userTransactions.setCurrency(jObjUsrTrans.optString("currency"));

                    transactionList.setUserTransactions(userTransactions);

                    alTransction.add(transactionList);
                }

        } catch (JSONException e) {

            e.printStackTrace();

        }
        return alTransction;

    }

    public Trip getTripDetails(String response) {
        // Null or empty input returns null without any attempt to parse.
        if(response == null || response.isEmpty()) {
            return null;
        }
        Trip trip;
        try {
            JSONObject jsonObject = null;
            if (response.startsWith("[")) {
                // A top-level array uses only its first element; an empty array throws, and the
                // catch below turns that into a null result.
                jsonObject = new JSONArray(response).getJSONObject(0);
            } else {
                jsonObject = new JSONObject(response);
            }

            if (jsonObject != null && jsonObject.has("response")) {
                // An explicit JSON null under "response" means there is no trip.
                if (jsonObject.isNull("response")) {
                    return null;
                }
                JSONObject jResponse = null;

                // "response" may hold the trip object directly or an array whose first element is
                // the trip; any other value type makes getJSONArray throw, which yields null.
                if (jsonObject.get("response") instanceof JSONObject) {
                    jResponse = jsonObject.getJSONObject("response");
                } else {
                    jResponse = jsonObject.getJSONArray("response").getJSONObject(0);
                }
                if (jResponse != null) {
                    // The object is serialised back to text and handed to Trip.parseModel for
                    // model mapping.
                    trip = Trip.parseModel(jResponse.toString(), Trip.class);
                } else {
                    trip = null;
                }
            } else if (jsonObject != null) {
                // Without a "response" key, the whole object is treated as the trip itself.
                trip = Trip.parseModel(jsonObject.toString(), Trip.class);
            } else {
                trip = null;
            }
        } catch (JSONException e) {
            Log.e(TAG, "getTripDetails: " + e.getMessage(), e);
            trip = null;
        }
        // A parsed trip without an id counts as a failure, e.g. {"response":{}} returns null.
        if (trip != null && trip.getTrip_id() != null) {
            return trip;
        }
        return null;
    }

    /**
     * Returns exactly what getTripDetails returns for the same text.
     */
    public Trip parseSingleTrip (String jsonResponse){
        return getTripDetails(jsonResponse);
    }

    /**
     * Returns exactly what getTripDetails returns for the same text.
     */
    public Trip parseSingleTrip1(String result) {
        return getTripDetails(result);
    }
}
