// Stand-in for a Firebase read error: g() is its message.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String g() {
        return message;
    }
}
