/*
 * Binds EmailLoginFragment's login dialog views. inject looks up each required view by id and
 * assigns it to the fragment's field. For the OK, cancel, forgot-password and create-account
 * views, it also attaches click listeners that call onLogin, onCancel, onForgotPassword and
 * onNewAccount. A missing id throws IllegalStateException where it is found, so fields bound after
 * it stay unset. reset nulls every field that inject assigned but leaves the click listeners in
 * place.
 */
package com.rentafen.core.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentafen.R;

// Generated code from Butter Knife. Do not modify!
public class EmailLoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EmailLoginFragment target, Object source) {
    View view;
    // The email field is annotated twice, so this one view is stored in both
    // mEmailAutoCompleteView and mEmailEditText; the adapter set through one is seen through the
    // other.
    view = finder.findById(source, R.id.login_email_edit_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296345' for field 'mEmailAutoCompleteView' and field 'mEmailEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmailAutoCompleteView = (android.widget.AutoCompleteTextView) view;
    target.mEmailEditText = (android.widget.AutoCompleteTextView) view;
    view = finder.findById(source, R.id.dialog_progress_overlay_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296342' for field 'mProgressOverlay' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Cast to LinearLayout; setButtonsEnabled toggles its visibility as the progress overlay.
    target.mProgressOverlay = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.login_password_edit_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296346' for field 'mPasswordEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPasswordEditText = (android.widget.EditText) view;
    // The OK and cancel buttons are stored as fields as well as wired to handlers, because the
    // fragment disables both while a login request is running.
    view = finder.findById(source, R.id.ok_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296344' for field 'mOkButton' and method 'onLogin' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mOkButton = (android.widget.Button) view;
    // DebouncingOnClickListener filters out repeated clicks that arrive together, so a rapid
    // double tap on OK calls onLogin a single time.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onLogin();
        }
      });
    view = finder.findById(source, R.id.cancel_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296343' for field 'mCancelButton' and method 'onCancel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCancelButton = (android.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onCancel();
        }
      });
    view = finder.findById(source, R.id.dialog_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296338' for field 'mDialogTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDialogTitle = (android.widget.TextView) view;
    // The forgot-password and create-account views only need click handlers, so they are looked up
    // but not stored.
    view = finder.findById(source, R.id.forgot_password_text_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296347' for method 'onForgotPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onForgotPassword();
        }
      });
    view = finder.findById(source, R.id.create_account_text_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296348' for method 'onNewAccount' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onNewAccount();
        }
      });
  }

  public static void reset(EmailLoginFragment target) {
    // Clears all seven view fields, including both aliases of the email view.
    target.mEmailAutoCompleteView = null;
    target.mEmailEditText = null;
    target.mProgressOverlay = null;
    target.mPasswordEditText = null;
    target.mOkButton = null;
    target.mCancelButton = null;
    target.mDialogTitle = null;
  }
}
