package com.solrebex.driverapp.GetDriverAsset;

import com.google.gson.annotations.SerializedName;

/**
 * One uploaded document, read with Gson: its type, which side it shows ("1" front, "0" back) and
 * the path of its image.
 */
public class GetDriverAssetResponse {

    @SerializedName("asset_type")
    private String assetType;
    @SerializedName("is_front")
    private String isFront;
    @SerializedName("img_path")
    private String imgPath;

    public String getAssetType() {
        return assetType;
    }

    public String getIsFront() {
        return isFront;
    }

    public String getImgPath() {
        return imgPath;
    }
}
