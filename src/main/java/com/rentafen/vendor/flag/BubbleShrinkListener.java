/*
 * Maps a spring value to bubble scale as one minus half the value, so the touch-down target of 0.3
 * gives 0.85 and a target of 0 restores full size.
 */
package com.rentafen.vendor.flag;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class BubbleShrinkListener extends SimpleSpringListener {
    final FloatingBubble owner;

    BubbleShrinkListener(FloatingBubble owner) {
        this.owner = owner;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        float mappedValue = (float) spring.getCurrentValue();
        float scale = 1f - mappedValue * 0.5f;
        owner.bubbleView.setScaleX(scale);
        owner.bubbleView.setScaleY(scale);
    }
}
