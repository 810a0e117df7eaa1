package com.rentafen.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.facebook.Session;
import com.rentafen.R;
import com.rentafen.api.response.TokenResponse;
import com.rentafen.util.AppLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * When we obtain the token after successful login
 * from server, return it to the calling activity.
 */
class LoginTokenCallback implements Callback<TokenResponse> {
    final LogInActivity activity;
    final Intent intent;

    LoginTokenCallback(LogInActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void success(TokenResponse tokenResponse, Response response) {
        handleTokenResponse(tokenResponse, response);
    }

    public void handleTokenResponse(TokenResponse tokenResponse, Response response) {
        if (tokenResponse.isSuccessful()) {
            // Return result to main activity
            intent.putExtra("user_token", tokenResponse.getUserToken());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // A refused login shows the server message; as on failure, the session is closed and
            // the buttons enabled, and the activity stays open for another attempt.
            Toast.makeText(activity, tokenResponse.getMsg(), Toast.LENGTH_LONG)
                    .show();
            Session.getActiveSession().closeAndClearTokenInformation();
            activity.setButtonsEnabled(true);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // Only network errors get a toast; every other failure is only logged.
        if (retrofitError.isNetworkError()) {
            Toast.makeText(activity, R.string.error_processing_facebook_login, Toast.LENGTH_SHORT)
                    .show();
        }
        AppLog.error("Failed to get user token.");
        // Closing and clearing the session makes the next login start a new session instead of
        // reusing this token.
        Session session = Session.getActiveSession();
        session.closeAndClearTokenInformation();
        activity.setButtonsEnabled(true);
    }
}
