package com.rentafen.util;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helpers for showing values and state in the UI.
 */
public class DisplayUtils {

    /**
     * Formats a yyyy-MM-dd date in the device's date format; text that does not parse, or null,
     * is returned as it came.
     */
    public static String formatDate(String date, Context context) {
        if (date == null) {
            return null;
        }
        try {
            return DateFormat.getDateFormat(context).format(
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Shows or hides the activity's progress indicator; does nothing without an activity.
     */
    public static void setActivityBusy(boolean busy, Activity activity) {
        if (activity != null) {
            activity.setProgressBarIndeterminateVisibility(busy);
        }
    }
}
