/*
 * Gson model of one charge: binds the outcome, fraud_details and metadata objects by their JSON
 * names; only outcome has a getter.
 */
package com.solrebex.riderapp.paymentResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One charge of a payment intent.
 */
public class Datum implements Serializable
{

@SerializedName("outcome")
@Expose
private Outcome outcome;
@SerializedName("fraud_details")
@Expose
private FraudDetails fraudDetails;
@SerializedName("metadata")
@Expose
private Metadata_ metadata;

public Outcome getOutcome() {
return outcome;
}

}
