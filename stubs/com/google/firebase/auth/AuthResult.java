/*
 * Stand-in for Firebase Authentication's AuthResult; FirebaseAuth never gives one.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
