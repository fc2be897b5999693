// Stand-in for the Firebase Realtime Database: the tree is the JSON document at the URL that
// FirebaseApp was set up with.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

public class FirebaseDatabase {
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(FirebaseApp.getDatabaseUrl(), new String[0]);
    }
}
