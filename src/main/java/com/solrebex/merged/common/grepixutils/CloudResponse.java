package com.solrebex.merged.common.grepixutils;

import org.json.JSONObject;

/**
 * A server reply as ErrorJsonParsing reads it: success, the reply itself, or the error text.
 */
public class CloudResponse {

    private boolean status;
    private JSONObject jsonObject;
    private String error;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
