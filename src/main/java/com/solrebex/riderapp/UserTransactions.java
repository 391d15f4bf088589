/*
 * Plain holder for the trip payment nested in a wallet entry and reached through
 * TransactionList.getUserTransactions. Every value, amounts and dates included, stays the String
 * it was set with; nothing is parsed, checked or derived, and a getter returns null for a field
 * never set.
 */
package com.solrebex.riderapp;

/**
 * The "Transaction" object nested in a wallet entry: the trip payment it records.
 */
public class UserTransactions {

    private String transaction_id;
    /**
     * The trip this payment belongs to, kept as text like every other id here.
     */
    private String trip_id;
    private String trans_date;
    private String trans_type;
    private String trans_description;
    /**
     * total_amt and its parts (commission, tax, other, net) are stored separately; this class
     * neither computes the total nor checks that the parts agree.
     */
    private String total_amt;
    private String commission_amt;
    private String tax_amt;
    private String other_amt;
    private String net_amt;
    private String trans_status;
    private String created;
    private String modified;
    /**
     * Payment mode is free text; no set of modes is enforced here.
     */
    private String trans_pay_mode;
    /**
     * Kept apart from the amounts, so showing a sum takes both an amount and this currency.
     */
    private String currency;

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public void setTrans_date(String trans_date) {
        this.trans_date = trans_date;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    public String getTrans_description() {
        return trans_description;
    }

    public void setTrans_description(String trans_description) {
        this.trans_description = trans_description;
    }

    public void setTotal_amt(String total_amt) {
        this.total_amt = total_amt;
    }

    public void setCommission_amt(String commission_amt) {
        this.commission_amt = commission_amt;
    }

    public void setTax_amt(String tax_amt) {
        this.tax_amt = tax_amt;
    }

    public void setOther_amt(String other_amt) {
        this.other_amt = other_amt;
    }

    public void setNet_amt(String net_amt) {
        this.net_amt = net_amt;
    }

    public void setTrans_status(String trans_status) {
        this.trans_status = trans_status;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getTrans_pay_mode() {
        return trans_pay_mode;
    }

    public void setTrans_pay_mode(String trans_pay_mode) {
        this.trans_pay_mode = trans_pay_mode;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
