// Stand-in for a Firebase snapshot: a value of the JSON tree; child(key) is its child.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        return type.cast(type == String.class ? String.valueOf(value) : value);
    }
}
