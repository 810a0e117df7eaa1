/*
 * Looks up each view of the main screen by id and stores it in the matching MainActivity field,
 * then binds clicks: the round button calls onCircleClick, and the two buy buttons call the
 * purchase handlers through the listener classes. inject must run after the layout is set, because
 * every lookup has to find its view or an IllegalStateException names the missing id and field.
 * reset clears the same fields again.
 */
package com.rentafen.core.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentafen.R;
import com.rentafen.core.view.CircleView;

/**
 * Binds the views of MainActivity, the round button's click and the two buy buttons' clicks.
 */
public class MainActivity$$ViewInjector {
  /**
   * The finder decides how views are searched in source, so the same binding works for different
   * kinds of root.
   */
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    // One local is reused for every lookup, so each null check guards only the view found just
    // before it.
    View view;
    view = finder.findById(source, R.id.circle_view);
    // A missing view fails here at binding time instead of as a NullPointerException later.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.circle_view + "' for field 'circleView' and method 'onCircleClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.circleView = (CircleView) view;
    // The debouncing listener drops clicks that arrive right after one was handled, so a quick
    // double tap runs the round button's action only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCircleClick();
        }
      });
    view = finder.findById(source, R.id.service_type_text_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.service_type_text_view + "' for field 'mVpnServiceTypeTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVpnServiceTypeTextView = (TextView) view;
    view = finder.findById(source, R.id.service_status_text_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.service_status_text_view + "' for field 'mVpnServiceStatusTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVpnServiceStatusTextView = (TextView) view;
    view = finder.findById(source, R.id.service_valid_till_text_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.service_valid_till_text_view + "' for field 'mVpnServiceValidTillTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mVpnServiceValidTillTextView = (TextView) view;
    view = finder.findById(source, R.id.connection_state_text_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.connection_state_text_view + "' for field 'mConnectionStateTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mConnectionStateTextView = (TextView) view;
    view = finder.findById(source, R.id.ip_location_text_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ip_location_text_view + "' for field 'mIpLocationTV' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIpLocationTV = (TextView) view;
    view = finder.findById(source, R.id.buy_panel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.buy_panel + "' for field 'mBuyPanel' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The buy panel stays a plain View because only its visibility is changed.
    target.mBuyPanel = view;
    view = finder.findById(source, R.id.price_31_days_text_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.price_31_days_text_view + "' for field 'm31daysPriceTV' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.m31daysPriceTV = (TextView) view;
    view = finder.findById(source, R.id.price_365_days_text_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.price_365_days_text_view + "' for field 'm365daysPriceTV' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.m365daysPriceTV = (TextView) view;
    // The buy buttons get no field; only their clicks are bound, through listeners that call back
    // into the activity.
    view = finder.findById(source, R.id.buy_31_days_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.buy_31_days_button + "' for method 'on31DaysBuyClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new Main31DaysBuyClickListener(target));
    view = finder.findById(source, R.id.buy_365_days_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.buy_365_days_button + "' for method 'on365DaysBuyClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new Main365DaysBuyClickListener(target));
  }

  /**
   * Nulls every field that inject set, but the click listeners stay on the views.
   */
  public static void reset(MainActivity target) {
    target.circleView = null;
    target.mVpnServiceTypeTextView = null;
    target.mVpnServiceStatusTextView = null;
    target.mVpnServiceValidTillTextView = null;
    target.mConnectionStateTextView = null;
    target.mIpLocationTV = null;
    target.mBuyPanel = null;
    target.m31daysPriceTV = null;
    target.m365daysPriceTV = null;
  }
}
