// Stand-in for the Firebase Realtime Database client: a path in FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DatabaseReference(database, childPath);
    }

    /** Stores value here (null removes it) and tells each value listener on this path, above or below. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (database) {
            Map<String, Object> node = database.tree;
            for (String key : path.subList(0, path.size() - 1)) {
                if (!(node.get(key) instanceof Map)) {
                    node.put(key, new HashMap<String, Object>());
                }
                node = (Map<String, Object>) node.get(key);
            }
            String last = path.get(path.size() - 1);
            if (value == null) {
                node.remove(last);
            } else {
                // The value is stored as given, whereas Firebase converts it to its own types,
                // such as an Integer to a Long and a bean to a Map.
                node.put(last, FirebaseDatabase.copy(value));
            }
            // Every listener on an overlapping path is told even when the value is unchanged,
            // whereas Firebase raises no event for an unchanged value.
            for (Registration r : database.listeners) {
                int shared = Math.min(r.path.size(), path.size());
                if (r.path.subList(0, shared).equals(path.subList(0, shared))) {
                    database.deliver(r.listener, r.path);
                }
            }
        }
    }

    /** Calls listener with the value now, then after each change on this path, on the main thread. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listeners.add(new Registration(path, listener));
            database.deliver(listener, path);
        }
        return listener;
    }

    /** Stops the calls to a listener added on this path. */
    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listeners.removeIf(r -> r.listener == listener && r.path.equals(path));
        }
    }

    /** Calls listener once with the value now, on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(listener, path);
    }

    static class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
