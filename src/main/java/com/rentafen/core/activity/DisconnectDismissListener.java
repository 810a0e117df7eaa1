/*
 * Handles a cancel of DisconnectActivity's dialog, such as a back press, the same way as its
 * cancel button: it sets RESULT_CANCELED and finishes.
 */
package com.rentafen.core.activity;

import android.app.Activity;
import android.content.DialogInterface;

class DisconnectDismissListener implements DialogInterface.OnCancelListener {
    final DisconnectActivity activity;

    DisconnectDismissListener(DisconnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface d) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
