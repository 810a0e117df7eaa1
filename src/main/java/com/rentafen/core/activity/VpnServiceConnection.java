/*
 * Tracks DisconnectActivity's binding to the VPN service. On connect, it casts the binder to
 * LocalBinder, stores the service and sets bound. On disconnect, it clears bound.
 * DisconnectConfirmListener reads both fields to decide whether it can stop the VPN.
 */
package com.rentafen.core.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.rentafen.ovpn.LocalBinder;
import com.rentafen.util.AppLog;

class VpnServiceConnection implements ServiceConnection {
    final DisconnectActivity activity;

    VpnServiceConnection(DisconnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        AppLog.info("Service " + className + " connected");

        // The cast holds only if the service returns a LocalBinder; any other binder type throws
        // ClassCastException.
        LocalBinder binder = (LocalBinder) service;
        activity.service = binder.getService();
        activity.bound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        AppLog.info("Service " + className + " disconnected");

        // The service field keeps its last reference; only the bound flag guards its use.
        activity.bound = false;

    }
}
