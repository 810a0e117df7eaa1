/*
 * Click listener bound to an EmailLoginFragment; each click calls that fragment's onNewAccount,
 * whatever view was clicked.
 */
package com.rentafen.core.fragment;

import android.view.View;

final class EmailLoginNewAccountListener implements View.OnClickListener {
     final EmailLoginFragment fragment;

     EmailLoginNewAccountListener(EmailLoginFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(View v) {
          this.fragment.onNewAccount();
     }
}
