package com.rentafen.core.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.rentafen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Invokes sharing dialog to share the app.
 */
public class ShareActivity extends Activity {

    /**
     * The title and the share dialog are set up once, when the activity is created; a return to
     * the foreground finds the dialog still showing.
     */
    @Override
    protected void onCreate(Bundle state){
        super.onCreate(state);
        setTitle(R.string.sharing_fake_title);
        showShareDialog();
    }

    /**
     * Shows dialog with list of installed applications that can be used to
     * share this app.
     */
    private void showShareDialog(){

        // Only activities accepting a plain-text ACTION_SEND are queried, matching the intent
        // ShareTargetClickListener sends later.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        PackageManager packageManager = this.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(shareIntent, 0);

        // Declare a list of potential share targets
        final ArrayList<ShareTarget> potentialTargets = new ArrayList<ShareTarget>();

        // Collect the supported social apps that can send text
        for (ResolveInfo info : activities) {
            String packageName = info.activityInfo.packageName;
            String activityName = info.activityInfo.name;

            // Substring match on the package name: only these three hard-coded apps are offered,
            // and every other send target is dropped.
            if (packageName.contains("com.facebook.katana")
                    || packageName.contains("com.twitter.android")
                    || packageName.contains("com.google.android.apps.plus")) {

                CharSequence potentialTitle = info.loadLabel(packageManager);
                Drawable potentialIcon = info.loadIcon(packageManager);
                ShareTarget target = new ShareTarget(this, potentialTitle.toString(), potentialIcon, packageName, activityName);
                potentialTargets.add(target);
            }
        }
        if (potentialTargets.size() == 0) {
            // Custom result code telling the caller that no supported app is installed; it differs
            // from RESULT_OK and RESULT_CANCELED.
            setResult(-7777);
            Toast.makeText(this, R.string.no_sharing_app_available, Toast.LENGTH_LONG).show();
            finish();
        } else {
            // The click listener indexes this same list, so the dialog position maps to the target
            // shown in that row.
            final ShareAdapter adapter = new ShareAdapter(
                    this,
                    this,
                    android.R.layout.select_dialog_item,
                    android.R.id.text1,
                    potentialTargets,
                    potentialTargets);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.share_dialog_title);
            builder.setOnCancelListener(new ShareCancelListener(this));

            builder.setAdapter(adapter,
                    new ShareTargetClickListener(this, potentialTargets));
            builder.create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        // Must match the request code used in ShareTargetClickListener; any other result leaves
        // the activity open.
        if (requestCode == 1234) {
            // finish activity with result forwarded from shared activity
            setResult(resultCode);
            finish();
        }
    }
}
