package com.rentafen.core.activity;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {
    final LogInActivity activity;

    FacebookSessionCallback(LogInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // The buttons are disabled and the progress bar shown before every session state change
        // is forwarded, including error states.
        activity.setButtonsEnabled(false);
        activity.onSessionStateChanged(session, state, exception);
    }
}
