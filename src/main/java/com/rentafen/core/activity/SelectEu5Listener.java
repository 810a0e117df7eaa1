/*
 * When the EU5 bubble is clicked in ChooseCountryActivity, EU5 is saved as the selected profile in
 * the app's private preferences. The activity then finishes with RESULT_OK, so the caller can read
 * the choice back.
 */
package com.rentafen.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.rentafen.vendor.flag.BubbleClickListener;
import com.rentafen.data.profile.ProfileType;

class SelectEu5Listener implements BubbleClickListener {
    final ChooseCountryActivity activity;

    SelectEu5Listener(ChooseCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBubbleClick(ViewGroup parent, int imageResId) {
        SharedPreferences sharedPrefs = activity.getSharedPreferences(
                "com.rentafen.PREFERENCE_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();

        // The profile is stored as its enum ordinal, so reordering ProfileType constants changes
        // which profile an already saved value maps to.
        editor.putInt("com.rentafen.selectedProfile", ProfileType.EU5.ordinal());
        // commit() writes synchronously, so the value is stored before the activity finishes.
        editor.commit();

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
