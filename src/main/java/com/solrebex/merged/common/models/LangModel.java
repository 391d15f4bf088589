package com.solrebex.merged.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One language the server offers. isChecked marks the row chosen in a language list and is not
 * part of the server data.
 */
public class LangModel extends BaseModel {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("is_default")
    @Expose
    private String isDefault;
    private transient boolean isChecked;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIsDefault() {
        return isDefault == null ? "0" : isDefault;
    }

    public boolean getisChecked() {
        return isChecked;
    }

    public void setisChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
