/*
 * Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here: always signed
 * out, and credential sign-in fails.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public interface AuthStateListener {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return null;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        return Tasks.forException(new FirebaseException("Sign-in is not available"));
    }
}
