/*
 * Stand-in for the crash reporter the code names, which no registry here serves: it writes the
 * breadcrumbs and caught exceptions to the Android log instead of a reporting service.
 */
package com.crash.report;

import android.util.Log;

public class CrashReporter {
    private static final String TAG = "CrashReporter";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Caught exception", throwable);
    }
}
