package com.google.firebase.database;

import java.util.List;

/** Stand-in for a database query: reads one node of the in-memory tree. */
public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** Delivers one snapshot of the node, its children in key order. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // Delivered synchronously; Firebase calls back later.
        listener.onDataChange(new DataSnapshot(database.read(path)));
    }
}
