// Stand-in for Cloud Firestore's listener registration: removing it stops a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
