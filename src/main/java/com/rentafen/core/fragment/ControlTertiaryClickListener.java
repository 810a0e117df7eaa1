package com.rentafen.core.fragment;

import android.view.View;

/**
 * Routes a click to ControlFragment.onTermsClick. The clicked view is ignored.
 */
final class ControlTertiaryClickListener implements View.OnClickListener {
     final ControlFragment fragment;

     ControlTertiaryClickListener(ControlFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(View v) {
          this.fragment.onTermsClick();
     }
}
