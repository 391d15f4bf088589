package com.solrebex.driverapp.payoutModule;

import com.solrebex.merged.common.models.BaseModel;

/**
 * A driver's payout request as the payouts endpoints answer it; status "request" means pending.
 */
public class PayoutRequest extends BaseModel {

    private String amount;
    private String status;
    private String created;

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated() {
        return created;
    }
}
