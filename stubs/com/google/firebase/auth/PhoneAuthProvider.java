// Stand-in for Firebase Authentication's phone provider, a sign-in service: it makes a random
// 6-digit code, delivers it as the SMS would by writing it to the Android log, and keeps it
// under a new verification id for FirebaseAuth to check.
package com.google.firebase.auth;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final SecureRandom random = new SecureRandom();

    /** Verification id to {phone number, code}. */
    static final Map<String, String[]> sentCodes = new HashMap<>();

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /**
     * timeout, unit and activity are ignored, and onVerificationCompleted is never called, so
     * there is no automatic code retrieval or timeout, unlike Firebase.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            // Reported synchronously on the calling thread; Firebase delivers verification
            // callbacks asynchronously.
            callbacks.onVerificationFailed(new FirebaseException("No phone number given"));
            return;
        }
        // The code is a value from 0 to 999999 padded to six digits, so 4217 becomes "004217"; it
        // is logged rather than sent by SMS.
        String code = String.format("%06d", random.nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        // Entries are never removed, so a code stays valid for the rest of the process, while a
        // Firebase verification session expires.
        sentCodes.put(verificationId, new String[] {phoneNumber, code});
        Log.i("PhoneAuthProvider", "SMS to " + phoneNumber + ": " + code);
        // Called before verifyPhoneNumber returns, whereas Firebase calls it later, once the SMS
        // is sent.
        callbacks.onCodeSent(verificationId, new ForceResendingToken());
    }

    /**
     * Lacks onCodeAutoRetrievalTimeOut, which Firebase's callbacks class also defines.
     */
    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}
