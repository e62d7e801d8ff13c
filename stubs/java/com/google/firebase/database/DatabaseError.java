// Stand-in for the Firebase Realtime Database (not served here): a read of the document failed.
package com.google.firebase.database;

public class DatabaseError {
    DatabaseError() {
    }
}
