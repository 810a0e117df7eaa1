package com.rentafen.core.activity;

import android.content.Intent;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.rentafen.R;

class FacebookUserCallback implements Request.GraphUserCallback {
    final LogInActivity activity;
    final Intent intent;
    final Session session;

    FacebookUserCallback(LogInActivity activity, Intent intent, Session session) {
        this.activity = activity;
        this.intent = intent;
        this.session = session;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        // A failed me request gives no user: as a failed login, the session is closed and the
        // buttons enabled for another attempt.
        if (user == null) {
            Toast.makeText(activity, R.string.error_processing_facebook_login, Toast.LENGTH_SHORT).show();
            session.closeAndClearTokenInformation();
            activity.setButtonsEnabled(true);
            return;
        }
        // The id and name go into the same intent that is handed on, so they travel with the
        // access token to facebookLogin.
        intent.putExtra("facebook_id", user.getId());
        intent.putExtra("facebook_name", user.getName());
        activity.facebookLogin(session.getAccessToken(), intent);

    }
}
