/*
 * Binds ControlFragment's views to a layout. inject looks up the user image, the name/email text
 * and the login-method text by id and stores them in the fragment's fields. It then attaches click
 * listeners that forward taps on the logout, support and terms entries to the matching fragment
 * methods. Every lookup is required, so a missing id throws IllegalStateException at that point
 * and later fields stay unset. reset clears only the three view fields.
 */
package com.rentafen.core.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentafen.R;

// Generated code from Butter Knife. Do not modify!
public class ControlFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ControlFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.control_menu_user_image_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296332' for field 'mUserImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the view under this id is an ImageView; a different widget there fails with
    // ClassCastException, as do the TextView casts below.
    target.mUserImageView = (ImageView) view;
    view = finder.findById(source, R.id.user_name_email_text_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296333' for field 'mUserNameEmailTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUserNameEmailTextView = (TextView) view;
    view = finder.findById(source, R.id.logged_via_text_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296334' for field 'mLoggedMethodTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLoggedMethodTextView = (TextView) view;
    view = finder.findById(source, R.id.control_menu_logout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296337' for method 'onLogoutClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    // DebouncingOnClickListener filters out repeated clicks that arrive together, so a rapid
    // double tap runs onLogoutClick a single time; the support and terms entries work the same
    // way.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onLogoutClick();
        }
      });
    view = finder.findById(source, R.id.control_menu_support);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296336' for method 'onSupportClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onSupportClick();
        }
      });
    view = finder.findById(source, R.id.control_menu_terms);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296335' for method 'onTermsClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onTermsClick();
        }
      });
  }

  /**
   * Nulls only the view fields; the click listeners set in inject stay on the views and still
   * reference the fragment.
   */
  public static void reset(ControlFragment target) {
    target.mUserImageView = null;
    target.mUserNameEmailTextView = null;
    target.mLoggedMethodTextView = null;
  }
}
