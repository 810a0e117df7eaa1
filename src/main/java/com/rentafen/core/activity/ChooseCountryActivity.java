/*
 * Screen that shows two flag bubbles, one in each container, each wired to its own click listener.
 * The containers are bound in onCreate, both bubbles appear after a delay on every resume and are
 * dismissed on every pause, and their references are dropped in onDestroy.
 */
package com.rentafen.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.rentafen.R;
import com.rentafen.vendor.flag.BubbleClickListener;
import com.rentafen.vendor.flag.FloatingBubble;

public class ChooseCountryActivity extends Activity {
    FloatingBubble usaFlag;
    FloatingBubble ukFlag;
    /**
     * Both listeners are built with this activity when the instance is constructed, before any
     * views exist.
     */
    private BubbleClickListener usaListener = new SelectUs6Listener(this);
    private BubbleClickListener ukListener = new SelectEu5Listener(this);
    @InjectView(R.id.uk_container_layout)
    LinearLayout mUkContainer;
    @InjectView(R.id.us_container_layout)
    LinearLayout mUsContainer;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_choose_country);
        // Must come after setContentView so the containers can be found; the bubbles created below
        // are given those containers.
        ButterKnife.inject(this);

        usaFlag = new FloatingBubble(this, 0, 0, R.drawable.usa_flag_2, false, mUsContainer);
        usaFlag.setClickable(false);
        usaFlag.setClickListener(usaListener);

        ukFlag = new FloatingBubble(this, 0, 0, R.drawable.uk_flag, false, mUkContainer);
        ukFlag.setClickable(false);
        ukFlag.setClickListener(ukListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // show bubbles with 400ms delay after activity is displayed
        usaFlag.showAfterDelay(400);
        ukFlag.showAfterDelay(400);
    }

    @Override
    protected void onPause() {
        // Dismissed before super.onPause, so the bubbles are hidden while the activity is still in
        // the foreground; onResume shows them again.
        usaFlag.dismiss();
        ukFlag.dismiss();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        usaFlag = null;
        ukFlag = null;
        super.onDestroy();
    }
}
