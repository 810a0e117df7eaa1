package com.rentafen.core.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.rentafen.api.response.TokenResponse;
import com.rentafen.util.AppLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the email login response for EmailLoginFragment. On success it finishes the activity
 * with the token.
 */
class EmailLoginCallback implements Callback<TokenResponse> {
     final EmailLoginFragment fragment;
     final String email;

     EmailLoginCallback(EmailLoginFragment fragment) {
          this.fragment = fragment;
          // Built as the request is sent, so the email is the one the token will belong to.
          this.email = fragment.mEmailEditText.getText().toString();
     }

     public void success(TokenResponse tokenResponse, Response response) {
          this.handleLoginResponse(tokenResponse, response);
     }

     public void handleLoginResponse(TokenResponse tokenResponse, Response response) {
          if(!tokenResponse.isSuccessful()) {
               AppLog.logWarning(tokenResponse.getMsg());
               // A dialog dismissed while the request ran has no activity left to show it on.
               if (this.fragment.getActivity() != null) {
                    Toast.makeText(this.fragment.getActivity(), tokenResponse.getMsg(), Toast.LENGTH_LONG).show();
               }
               // This is the same call failure() makes, so both error paths leave the form in the
               // same state.
               this.fragment.setButtonsEnabled(true);
          } else {
               Intent intent = new Intent();
               intent.putExtra("user_token", tokenResponse.getUserToken());
               // The email is the one read when the request was sent.
               intent.putExtra("user_email_login", this.email);
               // A dialog dismissed while the request ran has no activity left to return it to.
               if (this.fragment.getActivity() != null) {
                    this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                    this.fragment.getActivity().finish();
               }
          }

     }

     public void failure(RetrofitError retrofitError) {
          this.fragment.setButtonsEnabled(true);
          AppLog.logError("Error during creating email user on server.");
     }
}
