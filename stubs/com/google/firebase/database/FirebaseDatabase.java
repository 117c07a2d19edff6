// Stand-in for the Firebase Realtime Database server: one in-process JSON tree per process, empty at start.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** A slash-separated path addresses a node of the tree. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
