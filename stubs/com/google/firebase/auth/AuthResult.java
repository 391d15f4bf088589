package com.google.firebase.auth;

/**
 * Part of the Firebase Auth stand-in (see FirebaseAuth): the result of a sign-in or sign-up.
 */
public interface AuthResult {

    FirebaseUser getUser();
}
