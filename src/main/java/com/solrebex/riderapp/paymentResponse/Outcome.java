package com.solrebex.riderapp.paymentResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How the card network answered a charge; seller_message is the text for the merchant.
 */
public class Outcome implements Serializable
{

@SerializedName("seller_message")
@Expose
private String sellerMessage;

public String getSellerMessage() {
return sellerMessage;
}

}
