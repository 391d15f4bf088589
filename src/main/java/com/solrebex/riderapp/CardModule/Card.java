package com.solrebex.riderapp.CardModule;

import java.io.Serializable;

/**
 * The "card" object of a Stripe payment method, as Gson reads it.
 */
public class Card implements Serializable {

    private String brand;
    private String last4;
    private int exp_month;
    private int exp_year;

    public String getBrand() {
        return brand;
    }

    public String getLast4() {
        return last4;
    }

    public int getExp_month() {
        return exp_month;
    }

    public int getExp_year() {
        return exp_year;
    }
}
