package com.rentafen.core.fragment;

import android.view.View;

/**
 * Routes a click to EmailLoginFragment.onNewAccount. The view argument is unused.
 */
final class EmailLoginCancelListener implements View.OnClickListener {
     final EmailLoginFragment fragment;

     EmailLoginCancelListener(EmailLoginFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(View v) {
          this.fragment.onNewAccount();
     }
}
