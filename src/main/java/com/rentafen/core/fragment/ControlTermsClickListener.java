/*
 * Click listener that forwards each click to its ControlFragment's onTermsClick; the clicked view
 * is not used.
 */
package com.rentafen.core.fragment;

import android.view.View;

final class ControlTermsClickListener implements View.OnClickListener {
     final ControlFragment fragment;

     ControlTermsClickListener(ControlFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(View v) {
          this.fragment.onTermsClick();
     }
}
