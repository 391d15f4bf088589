package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Firebase Auth sign-in service (not served on any registry). Accounts (e-mail and
 * password) live in memory; each user gets a stable uid derived from the e-mail, and the signed-in
 * user is kept in memory. Results come back as completed Tasks, so listeners run on the main thread.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String stored = passwords.get(normalize(email));
        if (stored == null) {
            return Tasks.forException(new FirebaseException("There is no user record for " + email));
        }
        if (!stored.equals(password)) {
            return Tasks.forException(new FirebaseException("The password is invalid for " + email));
        }
        return signIn(email);
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (passwords.containsKey(normalize(email))) {
            return Tasks.forException(new FirebaseException("The e-mail " + email + " is already in use"));
        }
        passwords.put(normalize(email), password);
        return signIn(email);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signIn(String email) {
        final FirebaseUser user = new FirebaseUser(email, normalize(email));
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    private static String normalize(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }
}
