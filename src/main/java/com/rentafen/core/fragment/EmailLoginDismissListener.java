package com.rentafen.core.fragment;

import android.view.View;

/**
 * Routes a click to EmailLoginFragment.onCancel. The view argument is unused.
 */
final class EmailLoginDismissListener implements View.OnClickListener {
     final EmailLoginFragment fragment;

     EmailLoginDismissListener(EmailLoginFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(View v) {
          this.fragment.onCancel();
     }
}
