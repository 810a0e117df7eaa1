/*
 * Wraps one String given at construction; null is accepted and returned as it is.
 */
package com.rentafen.model;

public class TextWrapper {
    String value;

    public TextWrapper(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
