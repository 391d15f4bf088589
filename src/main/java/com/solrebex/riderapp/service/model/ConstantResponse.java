/*
 * Holds the list of constants that Gson reads from the "response" key of a server reply; the
 * getter returns it unchanged.
 */
package com.solrebex.riderapp.service.model;

import com.solrebex.merged.common.models.ConstantsModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConstantResponse extends BaseResponse{

    @SerializedName("response")
    private List<ConstantsModel> constants;

    public List<ConstantsModel> getConstants() {
        return constants;
    }
}
