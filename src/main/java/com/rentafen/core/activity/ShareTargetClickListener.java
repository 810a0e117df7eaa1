/*
 * Starts the chosen app's send activity by its exact package and activity name, with request code
 * 1234. ShareActivity.onActivityResult matches that code, forwards the result code as its own
 * result and finishes.
 */
package com.rentafen.core.activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Sends the share text to the app of the clicked row; items is the list the dialog shows.
 */
class ShareTargetClickListener implements DialogInterface.OnClickListener {
    final ShareActivity activity;
    final ArrayList<ShareTarget> items;

    ShareTargetClickListener(ShareActivity activity, ArrayList<ShareTarget> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the share activity is launched.
        dialog.dismiss();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,
                "Unblock Websites or Services, Protect Your Privacy and Secure Your Data using Fast, Reliable, Endless and Secure VPN! Visit http://secureapp.example .");
        // which is the clicked row index in an adapter built from this same list, so it picks the
        // matching target; both lookups read the same element.
        share.setClassName(items.get(which).packageName, items.get(which).activityName);
        activity.startActivityForResult(share, 1234);
    }
}
