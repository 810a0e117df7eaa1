/*
 * Forwards clicks on the view it is set on to LogInActivity.onEmailButtonClick, with no logic of
 * its own.
 */
package com.rentafen.core.activity;

import android.view.View;

final class LogInClickListener implements View.OnClickListener {
    final LogInActivity activity;

    LogInClickListener(LogInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onEmailButtonClick();
    }
}
