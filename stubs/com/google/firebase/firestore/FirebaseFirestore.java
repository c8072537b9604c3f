// Stand-in for Cloud Firestore, a server that can't be had here: a small working in-memory
// store, one per process, holding each document's fields under its full path.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    /**
     * Documents exist only in this map of the single instance; nothing goes to a server or to
     * disk, unlike Firebase.
     */
    final Map<String, Map<String, Object>> documents = new HashMap<>();
    final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    /**
     * Takes the path as given, without the segment check that makes Firebase throw on a path
     * naming a document.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    List<EventListener<DocumentSnapshot>> listenersOf(String path) {
        if (!listeners.containsKey(path)) {
            listeners.put(path, new ArrayList<EventListener<DocumentSnapshot>>());
        }
        return listeners.get(path);
    }
}
