/*
 * Declares three no-argument callbacks, onRateNow, onRemindLater and onDecline, for implementers.
 */
package com.rentafen.vendor.ratememaybe;

public interface RateMeMaybeListener {

    void onRateNow();

    void onRemindLater();

    void onDecline();
}
