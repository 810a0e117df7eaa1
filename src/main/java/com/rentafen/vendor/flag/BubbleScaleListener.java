/*
 * Ties bubble size to a spring: scale is one minus the spring value, so a value falling from 1 to
 * 0 grows the bubble from nothing to full size.
 */
package com.rentafen.vendor.flag;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class BubbleScaleListener extends SimpleSpringListener {
    final FloatingBubble owner;

    BubbleScaleListener(FloatingBubble owner) {
        this.owner = owner;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        owner.bubbleView.setScaleX((float) (1.0 - spring.getCurrentValue()));
        owner.bubbleView.setScaleY((float) (1.0 - spring.getCurrentValue()));
    }
}
