/*
 * Stand-in for the Firebase Realtime Database's DatabaseError, which is not served here. The
 * in-memory tree never cancels a listener, so none is made.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
