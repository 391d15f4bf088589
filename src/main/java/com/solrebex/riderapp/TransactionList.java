/*
 * Plain holder for one wallet entry: amounts, dates and ids are kept as the Strings they are set
 * with, with no parsing, defaults or checks, so a getter returns null for anything never set.
 */
package com.solrebex.riderapp;

/**
 * One wallet entry of the rider's transaction history, filled by ParseJson.getTransactions. The
 * trip transaction it belongs to is in userTransactions.
 */
public class TransactionList {

    /**
     * Balance text as given; callers parse it before any arithmetic, and a non-numeric value
     * passes through unchanged.
     */
    private String current_bal;
    private String trans_user_id;
    private String transaction_id;
    /**
     * Any string is accepted; no set of transaction types is enforced here.
     */
    private String trans_type;
    private String user_id;
    private String amount;
    private String remarks;
    private String created;
    private String modified;
    /**
     * cardAmt and walletAmt are stored apart from amount; nothing here relates them or checks that
     * they add up.
     */
    private String cardAmt;
    private String walletAmt;
    /**
     * Null until setUserTransactions is called, and getUserTransactions returns it as is, so
     * readers check for null before reaching into the trip payment.
     */
    private UserTransactions userTransactions;

    public String getCurrent_bal() {
        return current_bal;
    }

    public void setCurrent_bal(String current_bal) {
        this.current_bal = current_bal;
    }

    public void setTrans_user_id(String trans_user_id) {
        this.trans_user_id = trans_user_id;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getCardAmt() {
        return cardAmt;
    }

    public void setCardAmt(String cardAmt) {
        this.cardAmt = cardAmt;
    }

    public String getWalletAmt() {
        return walletAmt;
    }

    public void setWalletAmt(String walletAmt) {
        this.walletAmt = walletAmt;
    }

    public UserTransactions getUserTransactions() {
        return userTransactions;
    }

    public void setUserTransactions(UserTransactions userTransactions) {
        this.userTransactions = userTransactions;
    }
}
