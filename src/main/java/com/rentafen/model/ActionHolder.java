/*
 * Mutable holder for one ActionType, which is null until setAction is called.
 */
package com.rentafen.model;

public class ActionHolder {
    private ActionType action;

    public void setAction(ActionType action) {
        this.action = action;
    }

    public ActionType getAction() {
        return action;
    }
}
