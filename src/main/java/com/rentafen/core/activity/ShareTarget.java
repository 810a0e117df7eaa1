package com.rentafen.core.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One app the share dialog offers; the adapter shows toString, the title.
 */
public class ShareTarget {
    String title;
    Drawable icon;
    String packageName;
    String activityName;

    public ShareTarget(Context context, String title, Drawable icon, String packageName, String activityName) {
        this.title = title;
        this.icon = icon;
        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public String toString() {
        return title;
    }
}
