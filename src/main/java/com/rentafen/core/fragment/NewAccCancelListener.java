/*
 * Click listener that forwards each click to its NewAccFragment's onCancel, which dismisses the
 * dialog.
 */
package com.rentafen.core.fragment;

import android.view.View;

final class NewAccCancelListener implements View.OnClickListener {
     final NewAccFragment fragment;

     NewAccCancelListener(NewAccFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(View v) {
          this.fragment.onCancel();
     }
}
