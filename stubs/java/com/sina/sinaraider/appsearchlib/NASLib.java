package com.sina.sinaraider.appsearchlib;

import android.content.Context;

/**
 * Stand-in for the app-search library (NASLib), which no registry serves. init only keeps
 * the application context; there is no app search behind it.
 */
public class NASLib {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }
}
