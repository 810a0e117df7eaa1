/*
 * Click listener that forwards each click to its NewAccFragment's createAccount, which validates
 * and submits the form.
 */
package com.rentafen.core.fragment;

import android.view.View;

final class NewAccCreateListener implements View.OnClickListener {
     final NewAccFragment fragment;

     NewAccCreateListener(NewAccFragment fragment) {
          this.fragment = fragment;
     }

     public void onClick(View v) {
          this.fragment.createAccount();
     }
}
