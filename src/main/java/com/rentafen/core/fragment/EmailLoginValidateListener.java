/*
 * Click listener that forwards each click to its EmailLoginFragment's onLogin; the clicked view is
 * not used.
 */
package com.rentafen.core.fragment;

import android.view.View;

final class EmailLoginValidateListener implements View.OnClickListener {
     final EmailLoginFragment fragment;

     EmailLoginValidateListener(EmailLoginFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(View v) {
          this.fragment.onLogin();
     }
}
