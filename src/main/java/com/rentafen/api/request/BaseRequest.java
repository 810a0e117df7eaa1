/*
 * Holds the body fields every API request shares, which Gson serializes under the given JSON
 * names: a fixed platform tag, a version string built per instance, and a user token and
 * registration id that stay null unless set. Subclasses add their own fields.
 */
package com.rentafen.api.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.rentafen.FreshApp;
import com.google.gson.annotations.SerializedName;

public class BaseRequest {
    @SerializedName("platform")
    private String platform = "android";
    @SerializedName("version")
    private String version = getAppVersion() + " (" + Build.VERSION.SDK_INT + " - " + Build.VERSION.RELEASE + ")";
    @SerializedName("user_token")
    private String userToken;
    @SerializedName("registration_id")
    private String registrationId;

    /**
     * Protected, so instances come only from subclasses.
     */
    protected BaseRequest() {
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    /**
     * Reads the package info through the static app context, so FreshApp.onCreate must have run
     * first. If the package is not found, it returns "-".
     */
    private static String getAppVersion() {
        Context context = FreshApp.getAppContext();
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        String version = "-";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }
}
