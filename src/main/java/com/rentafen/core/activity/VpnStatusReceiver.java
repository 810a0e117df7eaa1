/*
 * Reacts to VPN status broadcasts for MainActivity, chosen by whether the intent has a "connected"
 * or a "disconnected" extra. The fallback broadcast sent by DisconnectConfirmListener carries the
 * "disconnected" extra.
 */
package com.rentafen.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VpnStatusReceiver extends BroadcastReceiver {
    final MainActivity activity;

    VpnStatusReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Orientation is unlocked for every broadcast, even one with neither extra.
        activity.lockOrientation(false);

        // "connected" is checked first, so an intent carrying both extras is handled as a connect.
        if (intent.hasExtra("connected")) {
            activity.vpnConnected = true;
            activity.circleView.setState("disconnect");
            activity.circleView.setProgressRunning(false);

            activity.updateConnectionState(true);

            activity.fetchLocation();

        } else if (intent.hasExtra("disconnected")) {
            activity.vpnConnected = false;

            activity.updateConnectionState(false);


            activity.fetchUserData();

        }
    }
}
