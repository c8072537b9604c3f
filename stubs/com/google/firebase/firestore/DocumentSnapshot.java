// Stand-in for Cloud Firestore's document snapshot: the fields of one document as they were
// when it was taken.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /**
     * For a document that does not exist data is null, so getLong and getString throw
     * NullPointerException here, while Firebase returns null.
     */
    public Long getLong(String field) {
        Number value = (Number) data.get(field);
        return value == null ? null : value.longValue();
    }

    public String getString(String field) {
        return (String) data.get(field);
    }
}
