/*
 * Gson fills ckey, the name of a server setting, and cvalue, its text value. Either one stays null
 * when the JSON lacks that key.
 */
package com.solrebex.merged.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One key/value row of the server's constants or settings.
 */
public class ConstantsModel extends BaseModel {

    @SerializedName("ckey")
    @Expose
    private String ckey;
    @SerializedName("cvalue")
    @Expose
    private String cvalue;

    public String getCkey() {
        return ckey;
    }

    public String getCvalue() {
        return cvalue;
    }
}
