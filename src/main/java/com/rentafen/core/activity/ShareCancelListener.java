/*
 * When the share dialog is cancelled without choosing an app, ShareActivity finishes with
 * RESULT_CANCELED, so its caller sees that nothing was shared.
 */
package com.rentafen.core.activity;

import android.app.Activity;
import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnCancelListener {
    final ShareActivity activity;

    ShareCancelListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
