/*
 * Stand-in for the third-party SDK that FreshApp starts, which no registry here serves: starting it
 * only records that it was started.
 */
package com.thirdparty.sdk;

import android.content.Context;
import android.util.Log;

public class SdkLauncher {
    public static void start(Context context) {
        Log.i("SdkLauncher", "Started for " + context.getPackageName());
    }
}
