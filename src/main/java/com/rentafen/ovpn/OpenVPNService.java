package com.rentafen.ovpn;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Runs the minivpn command line of its start intent and reports "connected" and "disconnected"
 * as local broadcasts.
 */
public class OpenVPNService extends VpnService implements Handler.Callback {
    public static final String EXTRA_ARGV = "com.rentafen.ovpn.ARGV";

    volatile OpenVpnManagementThread management;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new OpenVpnManagementThread(this, intent.getStringArrayExtra(EXTRA_ARGV)),
                "OpenVpnManagementThread").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if ("com.rentafen.openvpn.START_SERVICE".equals(intent.getAction())) {
            return new LocalBinder(this);
        }
        return super.onBind(intent);
    }

    /**
     * Null until the process runs and again after it ended.
     */
    public OpenVpnManagementThread getManagement() {
        return management;
    }

    /**
     * Sends the state broadcast on the main thread, so receivers run there.
     */
    void report(String state) {
        new Handler(Looper.getMainLooper(), this).obtainMessage(0, state).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        Intent statusBcast = new Intent("com.rentafen.ovpnservice_bcast_action");
        statusBcast.putExtra((String) msg.obj, "");
        LocalBroadcastManager.getInstance(this).sendBroadcast(statusBcast);
        if ("disconnected".equals(msg.obj)) {
            stopSelf();
        }
        return true;
    }
}
