// Stand-in for Firebase Authentication's error for a wrong one-time code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    /**
     * Takes only a message; in Firebase this class extends FirebaseAuthException and also carries
     * an error code.
     */
    FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
