/*
 * Retrofit callback for the account-creation request that NewAccFragment sends. An unsuccessful
 * response shows the server's message and re-enables the form. A successful one returns the token
 * and email to the host activity as an OK result and finishes that activity. A transport failure
 * only re-enables the form and logs an error.
 */
package com.rentafen.core.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.crash.report.CrashReporter;
import com.rentafen.api.response.TokenResponse;
import com.rentafen.util.AppLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NewAccCallback implements Callback<TokenResponse> {
     final NewAccFragment fragment;
     final String email;

     NewAccCallback(NewAccFragment fragment) {
          this.fragment = fragment;
          // Built as the request is sent, so the email is the one the account is created for.
          this.email = fragment.mEmailEditText.getText().toString();
     }

     public void success(TokenResponse tokenResponse, Response response) {
          this.handleCreateResponse(tokenResponse, response);
     }

     public void handleCreateResponse(TokenResponse tokenResponse, Response response) {
          if(!tokenResponse.isSuccessful()) {
               // A dialog dismissed while the request ran has no activity left to show it on.
               if (this.fragment.getActivity() != null) {
                    Toast.makeText(this.fragment.getActivity(), tokenResponse.getMsg(), Toast.LENGTH_SHORT).show();
               }
               this.fragment.setButtonsEnabled(true);
          } else {
               Intent intent = new Intent();
               // These are the same extra keys that EmailLoginCallback puts in its result, and the
               // email is the one read when the request was sent.
               intent.putExtra("user_token", tokenResponse.getUserToken());
               intent.putExtra("user_email_login", this.email);
               // If the fragment is detached, getActivity returns null and the call throws; the
               // exception goes to CrashReporter, so no result is set and nothing crashes.
               try {
                    this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                    this.fragment.getActivity().finish();
               } catch (NullPointerException e) {
                    CrashReporter.logException(e);
               }

          }
     }

     /**
      * The buttons are re-enabled so the form can be sent again; the user is shown no message for
      * the error.
      */
     public void failure(RetrofitError retrofitError) {
          this.fragment.setButtonsEnabled(true);
          AppLog.logError("Error during creating email user on server.");
     }
}
