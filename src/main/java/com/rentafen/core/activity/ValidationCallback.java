/*
 * Receives the VPN config for MainActivity. A valid config starts a ConnectTask with the user's
 * free flag. An invalid reply shows the server message, and a request failure shows a generic
 * error; both stop the progress indicator. On success the progress is not stopped here.
 */
package com.rentafen.core.activity;

import android.widget.Toast;

import com.rentafen.R;
import com.rentafen.api.response.VpnConfig;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ValidationCallback implements Callback<VpnConfig> {
    final MainActivity activity;

    ValidationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(VpnConfig vpnConfig, Response response) {
        handleValidation(vpnConfig, response);
    }

    public void handleValidation(VpnConfig vpnConfig, Response response) {
        if (!vpnConfig.isSuccessful()) {
            Toast.makeText(activity, vpnConfig.getMsg(), Toast.LENGTH_LONG).show();
            activity.circleView.setProgressRunning(false);
        } else {
            // activity.user must be non-null. Its free flag is the one UserFetchCallback sets on
            // each successful fetch.
            new ConnectTask(activity, vpnConfig, activity.user.isFree()).execute();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Toast.makeText(activity, R.string.error_during_vpn_config, Toast.LENGTH_LONG).show();
        activity.circleView.setProgressRunning(false);
    }
}
