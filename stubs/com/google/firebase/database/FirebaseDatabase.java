// Stand-in for the Firebase Realtime Database client, which no registry reachable here serves
// and whose server can't be reached: one database, an in-memory tree of Maps, that lives as
// long as the process. Listeners are called on the main thread, as Firebase calls them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Holds the root under the key "", so that every path, the root's too, has a parent node. */
    final Map<String, Object> tree = new HashMap<>();
    final List<DatabaseReference.Registration> listeners = new ArrayList<>();

    /**
     * Needs no FirebaseApp, unlike Firebase, whose getInstance throws when the default FirebaseApp
     * is not initialized.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.singletonList(""));
    }

    /** Calls listener on the main thread with the value at path as it is now. */
    synchronized void deliver(ValueEventListener listener, List<String> path) {
        Object node = tree;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        DataSnapshot snapshot = new DataSnapshot(copy(node));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    /** A deep copy of a node, so that a value stored or read is not changed by later writes. */
    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            copy.put(e.getKey(), copy(e.getValue()));
        }
        return copy;
    }
}
