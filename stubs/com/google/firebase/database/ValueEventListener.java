/*
 * Stand-in for the Firebase Realtime Database's ValueEventListener, which is not served here.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
