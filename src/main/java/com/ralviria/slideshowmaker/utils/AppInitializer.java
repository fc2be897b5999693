package com.ralviria.slideshowmaker.utils;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Sets up the remote config service before any screen reads from it.
 */
public class AppInitializer {
    public AppInitializer(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
