package com.solrebex.riderapp.CardModule;

import java.util.List;

/**
 * Stripe's list of payment methods, {"data":[...]}.
 */
public class PaymentMethod {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
