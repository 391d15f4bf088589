/*
 * Gson-mapped banner record built from server JSON, with every field held as a String. Some
 * getters give missing values a usable form: the background colour falls back to white, while the
 * image, redirect link and type are reset to null when absent, so callers need only a null check.
 */
package com.solrebex.merged.common.models;

import com.solrebex.riderapp.utils.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdBanner extends BaseModel {

    @SerializedName("banner_id")
    @Expose
    private String bannerId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Filled from the JSON key "url", which is separate from the "image" key stored in image.
     */
    @SerializedName("url")
    @Expose
    private String imageUrl;
    @SerializedName("bgcolor")
    @Expose
    private String bgColor;
    /**
     * Read from the JSON key "html" rather than "message".
     */
    @SerializedName("html")
    @Expose
    private String message;
    @SerializedName("active")
    @Expose
    private String active;
    @SerializedName("is_delete")
    @Expose
    private String isDelete;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("modified")
    @Expose
    private String modified;

    @SerializedName("link")
    @Expose
    private String redirectUrl;
    @SerializedName("type")
    @Expose
    private String type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBgColor() {
        // Null, "" and the text "null" in any case are treated alike, so "NULL" yields "#FFFFFF".
        // The field itself is left unchanged, so the default is recomputed on every call.
        if(bgColor == null || bgColor.isEmpty() || bgColor.equalsIgnoreCase("null")) {
            return "#FFFFFF";
        }
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getRedirectUrl() {
        // Unlike getBgColor, this writes null back into the field, so a stored "null" text is lost
        // for any later reader.
        if (redirectUrl == null || redirectUrl.isEmpty() || redirectUrl.equalsIgnoreCase("null")) {
            redirectUrl = null;
        }
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getType() {
        // Which blank forms count is decided by Utils.isNullOrEmpty, not by the explicit checks
        // the other getters use.
        if (Utils.isNullOrEmpty(type)) {
            type = null;
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        // Normalizes the same way as getRedirectUrl and also overwrites the field.
        if (image == null || image.isEmpty() || image.equalsIgnoreCase("null")) {
            image = null;
        }
        return image;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getCreated() {
        return created;
    }

    public String getModified() {
        return modified;
    }
}
