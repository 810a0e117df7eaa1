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
        // Loading is cleared before every session state change is forwarded, including error
        // states.
        activity.setLoading(false);
        activity.onSessionStateChanged(session, state, exception);
    }
}
