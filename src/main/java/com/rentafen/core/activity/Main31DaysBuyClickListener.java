/*
 * Click listener that ignores the clicked view and runs the activity's 31-day purchase handler.
 */
package com.rentafen.core.activity;

import android.view.View;

/**
 * Forwards every click to MainActivity.on31DaysBuyClick.
 */
final class Main31DaysBuyClickListener implements View.OnClickListener {
    /**
     * The activity whose handler every click reaches.
     */
    final MainActivity activity;

    Main31DaysBuyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.on31DaysBuyClick();
    }
}
