/*
 * Binds NewAccFragment's view fields to the views found by id in an inflated layout, and clears
 * them again. inject looks up each required view in turn and stops with an IllegalStateException
 * at the first one that is missing, so any fields set before that point stay bound. The OK and
 * cancel buttons also get listeners that call createAccount and onCancel. reset sets every bound
 * field back to null, so the fragment no longer holds its views.
 */
package com.rentafen.core.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.rentafen.R;

public class NewAccFragment$$ViewInjector {
  /**
   * source is what the Finder searches, here the view inflated in onCreateView; each cast throws
   * ClassCastException if the view found has a different type.
   */
  public static void inject(Finder finder, final com.rentafen.core.fragment.NewAccFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.dialog_progress_overlay_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296342' for field 'mProgressOverlay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mProgressOverlay = (LinearLayout) view;
    view = finder.findById(source, R.id.create_account_email_edit_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296339' for field 'mEmailEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmailEditText = (AutoCompleteTextView) view;
    view = finder.findById(source, R.id.create_account_password_edit_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296340' for field 'mPasswordEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPasswordEditText = (EditText) view;
    view = finder.findById(source, R.id.create_account_repeat_password_edit_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296341' for field 'mPasswordAgainEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPasswordAgainEditText = (EditText) view;
    view = finder.findById(source, R.id.ok_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296344' for field 'mOkButton' and method 'onOk' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mOkButton = (Button) view;
    // The listener is attached here rather than in the fragment, so the OK button reacts only
    // after inject has run.
    view.setOnClickListener(new NewAccCreateListener(target));
    view = finder.findById(source, R.id.cancel_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296343' for field 'mCancelButton' and method 'onCancel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCancelButton = (Button) view;
    // A cancel click goes through NewAccCancelListener to onCancel, which dismisses the dialog.
    view.setOnClickListener(new NewAccCancelListener(target));
    view = finder.findById(source, R.id.dialog_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296338' for field 'mDialogTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mDialogTitle = (TextView) view;
  }

  /**
   * Nulls the same seven fields that inject sets; the click listeners stay on the buttons.
   */
  public static void reset(com.rentafen.core.fragment.NewAccFragment target) {
    target.mProgressOverlay = null;
    target.mEmailEditText = null;
    target.mPasswordEditText = null;
    target.mPasswordAgainEditText = null;
    target.mOkButton = null;
    target.mCancelButton = null;
    target.mDialogTitle = null;
  }
}
