/*
 * Click listener bound to an EmailLoginFragment; each click calls that fragment's
 * onForgotPassword, whatever view was clicked.
 */
package com.rentafen.core.fragment;

import android.view.View;

final class EmailLoginForgotPasswordListener implements View.OnClickListener {
     final EmailLoginFragment fragment;

     EmailLoginForgotPasswordListener(EmailLoginFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(View v) {
          this.fragment.onForgotPassword();
     }
}
