package com.google.firebase.database;

/** Stand-in for the listener that receives a read of the database. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
