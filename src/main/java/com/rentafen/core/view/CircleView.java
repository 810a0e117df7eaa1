package com.rentafen.core.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentafen.R;

/**
 * The round action button: it shows the word of its state, or a spinner while work runs.
 */
public class CircleView extends FrameLayout {
    private final TextView label;
    private final ProgressBar spinner;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.circle_button);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Shows the word of a state such as "connect"; its string resource is named state_connect.
     */
    public void setState(String state) {
        label.setText(getResources().getIdentifier("state_" + state, "string", getContext().getPackageName()));
    }

    /**
     * While running, the spinner stands in for the word and clicks are dropped.
     */
    public void setProgressRunning(boolean running) {
        spinner.setVisibility(running ? VISIBLE : GONE);
        label.setVisibility(running ? INVISIBLE : VISIBLE);
        setEnabled(!running);
    }

    @Override
    public boolean performClick() {
        return isEnabled() && super.performClick();
    }
}
