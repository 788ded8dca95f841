/*
 * Stand-in for Firebase Authentication's PhoneAuthCredential; phone verification never gives one.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {
    public String getSmsCode() {
        return null;
    }
}
