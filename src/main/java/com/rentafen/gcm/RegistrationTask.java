/*
 * Registers the device with Google Cloud Messaging off the main thread. doInBackground calls
 * registerDevice, which saves the result, and onPostExecute passes the returned id to
 * onRegistrationResult on the main thread, which logs it.
 */
package com.rentafen.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.rentafen.util.AppLog;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * AsyncTask for device registration with GCM service. Stores the registration id and the
 * app version code in the shared preferences.
 */
public class RegistrationTask extends AsyncTask<Void, Void, String> {

    /**
     * Used on the background thread to reach GCM, the package manager and the preferences.
     */
    Context context;

    public RegistrationTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        return registerDevice(params);
    }

    @Override
    protected void onPostExecute(String registrationId) {
        onRegistrationResult(registrationId);
    }

    protected String registerDevice(Void... params) {
        // Stays empty if registration throws, and the empty id is still stored and returned.
        String deviceId = "";

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);

        try {
            deviceId = gcm.register("YOUR_GCM_SENDER_ID");
        } catch (IOException ex) {
            ex.printStackTrace();
            AppLog.error("Error during device registration");
        }
        // device store
        SharedPreferences prefs = context.getSharedPreferences("com.rentafen.PREFERENCE_FILE",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("com.rentafen.gcm.registrationId", deviceId);
        // Written in the same commit as the id, so the two are saved together.
        editor.putInt("com.rentafen.gcm.appVersion", getAppVersionCode(context));
        editor.commit();

        return deviceId;
    }

    private static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package is treated as fatal; the exception is thrown on the background
            // thread.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Runs on the main thread, called from onPostExecute with the id returned by registerDevice.
     */
    protected void onRegistrationResult(String registrationId) {
        super.onPostExecute(registrationId);
        AppLog.info("DEVICE ID: " + registrationId);
    }
}
