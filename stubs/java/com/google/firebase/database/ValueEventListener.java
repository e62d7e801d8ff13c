// Stand-in for the Firebase Realtime Database (not served here): what a watched node reports.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
