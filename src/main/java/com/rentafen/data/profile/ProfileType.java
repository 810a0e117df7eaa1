package com.rentafen.data.profile;

/**
 * The servers a user can choose. Preferences store the ordinal, so the order must stay.
 */
public enum ProfileType {
    EU5("eu5"),
    US6("us6");

    private final String serverName;

    ProfileType(String serverName) {
        this.serverName = serverName;
    }

    /**
     * The server_name the backend knows this server by.
     */
    public String getServerName() {
        return serverName;
    }
}
