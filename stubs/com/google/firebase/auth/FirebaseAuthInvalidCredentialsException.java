package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/** Stand-in for the sign-in service's error for a malformed number or a wrong code. */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
