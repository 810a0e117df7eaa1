/*
 * Saves US6 as the selected profile when its bubble is clicked in ChooseCountryActivity. It then
 * finishes with RESULT_OK so the caller can read the stored choice.
 */
package com.rentafen.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.rentafen.vendor.flag.BubbleClickListener;
import com.rentafen.data.profile.ProfileType;

class SelectUs6Listener implements BubbleClickListener {
    final ChooseCountryActivity activity;

    SelectUs6Listener(ChooseCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBubbleClick(ViewGroup parent, int imageResId) {
        SharedPreferences sharedPrefs = activity.getSharedPreferences(
                "com.rentafen.PREFERENCE_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();

        // The stored value is the ordinal of US6. It shares its key with SelectEu5Listener, so the
        // last bubble clicked wins.
        editor.putInt("com.rentafen.selectedProfile", ProfileType.US6.ordinal());
        // commit() rather than apply() makes the write complete before setResult and finish run.
        editor.commit();

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
