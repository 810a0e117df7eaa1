package com.rentafen.core.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class DisconnectConfirmListener implements DialogInterface.OnClickListener {
    final DisconnectActivity activity;

    DisconnectConfirmListener(DisconnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // While the service is not bound, the VPN is left running and the activity ends with
        // RESULT_CANCELED, so the user can try again.
        if (activity.bound) {
            if (activity.service.getManagement() == null) {
                // OpenVPN do not yet have its management thread running,
                // kill the connection using fallback mechanism
                Intent statusBcast = new Intent("com.rentafen.ovpnservice_bcast_action");
                // Only the key matters: VpnStatusReceiver tests it with hasExtra and ignores the
                // value.
                statusBcast.putExtra("disconnected", "");
                LocalBroadcastManager
                        .getInstance(activity).sendBroadcast(statusBcast);
            } else {
                activity.service.getManagement().stopVpn();
            }
            // Both stop paths reach this point, so RESULT_OK is returned whichever mechanism ran.
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
