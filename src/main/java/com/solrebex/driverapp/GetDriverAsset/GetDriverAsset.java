package com.solrebex.driverapp.GetDriverAsset;

import java.util.List;

/**
 * The answer of the get-asset call: the uploaded documents of a driver (or rider) and the paging
 * fields around them.
 */
public class GetDriverAsset {

    private int code;
    private String nextOffset;
    private String lastOffset;
    private String message;
    private List<GetDriverAssetResponse> getDriverAssetResponse;

    public void setCode(int code) {
        this.code = code;
    }

    public void setNextOffset(String nextOffset) {
        this.nextOffset = nextOffset;
    }

    public void setLastOffset(String lastOffset) {
        this.lastOffset = lastOffset;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<GetDriverAssetResponse> getGetDriverAssetResponse() {
        return getDriverAssetResponse;
    }

    public void setGetDriverAssetResponse(List<GetDriverAssetResponse> getDriverAssetResponse) {
        this.getDriverAssetResponse = getDriverAssetResponse;
    }
}
