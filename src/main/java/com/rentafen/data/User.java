/*
 * Holds a logged-in user's token, display name and login method, all fixed at creation, plus a
 * free flag that can change later.
 */
package com.rentafen.data;

/**
 * A signed-in user; free is set from each user fetch.
 */
public class User {
    private String token;
    private String displayName;
    private LoginMethod loginMethod;
    /**
     * Stays false until setFree is called.
     */
    private boolean free;

    public User(String token, String displayName, LoginMethod loginMethod) {
        this.token = token;
        this.displayName = displayName;
        this.loginMethod = loginMethod;
    }

    public String getToken() {
        return token;
    }

    public String getDisplayName() {
        return displayName;
    }

    public LoginMethod getLoginMethod() {
        return loginMethod;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isFree() {
        return free;
    }
}
