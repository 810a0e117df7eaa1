/*
 * Fixed set of six action kinds that an ActionHolder can carry.
 */
package com.rentafen.model;

public enum ActionType {
    CONNECT,
    DISCONNECT,
    EXTEND_OR_UPGRADE_SERVICE,
    SHOW_SHARE_DIALOG,
    LOGIN,
    REFRESH
}
