/*
 * Stand-in for the Firebase Realtime Database, which is not served here: a working in-memory tree
 * that starts from database.json beside this file and lives as long as the app process. Listeners
 * and task results arrive on the main thread after the call returns, as with the real service.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static Application owner;

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private long lastPushTime;
    private int pushCount;

    private static class Registration {
        Query query;
        ValueEventListener listener;
        Object last;
    }

    private FirebaseDatabase() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("database.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            root.putAll((Map<String, Object>) fromJson(data));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("database.json", e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        Application application = ActivityThread.currentApplication();
        // A new tree is loaded whenever the current Application differs, so each Robolectric test
        // starts again from database.json; real data lives on the server and outlasts the app.
        if (instance == null || owner != application) {
            instance = new FirebaseDatabase();
            owner = application;
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    /** A copy of the value at path: String, Long, Double, Boolean, a map of children, or null. */
    Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /** Replaces the value at path (null deletes it and any parent it leaves empty). */
    void write(List<String> path, Object value) {
        Object tree = toTree(value);
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (tree == null) {
            node.remove(last);
        } else {
            node.put(last, tree);
        }
        for (int i = path.size() - 2; i >= 0 && node.isEmpty(); i--) {
            node = parents.get(i);
            node.remove(path.get(i));
        }
        for (Registration registration : registrations) {
            Object now = registration.query.read();
            if (!Objects.equals(now, registration.last)) {
                registration.last = now;
                deliver(registration.query, registration.listener, now);
            }
        }
    }

    void listen(Query query, ValueEventListener listener, boolean once) {
        Object now = query.read();
        if (!once) {
            Registration registration = new Registration();
            registration.query = query;
            registration.listener = listener;
            registration.last = now;
            registrations.add(registration);
        }
        deliver(query, listener, now);
    }

    void unlisten(List<String> path, ValueEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener && registration.query.path.equals(path));
    }

    private void deliver(Query query, ValueEventListener listener, Object value) {
        DataSnapshot snapshot = new DataSnapshot(query.key(), value);
        mainThread.post(() -> listener.onDataChange(snapshot));
    }

    /** A new child key: later keys sort after earlier ones. */
    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        pushCount = now == lastPushTime ? pushCount + 1 : 0;
        lastPushTime = now;
        // Keys here are "-" plus 13 timestamp digits and a 6-digit counter, so the second key
        // within one millisecond ends in 000001. Firebase push IDs are 20 characters from a
        // 64-symbol alphabet, with random characters after the time.
        return String.format(Locale.ROOT, "-%013d%06d", now, pushCount);
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            copy.put(child.getKey(), copy(child.getValue()));
        }
        return copy;
    }

    /** Numbers become Long or Double; an object becomes the map of its non-null getters. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // A Map or List gets no entries of its own here, only the values of its zero-argument get
        // methods. Firebase, by contrast, stores a map's entries and a list's items.
        Map<String, Object> tree = new TreeMap<>();
        for (Method method : value.getClass().getMethods()) {
            if (method.getName().startsWith("get") && method.getParameterCount() == 0
                    && method.getDeclaringClass() != Object.class) {
                try {
                    Object property = toTree(method.invoke(value));
                    if (property != null) {
                        tree.put(DataSnapshot.property(method.getName()), property);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(method.getName(), e);
                }
            }
        }
        return tree.isEmpty() ? null : tree;
    }

    private static Object fromJson(Object json) throws JSONException {
        if (!(json instanceof JSONObject)) {
            return toTree(json);
        }
        JSONObject object = (JSONObject) json;
        Map<String, Object> tree = new TreeMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            tree.put(key, fromJson(object.get(key)));
        }
        return tree;
    }
}
