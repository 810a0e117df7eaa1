package com.rentafen.data.profile;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import com.rentafen.ovpn.OpenVPNService;
import com.rentafen.ovpn.OvpnUtils;
import com.rentafen.util.AppLog;

/**
 * One server's OpenVPN configuration. The certificate and key fields hold "[[INLINE]]" plus the
 * PEM text.
 */
public abstract class VpnProfile {
    private static final String INLINE = "[[INLINE]]";

    public String caCert;
    public String clientCert;
    public String clientKey;
    public String tlsAuthKey;
    public String username;
    public String password;

    private final String name;
    private final String remote;

    /**
     * remote is the host and port, separated by a space.
     */
    protected VpnProfile(String name, String remote) {
        this.name = name;
        this.remote = remote;
    }

    /**
     * Writes the configuration and the credentials file into the cache folder and returns the
     * intent that starts minivpn with them, or null when they cannot be written.
     */
    public Intent getStartServiceIntent(Context context) {
        File cacheDir = context.getCacheDir();
        File auth = new File(cacheDir, name + ".auth");
        File config = new File(cacheDir, name + ".conf");
        try {
            write(auth, username + "\n" + password + "\n");
            write(config, "client\ndev tun\nremote " + remote + "\nproto udp\n"
                    + inline("ca", caCert) + inline("cert", clientCert) + inline("key", clientKey)
                    + inline("tls-auth", tlsAuthKey) + "key-direction 1\n"
                    + "auth-user-pass " + auth.getAbsolutePath() + "\n");
        } catch (IOException e) {
            AppLog.logError("Cannot write the VPN configuration: " + e.getLocalizedMessage());
            return null;
        }
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.putExtra(OpenVPNService.EXTRA_ARGV, new String[]{
                new File(cacheDir, OvpnUtils.getMiniVpnExecutableName()).getAbsolutePath(),
                "--config", config.getAbsolutePath()});
        return intent;
    }

    private static String inline(String tag, String data) {
        return "<" + tag + ">\n" + data.substring(INLINE.length()) + "\n</" + tag + ">\n";
    }

    private static void write(File file, String text) throws IOException {
        FileWriter writer = new FileWriter(file);
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }
}
