/*
 * Gson binds id, status, charges, metadata and payment_method_options by their JSON names; getters
 * exist for id, status and charges only.
 */
package com.solrebex.riderapp.paymentResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A Stripe payment intent as the payment_intents endpoint answers it.
 */
public class PaymentResponse implements Serializable
{

@SerializedName("id")
@Expose
private String id;
@SerializedName("status")
@Expose
private String status;
@SerializedName("charges")
@Expose
private Charges charges;
@SerializedName("metadata")
@Expose
private Metadata metadata;
@SerializedName("payment_method_options")
@Expose
private PaymentMethodOptions paymentMethodOptions;

public String getId() {
return id;
}

public String getStatus() {
return status;
}

public Charges getCharges() {
return charges;
}

}
