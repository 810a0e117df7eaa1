/*
 * Runnable that, when run, calls syncState on the drawer toggle held by its ControlFragment.
 */
package com.rentafen.core.fragment;

class ControlSyncStateRunnable implements Runnable {
     final ControlFragment fragment;

     ControlSyncStateRunnable(ControlFragment fragment) {
          this.fragment = fragment;
     }

     public void run() {
          this.fragment.drawerToggle.syncState();
     }
}
