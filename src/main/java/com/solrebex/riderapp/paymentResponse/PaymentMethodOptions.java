/*
 * Carries a Card_ value that Gson reads from and writes to the JSON key "card"; @Expose matters
 * only when Gson filters by that annotation.
 */
package com.solrebex.riderapp.paymentResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentMethodOptions implements Serializable
{

@SerializedName("card")
@Expose
private Card_ card;

public Card_ getCard() {
return card;
}

public void setCard(Card_ card) {
this.card = card;
}

}
