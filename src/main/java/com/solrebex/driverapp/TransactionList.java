/*
 * Builds a two-part transaction model from one JSON body: Transactions parses the whole body, and
 * DriverTransactions parses only a nested "Transaction" object.
 */
package com.solrebex.driverapp;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionList implements Serializable {
    public Transactions transactions;
    public DriverTransactions driverTransactions;
    public static TransactionList parseJson(String body) {
        TransactionList model = new TransactionList();
        model.transactions = Transactions.parseJson(body);
        try {
            JSONObject obj = new JSONObject(body);
            // driverTransactions stays null unless "Transaction" exists and is an object;
            // malformed JSON is logged, and the model is still returned with transactions set.
            if(obj.has("Transaction") && obj.get("Transaction") instanceof JSONObject){
                JSONObject transaction = obj.getJSONObject("Transaction");
                model.driverTransactions = DriverTransactions.parseJson(transaction.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }
}
