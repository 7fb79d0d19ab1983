package com.google.firebase.auth;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Firebase's phone sign-in service. No SMS is sent: the six-digit code is written to
 * the Android log (tag "PhoneAuthProvider"), and the code sent for each verification id is kept
 * here for FirebaseAuth to check.
 */
public class PhoneAuthProvider {

    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final Map<String, String> codesSent = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    static synchronized String codeSentFor(String verificationId) {
        return codesSent.get(verificationId);
    }

    /**
     * The timeout, unit and activity are ignored, and the callbacks run at once on the calling
     * thread. The real service answers asynchronously and can call onVerificationCompleted through
     * auto-retrieval or instant verification, which this stub never does.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        if (!phoneNumber.matches("\\+[0-9]+")) {
            callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "The format of the phone number provided is incorrect: " + phoneNumber));
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        synchronized (PhoneAuthProvider.class) {
            codesSent.put(verificationId, code);
        }
        Log.i("PhoneAuthProvider", "SMS to " + phoneNumber + ": " + code);
        callbacks.onCodeSent(verificationId, new ForceResendingToken());
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
