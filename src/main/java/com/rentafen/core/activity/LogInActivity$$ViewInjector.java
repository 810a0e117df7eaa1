/*
 * Binds the five views of LogInActivity by id and throws IllegalStateException, naming the field,
 * when any of them is missing. It also routes clicks on the email button to onEmailButtonClick.
 * reset clears all five references but leaves the click listener on the view.
 */
package com.rentafen.core.activity;

import android.view.View;

public class LogInActivity$$ViewInjector {
  public static void inject(butterknife.ButterKnife.Finder finder, final com.rentafen.core.activity.LogInActivity target, Object source) {
    View view;
    // Views are looked up in a fixed order; the first missing one stops binding, and the fields
    // after it stay unset.
    view = finder.findById(source, 2131296290);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296290' for field 'mFbButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFbButton = (com.facebook.widget.LoginButton) view;
    view = finder.findById(source, 2131296291);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296291' for field 'mEmailButton' and method 'onEmailButtonClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmailButton = (android.widget.Button) view;
    // Uses ButterKnife's debouncing listener as the base; doClick ignores the view argument and
    // forwards each click it receives to the activity method.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEmailButtonClick();
        }
      });
    view = finder.findById(source, 2131296288);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296288' for field 'mProgressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mProgressBar = (android.widget.ProgressBar) view;
    view = finder.findById(source, 2131296292);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296292' for field 'mPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPager = (android.support.v4.view.ViewPager) view;
    view = finder.findById(source, 2131296293);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296293' for field 'mPagerIndicator' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPagerIndicator = (com.viewpagerindicator.CirclePageIndicator) view;
  }

  /**
   * Sets each bound field to null.
   */
  public static void reset(com.rentafen.core.activity.LogInActivity target) {
    target.mFbButton = null;
    target.mEmailButton = null;
    target.mProgressBar = null;
    target.mPager = null;
    target.mPagerIndicator = null;
  }
}
