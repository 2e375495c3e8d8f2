// Stand-in for the Firebase Realtime Database client: the data at a path, as it was when read.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(key) : null);
    }

    /** The stored value, a Map for an inner node, null where nothing is stored. */
    public Object getValue() {
        // A stored Integer comes back as an Integer, whereas Firebase returns whole numbers as
        // Long.
        return value;
    }
}
