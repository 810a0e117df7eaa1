package com.rentafen.user.account;

import com.rentafen.data.LoginMethod;
import com.rentafen.data.User;

/**
 * A user signed in with Facebook; id is the Facebook user id.
 */
public class FacebookAccount extends User {
    private String id;

    public FacebookAccount(String token, String displayName, String id) {
        super(token, displayName, LoginMethod.FACEBOOK);
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
