/*
 * Screen that binds to OpenVPNService when it starts and asks the user, in a dialog, to confirm
 * ending the VPN. The yes button, the no button and cancelling the dialog each go to their own
 * listener. The binding is released in onStop if the bound flag is set.
 */
package com.rentafen.core.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.rentafen.R;
import com.rentafen.ovpn.OpenVPNService;

public class DisconnectActivity extends Activity {
    /**
     * Only read and cleared in this class; onStop unbinds only when it is true.
     */
    boolean bound = false;
    OpenVPNService service;
    private ServiceConnection connection = new VpnServiceConnection(this);

    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("com.rentafen.openvpn.START_SERVICE");
        // BIND_AUTO_CREATE creates the service if it is not already running; the intent carries
        // the start action string.
        bindService(intent, connection, Context.BIND_AUTO_CREATE);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.end_vpn_dialog_title);
        dialogBuilder.setMessage(R.string.end_vpn_dialog_body);
        dialogBuilder.setPositiveButton(R.string.end_vpn_yes, new DisconnectConfirmListener(this));
        dialogBuilder.setNegativeButton(R.string.end_vpn_no, new DisconnectCancelListener(this));
        dialogBuilder.setOnCancelListener(new DisconnectDismissListener(this));
        // Runs on every onStart, so coming back to this screen shows the dialog again.
        dialogBuilder.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bound) {
            unbindService(connection);
            bound = false;
        }
    }
}
