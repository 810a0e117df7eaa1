/*
 * Click listener bound to a ControlFragment; every click, whatever the view, calls that fragment's
 * onSupportClick method.
 */
package com.rentafen.core.fragment;

import android.view.View;

final class ControlSupportClickListener implements View.OnClickListener {
     final ControlFragment fragment;

     ControlSupportClickListener(ControlFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(View v) {
          this.fragment.onSupportClick();
     }
}
