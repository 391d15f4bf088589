package com.solrebex.riderapp.paymentResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The list of charges made for a payment intent.
 */
public class Charges implements Serializable
{

@SerializedName("data")
@Expose
private List<Datum> data;

public List<Datum> getData() {
return data;
}

}
