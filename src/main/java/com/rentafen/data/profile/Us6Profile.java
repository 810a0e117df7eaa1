/*
 * Sets the US6 server's name and remote address.
 */
package com.rentafen.data.profile;

/**
 * The US6 server.
 */
public class Us6Profile extends VpnProfile {
    public Us6Profile() {
        super(ProfileType.US6.getServerName(), "us6.vpn.example 1194");
    }
}
