package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database (not served on any registry): one in-memory tree of
 * maps and values shared by everyone in this process. Writes replace the maps along their path, so a
 * snapshot handed to a listener never changes. Child listeners hear every child added, changed or
 * removed under their path, on the Android main looper, as the real service delivers its events.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private long lastPushTime;
    private int pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /** A unique key that sorts after every key pushed before it. */
    synchronized String nextPushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCount = now == lastPushTime ? pushCount + 1 : 0;
        lastPushTime = now;
        return String.format(Locale.ROOT, "-%013d%06d", now, pushCount);
    }

    synchronized void write(List<String> path, Object value) {
        Object oldRoot = root;
        root = put(root, path, 0, plain(value));
        for (Registration registration : registrations) {
            dispatch(registration, children(oldRoot, registration.path), children(root, registration.path));
        }
    }

    synchronized void addChildListener(List<String> path, ChildEventListener listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        dispatch(registration, new TreeMap<>(), children(root, path));
    }

    synchronized void removeChildListener(ChildEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    private void dispatch(Registration registration, Map<String, Object> before, Map<String, Object> after) {
        for (String key : before.keySet()) {
            if (!after.containsKey(key)) {
                DataSnapshot snapshot = snapshot(registration.path, key, before.get(key));
                post(() -> registration.listener.onChildRemoved(snapshot));
            }
        }
        String previousKey = null;
        for (Map.Entry<String, Object> entry : after.entrySet()) {
            String previous = previousKey;
            DataSnapshot snapshot = snapshot(registration.path, entry.getKey(), entry.getValue());
            if (!before.containsKey(entry.getKey())) {
                post(() -> registration.listener.onChildAdded(snapshot, previous));
            } else if (!Objects.equals(before.get(entry.getKey()), entry.getValue())) {
                post(() -> registration.listener.onChildChanged(snapshot, previous));
            }
            previousKey = entry.getKey();
        }
    }

    private DataSnapshot snapshot(List<String> parent, String key, Object value) {
        List<String> path = new ArrayList<>(parent);
        path.add(key);
        return new DataSnapshot(new DatabaseReference(this, path), value);
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    /** The node with value set at path[index..], copying each map on the way; null removes. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        String key = path.get(index);
        Object child = put(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
    }

    /** Maps become sorted maps of their own (so later changes by the caller don't reach the tree). */
    private static Object plain(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = plain(entry.getValue());
            if (child != null) {
                copy.put(String.valueOf(entry.getKey()), child);
            }
        }
        return copy.isEmpty() ? null : copy;
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>(Arrays.asList(path.split("/")));
        keys.removeIf(String::isEmpty);
        return keys;
    }

    private static class Registration {
        final List<String> path;
        final ChildEventListener listener;

        Registration(List<String> path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
