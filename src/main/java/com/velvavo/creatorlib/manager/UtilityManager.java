/*
 * Writes debug messages to the Android log under one shared tag, so they can be filtered as a
 * group.
 */
package com.velvavo.creatorlib.manager;

import android.util.Log;

/**
 * Small helpers shared by the apps built on this library.
 */
public class UtilityManager {
    private static final String TAG = "creatorlib";

    public static void debugLog(String message) {
        Log.d(TAG, message);
    }
}
