/*
 * Click listener that forwards each click to its ControlFragment's onLogoutClick and ignores which
 * view was clicked.
 */
package com.rentafen.core.fragment;

import android.view.View;

final class ControlLogoutClickListener implements View.OnClickListener {
     final ControlFragment fragment;

     ControlLogoutClickListener(ControlFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(View v) {
          this.fragment.onLogoutClick();
     }
}
