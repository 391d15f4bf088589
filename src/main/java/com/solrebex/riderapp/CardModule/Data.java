package com.solrebex.riderapp.CardModule;

import java.io.Serializable;

/**
 * One Stripe payment method of the rider: its id and its card. Serializable, so it can travel as
 * an intent extra.
 */
public class Data implements Serializable {

    private String id;
    private Card card;

    public String getId() {
        return id;
    }

    public Card getCard() {
        return card;
    }
}
