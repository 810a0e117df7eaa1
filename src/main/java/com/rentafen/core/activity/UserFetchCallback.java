/*
 * Applies the server's validity reply to MainActivity. It stops the progress indicator and posts
 * the action text on the event bus while the VPN is not connected. It then marks the user as free
 * or paid and fills the service type, status and valid-till views. Both the type and the status
 * are chosen by substring checks on the action string. An unsuccessful reply shows the server
 * message, and a request failure shows a generic error.
 */
package com.rentafen.core.activity;

import android.widget.Toast;

import com.crash.report.CrashReporter;
import com.rentafen.R;
import com.rentafen.api.response.ValidityResponse;
import com.rentafen.model.TextWrapper;
import com.rentafen.util.BusHolder;
import com.rentafen.util.DisplayUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserFetchCallback implements Callback<ValidityResponse>  {
    final MainActivity activity;

    UserFetchCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(final ValidityResponse response, Response response2) {
        handleUserResponse(response, response2);
    }

    public void handleUserResponse(final ValidityResponse response, Response response2) {
        if (!response.isSuccessful()) {
            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
            activity.circleView.setProgressRunning(false);
        } else {
            // While connected, the action is not posted, so bus subscribers only receive it in the
            // disconnected state.
            if(!activity.vpnConnected) {
                BusHolder.INSTANCE.bus.post(new TextWrapper(response.getAction()));
            }
            activity.circleView.setProgressRunning(false);

            // Reload the user if it is missing
            if (activity.user == null) {
                // loadUser may still leave the user null; that case is handled by the catch below.
                activity.user = activity.loadUser();
            }

            try {
              // Every successful fetch first resets the user to paid; it is set back to free below
              // only when the action contains "free".
              activity.user.setFree(false);
            } catch (NullPointerException exc) {
                // A null user shows a notice, is reported to the crash reporter and returns before
                // any view is updated, so the type, status and date views keep their old text.
                Toast.makeText(activity.getApplicationContext(), R.string.fetch_completed_but_user_null, Toast.LENGTH_SHORT).show();
                CrashReporter.logException(exc);
                return;
            }

            // Display service validity status to user
            // set bottom status
            if (response.getAction().contains("free")) {
                activity.mVpnServiceTypeTextView.setText(R.string.service_type_free);
                activity.user.setFree(true);
            }
            else if (response.getAction().contains("mobile")) {
                activity.mVpnServiceTypeTextView.setText(R.string.service_type_mobile);
            }

            // "active" is checked first, so an action such as "free_active" shows active. "share"
            // is shown as expired, and an action with none of these words leaves the status view
            // unchanged.
            if (response.getAction().contains("active")) {
                activity.mVpnServiceStatusTextView.setText(R.string.service_active);
            }
            else if (response.getAction().contains("expired") || response.getAction().contains("share")) {
                activity.mVpnServiceStatusTextView.setText(R.string.service_expired);
            }

            // The valid-till date is set on every successful fetch that gets past the null check.
            activity.mVpnServiceValidTillTextView.setText(DisplayUtils.formatDate(response.getValidity(),
                    activity.getApplicationContext()));

        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.circleView.setProgressRunning(false);
        Toast.makeText(activity, R.string.error_during_user_fetch, Toast.LENGTH_LONG).show();
    }
}
