/*
 * Forwards messages to android.util.Log under the single TAG; debug, info and error use the same
 * levels as logInfo and logError, and logWarning is the only warning-level method.
 */
package com.rentafen.util;

import android.util.Log;

/**
 * Writes the app's messages to the Android log under one tag.
 */
public class AppLog {
    private static final String TAG = "rentafen";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logWarning(String msg) {
        Log.w(TAG, msg);
    }
}
