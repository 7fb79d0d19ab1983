package com.google.firebase.auth;

/** Stand-in for the result of a sign-in. */
public interface AuthResult {
}
