/*
 * Stand-in for Firebase Storage's StorageReference, which is not served here: putFile reads the
 * bytes behind the Uri through the app's ContentResolver and keeps them under this path.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public UploadTask putFile(Uri uri) {
        try (InputStream in = storage.application.getContentResolver().openInputStream(uri)) {
            storage.files.put(path, in.readAllBytes());
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (IOException | RuntimeException e) {
            return new UploadTask(Tasks.forException(e));
        }
    }
}
