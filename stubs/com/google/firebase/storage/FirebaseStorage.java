/*
 * Stand-in for Firebase Storage, which is not served here: keeps each uploaded file's bytes in
 * memory under its path, for as long as the app process lives.
 */
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final Application application;
    final Map<String, byte[]> files = new HashMap<>();

    private FirebaseStorage(Application application) {
        this.application = application;
    }

    public static synchronized FirebaseStorage getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseStorage(application);
        }
        return instance;
    }

    public StorageReference getReference(String location) {
        return new StorageReference(this, location);
    }
}
