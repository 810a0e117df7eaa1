/*
 * Handles a Retrofit BaseResponse reply for MainActivity. A successful reply starts a new user
 * data fetch. An unsuccessful reply is only logged at debug level. A request failure stops the
 * circle view's progress animation.
 */
package com.rentafen.core.activity;

import com.rentafen.api.response.BaseResponse;
import com.rentafen.util.AppLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BackupCallback implements Callback<BaseResponse> {
    final MainActivity activity;

    BackupCallback(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(BaseResponse baseResponse, Response response) {
        handleBackupResponse(baseResponse, response);
    }

    public void handleBackupResponse(BaseResponse baseResponse, Response response) {
        if (!baseResponse.isSuccessful()) {
            AppLog.debug("response nen\u00ed valid");
        } else {
            AppLog.debug("n\u00e1kup okej");
            activity.fetchUserData();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // Only the failure path stops the progress here; the unsuccessful-reply branch above
        // leaves it as it was.
        activity.circleView.setProgressRunning(false);

    }
}
