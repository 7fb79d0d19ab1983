package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase's sign-in client: a phone credential signs in only when its code is the
 * one PhoneAuthProvider sent for its verification id.
 */
public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        // Completes before returning; Firebase completes the task asynchronously.
        Task<AuthResult> task = new Task<>();
        String codeSent = PhoneAuthProvider.codeSentFor(credential.verificationId);
        if (codeSent != null && codeSent.equals(credential.smsCode)) {
            task.setResult(new AuthResult() {
            });
        } else {
            task.setException(new FirebaseAuthInvalidCredentialsException(
                    "The verification code is invalid."));
        }
        return task;
    }

    public interface AuthStateListener {
    }
}
