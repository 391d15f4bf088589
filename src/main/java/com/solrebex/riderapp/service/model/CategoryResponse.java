/*
 * Holds the server's category list, which Gson reads from the "response" key; the getter returns
 * it exactly as parsed.
 */
package com.solrebex.riderapp.service.model;

import com.solrebex.merged.common.models.CategoryModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse extends BaseResponse {

    public List<CategoryModel> getCatagories() {
        return catagories;
    }

    @SerializedName("response")
    private List<CategoryModel> catagories;
}
