// Stand-in for Cloud Firestore's listener interface: told a document's state, or an error.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
