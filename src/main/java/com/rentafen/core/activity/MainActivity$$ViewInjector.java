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
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    target.circleView = (CircleView) required(finder, source, R.id.circle_view, "circleView");
    target.circleView.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCircleClick();
        }
      });
    target.mVpnServiceTypeTextView = (TextView) required(finder, source, R.id.service_type_text_view, "mVpnServiceTypeTextView");
    target.mVpnServiceStatusTextView = (TextView) required(finder, source, R.id.service_status_text_view, "mVpnServiceStatusTextView");
    target.mVpnServiceValidTillTextView = (TextView) required(finder, source, R.id.service_valid_till_text_view, "mVpnServiceValidTillTextView");
    target.mConnectionStateTextView = (TextView) required(finder, source, R.id.connection_state_text_view, "mConnectionStateTextView");
    target.mIpLocationTV = (TextView) required(finder, source, R.id.ip_location_text_view, "mIpLocationTV");
    target.mBuyPanel = required(finder, source, R.id.buy_panel, "mBuyPanel");
    target.m31daysPriceTV = (TextView) required(finder, source, R.id.price_31_days_text_view, "m31daysPriceTV");
    target.m365daysPriceTV = (TextView) required(finder, source, R.id.price_365_days_text_view, "m365daysPriceTV");
    required(finder, source, R.id.buy_31_days_button, "on31DaysBuyClick").setOnClickListener(new MainFirstClickListener(target));
    required(finder, source, R.id.buy_365_days_button, "on365DaysBuyClick").setOnClickListener(new MainSecondClickListener(target));
  }

  private static View required(ButterKnife.Finder finder, Object source, int id, String name) {
    View view = finder.findById(source, id);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + id + "' for '" + name + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    return view;
  }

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
