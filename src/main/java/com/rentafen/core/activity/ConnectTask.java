/*
 * Prepares and launches the VPN connection off the UI thread. doInBackground first makes sure the
 * CPU-specific miniVPN executable has been copied from assets into the cache directory and marked
 * executable. It then builds a profile chosen by a saved preference, fills it with the
 * certificates, key and credentials from the VpnConfig, and starts the service through the
 * profile's intent with the trial flag attached. onPostExecute then sets the activity's circle
 * view to "connecting" on success, or stops its progress animation on failure.
 */
package com.rentafen.core.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.crash.report.CrashReporter;
import com.rentafen.api.response.VpnConfig;
import com.rentafen.data.profile.Eu5Profile;
import com.rentafen.data.profile.ProfileType;
import com.rentafen.data.profile.Us6Profile;
import com.rentafen.data.profile.VpnProfile;
import com.rentafen.util.AppLog;
import com.rentafen.ovpn.OvpnUtils;

class ConnectTask extends AsyncTask<Void, Void, Boolean> {
    VpnConfig vpnConfig;
    boolean trial;
    final MainActivity mainActivity;

    /**
     * The activity is kept so the task can read its preferences and update its circle view; the
     * config supplies every certificate and credential used in startVpnService.
     */
    public ConnectTask(MainActivity activity, VpnConfig apiVpnConfig, boolean mainTrial) {
        mainActivity = activity;
        vpnConfig = apiVpnConfig;
        trial = mainTrial;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return startVpnService(mainActivity.getApplicationContext());
    }

    @Override
    protected void onPostExecute(Boolean serviceStarted) {
        super.onPostExecute(serviceStarted);
        if (serviceStarted) {
            mainActivity.circleView.setState("connecting");
        } else {
            mainActivity.circleView.setProgressRunning(false);
        }
    }

    /**
     * Returns true at once when the executable exists and can be executed, so assets are copied
     * only when the file is missing or has lost its execute bit. The asset name is the executable
     * name, a dot and the CPU ABI. If that asset cannot be opened, the secondary ABI's asset is
     * tried; if that also fails, both errors are logged and false is returned.
     */
    private boolean prepareBinary(Context ctx) {
        File miniVPNBinary = new File(ctx.getCacheDir(), OvpnUtils.getMiniVpnExecutableName());

        if (!miniVPNBinary.exists() || !miniVPNBinary.canExecute()) {
            IOException abiError = null;
            try {
                InputStream vpnFileStream;
                try {
                    vpnFileStream = ctx.getAssets().open(OvpnUtils.getMiniVpnExecutableName() + "." + Build.CPU_ABI);
                } catch (IOException e) {
                    abiError = e;
                    CrashReporter.log("why: error during writing miniVPN executable");
                    CrashReporter.logException(e);
                    AppLog.logError("Failed getting assets for archicture " + Build.CPU_ABI);
                    // fall back to the binary built for the secondary ABI
                    vpnFileStream = ctx.getAssets().open(OvpnUtils.getMiniVpnExecutableName() + "." + Build.CPU_ABI2);
                }
                FileOutputStream output = new FileOutputStream(miniVPNBinary);

                byte[] buffer = new byte[4096];
                // Copies in 4096-byte chunks until read returns -1 at end of stream; a 10000-byte
                // asset takes reads of 4096, 4096 and 1808 bytes.
                int outLen = vpnFileStream.read(buffer);

                while (outLen > 0) {
                    output.write(buffer, 0, outLen);
                    outLen = vpnFileStream.read(buffer);
                }

                output.close();
                vpnFileStream.close();

                if (!miniVPNBinary.setExecutable(true)) {
                    AppLog.logError("Failed to make OpenVPN executable");
                    return false;
                }
            } catch (IOException e) {
                if (abiError != null) {
                    AppLog.logError(abiError.getLocalizedMessage());
                }
                AppLog.logError(e.getLocalizedMessage());
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private boolean startVpnService(Context ctx) {
        if (!prepareBinary(ctx)) {
            AppLog.logError("Error writing minivpn binary");
            return false;
        }
        AppLog.logInfo("Starting ovpn service");

        final VpnProfile vp;
        SharedPreferences appPreferences = mainActivity.getSharedPreferences("com.rentafen.PREFERENCE_FILE", Context.MODE_PRIVATE);
        // The stored int is an index into ProfileType's constants and is 0 when nothing was saved;
        // EU5 gets an Eu5Profile, while US6 and every other constant get a Us6Profile.
        switch (ProfileType.values()[appPreferences.getInt("com.rentafen.selectedProfile", 0)]) {
            case EU5:
                vp = new Eu5Profile();
                break;
            case US6:
                vp = new Us6Profile();
                break;
            default:
                vp = new Us6Profile();
                break;
        }

        // Each certificate and key gets the same [[INLINE]] prefix before going into the profile,
        // while the user name and password are assigned directly.
        vp.caCert = "[[INLINE]]" + vpnConfig.getCaCert();
        vp.clientCert = "[[INLINE]]" + vpnConfig.getClientCert();
        vp.clientKey = "[[INLINE]]" + vpnConfig.getClientKey();
        vp.tlsAuthKey = "[[INLINE]]" + vpnConfig.getTlsAuthKey();

        vp.username = vpnConfig.getUsername();
        vp.password = vpnConfig.getPassword();

        Intent serviceIntent = vp.getStartServiceIntent(ctx);

        // A null intent means the task reports failure, so onPostExecute stops the progress.
        if (serviceIntent != null) {
            serviceIntent.putExtra("com.rentafen.trial", trial);
            ctx.startService(serviceIntent);
            return true;
        }
        return false;
    }
}
