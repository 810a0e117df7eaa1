/*
 * Runs when the delayed message arrives: starts the grow-in spring at 1 heading to 0 and makes the
 * container visible, printing any exception instead of throwing it.
 */
package com.rentafen.vendor.flag;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BubbleFadeHandler extends Handler {
    final FloatingBubble owner;

    BubbleFadeHandler(FloatingBubble owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            owner.fadeSpring.setCurrentValue(1.0);
            owner.fadeSpring.setEndValue(0.0);
            owner.container.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
