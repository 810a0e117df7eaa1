package com.rentafen.core.activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Every element of items must be a ShareTarget, because the raw list is cast on each click.
 */
class ShareTargetClickListener implements DialogInterface.OnClickListener {
    final ShareActivity activity;
    final ArrayList items;

    ShareTargetClickListener(ShareActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,
                "Unblock Websites or Services, Protect Your Privacy and Secure Your Data using Fast, Reliable, Endless and Secure VPN! Visit http://secureapp.example .");
        // Setting the class makes the intent explicit, so it goes straight to the chosen app with
        // no system chooser.
        share.setClassName(((ShareTarget) items.get(which)).packageName,
                ((ShareTarget) items.get(which)).activityName);
        // ShareActivity.onActivityResult only acts on request code 1234.
        activity.startActivityForResult(share, 1234);
    }
}
