package com.rentafen.core.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.rentafen.R;
import com.rentafen.core.fragment.SlideShareItemFragment;

class SlidePagerAdapter extends FragmentPagerAdapter {
    /**
     * drawableIds and titleIds are read at the same position and must stay the same length. getCount()
     * returns drawableIds.length, so a shorter titleIds throws in getItem().
     */
    private int[] drawableIds = {
            R.drawable.welcome_1,
            R.drawable.welcome_2,
            R.drawable.welcome_3
    };
    private int[] titleIds = {
            R.string.slide_title_1,
            R.string.slide_title_2,
            R.string.slide_title_3
    };
    final LogInActivity activity;

    public SlidePagerAdapter(LogInActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return SlideShareItemFragment.newInstance(drawableIds[position], titleIds[position],
                position);
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }
}
