/*
 * Dialog button handler for DisconnectActivity. It sets RESULT_CANCELED and finishes without
 * touching the VPN, so the caller can tell a declined disconnect from a confirmed one.
 */
package com.rentafen.core.activity;

import android.app.Activity;
import android.content.DialogInterface;

class DisconnectCancelListener implements DialogInterface.OnClickListener {
    final DisconnectActivity activity;

    DisconnectCancelListener(DisconnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
