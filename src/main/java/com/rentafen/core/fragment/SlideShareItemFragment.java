/*
 * One page of a slide show. newInstance stores an image resource, a title resource and a page
 * position in the arguments; onCreate reads them back and onCreateView shows them. The page at
 * position 2 gets a different layout from the others.
 */
package com.rentafen.core.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.rentafen.R;

public class SlideShareItemFragment extends Fragment {

    @InjectView(R.id.slide_share_title) TextView mTitleTextView;
    @InjectView(R.id.slide_share_image) ImageView mImageView;

    private int imageResId, titleResId, position;

    public static SlideShareItemFragment newInstance(int imgResId, int textResId, int position) {
        SlideShareItemFragment fragment = new SlideShareItemFragment();
        Bundle args = new Bundle();
        args.putInt("img_res_id", imgResId);
        args.putInt("text_res_id", textResId);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value becomes -1 when the fragment has no arguments, for example when it is built
        // with the plain constructor instead of newInstance.
        imageResId = getArguments() != null ? getArguments().getInt("img_res_id") : -1;
        titleResId = getArguments() != null ? getArguments().getInt("text_res_id") : -1;
        position = getArguments() != null ? getArguments().getInt("position") : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_slide_share, container, false);
        ButterKnife.inject(this, view);
        mImageView.setImageResource(imageResId);
        mTitleTextView.setText(titleResId);
        // At position 2 the image shrinks to its content height with no weight, and the title
        // fills the parent height with no weight and 30sp text; other positions keep the layout's
        // own sizes.
        if(position == 2) {
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp1.weight = 0;
            mImageView.setLayoutParams(lp1);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mTitleTextView.getLayoutParams();
            lp2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp2.weight = 0;
            mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            mTitleTextView.setLayoutParams(lp2);
        }
        return view;
    }
}
