/*
 * Stand-in for the Firebase Realtime Database's Query, which is not served here: a place in the
 * in-memory tree of FirebaseDatabase, optionally narrowed to one child by orderByKey().equalTo().
 */
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String equalTo;

    Query(FirebaseDatabase database, List<String> path, String equalTo) {
        this.database = database;
        this.path = path;
        this.equalTo = equalTo;
    }

    /** Children are always kept in key order. */
    public Query orderByKey() {
        return new Query(database, path, equalTo);
    }

    public Query equalTo(String key) {
        return new Query(database, path, key);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    Object read() {
        Object value = database.read(path);
        if (equalTo == null) {
            return value;
        }
        Object child = value instanceof Map ? ((Map<?, ?>) value).get(equalTo) : null;
        if (child == null) {
            return null;
        }
        Map<String, Object> match = new TreeMap<>();
        match.put(equalTo, child);
        return match;
    }
}
