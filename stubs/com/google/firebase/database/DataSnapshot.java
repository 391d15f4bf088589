package com.google.firebase.database;

import com.google.gson.Gson;

/**
 * Part of the Realtime Database stand-in (see FirebaseDatabase): the value of one node at the time of
 * an event. getValue maps a stored map onto the fields of the given class with Gson.
 */
public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(value), valueType);
    }
}
