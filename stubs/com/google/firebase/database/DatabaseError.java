package com.google.firebase.database;

/**
 * Part of the Realtime Database stand-in (see FirebaseDatabase): the in-memory tree refuses no
 * listener, so no error is ever made; the type is here for ChildEventListener.onCancelled.
 */
public class DatabaseError {
}
