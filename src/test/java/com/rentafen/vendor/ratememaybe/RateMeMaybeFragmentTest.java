/*
 * Checks that RateMeMaybeFragment reports each dialog button and a cancel to its
 * RateMeMaybeActions listener. The test class is itself the listener and records every callback in
 * calls, and ask() shows a fresh fragment for each press so every dialog is new.
 */
package com.rentafen.vendor.ratememaybe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateMeMaybeFragmentTest implements RateMeMaybeActions {
    private final StringBuilder calls = new StringBuilder();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    public void onPositiveClick() { calls.append("positive "); }
    public void onNegativeClick() { calls.append("negative "); }
    public void onNeutralClick() { calls.append("neutral "); }
    public void onCancelled() { calls.append("cancelled"); }

    private AlertDialog ask() {
        RateMeMaybeFragment fragment = new RateMeMaybeFragment();
        fragment.configure(0, "Rate us", "Enjoying the app?", "Rate now", "Later", "No, thanks", this);
        fragment.show(activity.getFragmentManager(), "rate");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void reportsEachButtonAndCancel() {
        // Buttons are pressed in positive, neutral, negative order and then a cancel, so the
        // recorded string also proves each went to its matching callback.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
                DialogInterface.BUTTON_NEGATIVE}) {
            ask().getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ask().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("positive neutral negative cancelled", calls.toString());
    }
}
