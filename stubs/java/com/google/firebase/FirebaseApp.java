// Stand-in for Firebase's app set-up: it keeps the database URL that the string resource
// firebase_database_url names (a server on this machine).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    static String databaseUrl;

    public static void initializeApp(Context context) {
        int id = context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName());
        databaseUrl = context.getString(id);
    }

    public static String getDatabaseUrl() {
        return databaseUrl;
    }
}
