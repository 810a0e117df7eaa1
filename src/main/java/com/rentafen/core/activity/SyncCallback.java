/*
 * Handles a BaseResponse reply for MainActivity. A successful reply starts a user data fetch. An
 * unsuccessful reply or a request failure stops the circle view's progress animation, so no
 * outcome leaves it untouched here except success.
 */
package com.rentafen.core.activity;

import com.rentafen.api.response.BaseResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SyncCallback implements Callback<BaseResponse> {
    final MainActivity activity;

    SyncCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(BaseResponse terminateSessionResponse, Response response) {
        handleSyncResponse(terminateSessionResponse, response);
    }

    public void handleSyncResponse(BaseResponse baseResponse, Response response) {
        if (baseResponse.isSuccessful()) {
            activity.fetchUserData();
        } else {
            activity.circleView.setProgressRunning(false);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.circleView.setProgressRunning(false);

    }
}
