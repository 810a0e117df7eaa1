package com.rentafen.vendor.flag;

import android.view.ViewGroup;

/**
 * Callback for a click on a {@link FloatingBubble}; receives the bubble view
 * and the icon resource it was created with.
 */
public interface BubbleClickListener {
    /**
     * parent is the bubble's own view; imageResId is the icon resource given to its constructor.
     */
    void onBubbleClick(ViewGroup parent, int imageResId);
}
