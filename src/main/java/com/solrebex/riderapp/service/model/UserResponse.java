/*
 * Holds the single user object that Gson fills from the "response" key of a server reply.
 */
package com.solrebex.riderapp.service.model;

import com.solrebex.merged.common.models.UserModel;
import com.google.gson.annotations.SerializedName;

public class UserResponse extends BaseResponse {

    @SerializedName("response")
    private UserModel user;

    public UserModel getUser() {
        return user;
    }

}
