/*
 * Application subclass that saves the application context in a static field at process start, for
 * code that has no Context of its own, and then starts API setup and a third-party SDK.
 */
package com.rentafen;

import android.app.Application;
import android.content.Context;

import com.rentafen.api.FreshApiClient;
import com.thirdparty.sdk.SdkLauncher;

public class FreshApp extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // The return value is ignored; the call only makes FreshApiClient build its static
        // RestAdapter and service now.
        FreshApiClient.getService();

        SdkLauncher.start(this);
    }


    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
