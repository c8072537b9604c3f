// Stand-in for Cloud Firestore's document reference: reads, replaces and watches one document
// of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /**
     * Replaces the whole document and calls every listener on the path synchronously, then returns
     * a finished task; Firebase delivers snapshot events later on the main thread.
     */
    public Task<Void> set(Map<String, Object> data) {
        firestore.documents.put(path, new HashMap<>(data));
        for (EventListener<DocumentSnapshot> listener : new ArrayList<>(firestore.listenersOf(path))) {
            listener.onEvent(snapshot(), null);
        }
        return Tasks.forResult(null);
    }

    /**
     * Reads memory only and returns a finished task that never fails, with no server round trip.
     */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    /**
     * Delivers the current state before returning, even when the document does not exist; Firebase
     * sends the first snapshot asynchronously.
     */
    public ListenerRegistration addSnapshotListener(final EventListener<DocumentSnapshot> listener) {
        firestore.listenersOf(path).add(listener);
        listener.onEvent(snapshot(), null);
        return new ListenerRegistration() {
            @Override
            public void remove() {
                firestore.listenersOf(path).remove(listener);
            }
        };
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(firestore.documents.get(path));
    }
}
