/*
 * Wraps one User given at construction and returns it unchanged; there is no setter.
 */
package com.rentafen.model;

import com.rentafen.data.User;

public class TargetHolder {
    User target;

    public TargetHolder(User target) {
        this.target = target;
    }

    public User getTarget() {
        return target;
    }
}
