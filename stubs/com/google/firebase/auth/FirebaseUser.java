package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Part of the Firebase Auth stand-in (see FirebaseAuth): a signed-in user. The uid is derived from
 * the e-mail, so the same account always gets the same uid.
 */
public class FirebaseUser {

    private final String email;
    private final String uid;

    FirebaseUser(String email, String normalizedEmail) {
        this.email = email;
        this.uid = UUID.nameUUIDFromBytes(normalizedEmail.getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
