/*
 * Receives the fragment's results: one callback per dialog button, plus one for cancellation.
 */
package com.rentafen.vendor.ratememaybe;

public interface RateMeMaybeActions {

    void onPositiveClick();

    void onNegativeClick();

    void onNeutralClick();

    void onCancelled();
}
