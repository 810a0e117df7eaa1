package com.rentafen.core.fragment;

import android.view.View;

/**
 * Routes a click to ControlFragment.onLogoutClick. The clicked view is ignored.
 */
final class ControlPrimaryClickListener implements View.OnClickListener {
     final ControlFragment fragment;

     ControlPrimaryClickListener(ControlFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(View v) {
          this.fragment.onLogoutClick();
     }
}
