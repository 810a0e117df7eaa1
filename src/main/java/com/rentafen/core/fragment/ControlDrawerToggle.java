/*
 * Drawer toggle that keeps a reference to the ControlFragment it serves. Its drawer open and close
 * callbacks only forward to ActionBarDrawerToggle, so the base class keeps its normal behaviour
 * for both events.
 */
package com.rentafen.core.fragment;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class ControlDrawerToggle extends ActionBarDrawerToggle {
     /**
      * The owning fragment, fixed at construction and never changed.
      */
     final ControlFragment fragment;

     /**
      * Passes the activity, drawer layout, drawer image and both content-description resources
      * straight to ActionBarDrawerToggle.
      */
     ControlDrawerToggle(ControlFragment fragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
          // The image and the two content-description resources go to the base class unchanged.
          super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
          this.fragment = fragment;
     }

     @Override
     public void onDrawerClosed(View drawerView) {
          super.onDrawerClosed(drawerView);
     }

     @Override
     public void onDrawerOpened(View drawerView) {
          super.onDrawerOpened(drawerView);
     }
}
