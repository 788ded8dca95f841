/*
 * Stand-in for Firebase Authentication's FirebaseUser; FirebaseAuth never signs one in.
 */
package com.google.firebase.auth;

public class FirebaseUser {
}
