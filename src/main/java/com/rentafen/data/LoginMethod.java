package com.rentafen.data;

/**
 * How the user signed in.
 */
public enum LoginMethod {
    FACEBOOK,
    EMAIL
}
