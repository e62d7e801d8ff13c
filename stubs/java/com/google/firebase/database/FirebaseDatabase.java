// Stand-in for the Firebase Realtime Database (not served here): a small working replacement that
// serves the JSON document read from the file named by the system property
// "firebase.database.file"; with none set, the database is empty.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(System.getProperty("firebase.database.file"), new String[0]);
    }
}
