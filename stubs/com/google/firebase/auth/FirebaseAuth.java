// Stand-in for Firebase Authentication, a sign-in service: one per process, it signs in the
// phone number whose one-time code PhoneAuthProvider sent, and no one else.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Checks the typed code in-process against the one stored under the verification id and
     * returns an already completed task, unlike Firebase, whose sign-in task completes later.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String[] sent = PhoneAuthProvider.sentCodes.get(credential.getVerificationId());
        if (sent == null || !sent[1].equals(credential.getSmsCode())) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The code is not the one sent"));
        }
        // The user stays set for the rest of the process; this stub has no signOut, unlike
        // Firebase.
        currentUser = new FirebaseUser(sent[0]);
        return Tasks.forResult(new AuthResult(currentUser));
    }
}
