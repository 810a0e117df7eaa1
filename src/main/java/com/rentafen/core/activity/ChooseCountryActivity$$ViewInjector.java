/*
 * Binds the two container layouts of ChooseCountryActivity by view id and throws
 * IllegalStateException if either is missing; reset clears both references.
 */
package com.rentafen.core.activity;

import android.view.View;

public class ChooseCountryActivity$$ViewInjector {
  public static void inject(butterknife.ButterKnife.Finder finder, final com.rentafen.core.activity.ChooseCountryActivity target, Object source) {
    View view;
    // The lookup result is checked before the cast, so a missing view fails at once with a message
    // that names the field, rather than with a NullPointerException later.
    view = finder.findById(source, 2131296287);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296287' for field 'mUkContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUkContainer = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131296286);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296286' for field 'mUsContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUsContainer = (android.widget.LinearLayout) view;
  }

  /**
   * Sets both fields back to null so the activity no longer holds its views.
   */
  public static void reset(com.rentafen.core.activity.ChooseCountryActivity target) {
    target.mUkContainer = null;
    target.mUsContainer = null;
  }
}
