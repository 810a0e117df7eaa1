/*
 * Sets the EU5 server's name and remote address.
 */
package com.rentafen.data.profile;

/**
 * The EU5 server.
 */
public class Eu5Profile extends VpnProfile {
    public Eu5Profile() {
        super(ProfileType.EU5.getServerName(), "eu5.vpn.example 1194");
    }
}
