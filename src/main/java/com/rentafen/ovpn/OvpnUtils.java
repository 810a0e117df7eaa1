package com.rentafen.ovpn;

/**
 * Names shared by the code that installs and runs the OpenVPN executable.
 */
public class OvpnUtils {
    /**
     * The executable's file name in the cache folder; its assets add "." and the ABI.
     */
    public static String getMiniVpnExecutableName() {
        return "minivpn";
    }
}
