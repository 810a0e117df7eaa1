/*
 * Binds SlideShareItemFragment's title and image fields to views found by id, throws
 * IllegalStateException if either view is missing, and reset nulls both fields again.
 */
package com.rentafen.core.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.rentafen.R;

public class SlideShareItemFragment$$ViewInjector {
  public static void inject(Finder finder, final com.rentafen.core.fragment.SlideShareItemFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.slide_share_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296350' for field 'mTitleTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The title is bound before the image is looked up, so a missing image still leaves this field
    // set.
    target.mTitleTextView = (TextView) view;
    view = finder.findById(source, R.id.slide_share_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296349' for field 'mImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImageView = (ImageView) view;
  }

  /**
   * Only the fields are cleared; the views themselves are left as they are.
   */
  public static void reset(com.rentafen.core.fragment.SlideShareItemFragment target) {
    target.mTitleTextView = null;
    target.mImageView = null;
  }
}
