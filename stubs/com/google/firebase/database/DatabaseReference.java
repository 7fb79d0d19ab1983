package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a reference to one path of the database; see FirebaseDatabase. */
public class DatabaseReference extends Query {

    private static long lastPushId;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DatabaseReference(database, childPath);
    }

    /** A child with a new unique key; later keys sort after earlier ones. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            return child(String.format("-P%018d", ++lastPushId));
        }
    }

    public String getKey() {
        return path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value);
        // Done at once; Firebase completes once the server confirms.
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }

    public Query orderByKey() {
        return new Query(database, path);
    }
}
