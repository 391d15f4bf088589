/*
 * Callback pair for a Firebase sign-in: the FirebaseAuth instance on success, or the exception on
 * failure.
 */
package com.solrebex.driverapp.utils;

import com.google.firebase.auth.FirebaseAuth;

public interface FirebaseLoginResponseListener {

    void onResponseSuccess(FirebaseAuth mAuth);

    void onResponseFailure(Exception e);
}
