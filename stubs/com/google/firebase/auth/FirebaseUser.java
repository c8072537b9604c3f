// Stand-in for Firebase Authentication's signed-in user: a phone number.
package com.google.firebase.auth;

/**
 * Holds only a phone number; Firebase's FirebaseUser is abstract and also provides a uid and
 * provider data.
 */
public class FirebaseUser {
    private final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
