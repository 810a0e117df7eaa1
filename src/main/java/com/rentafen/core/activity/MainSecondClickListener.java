package com.rentafen.core.activity;

import android.view.View;

/**
 * Forwards every click to MainActivity.on365DaysBuyClick.
 */
final class MainSecondClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSecondClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.on365DaysBuyClick();
    }
}
