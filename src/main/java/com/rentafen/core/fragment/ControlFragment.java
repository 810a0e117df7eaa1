/*
 * Drawer menu fragment that shows the signed-in user and offers logout, support and terms entries.
 * It listens on the shared event bus from onCreate to onDestroy. A TargetHolder event fills in the
 * user's name, picture and login method, and logout is signalled by posting a Placeholder event
 * rather than by acting directly. The hosting activity must call setupDrawer before menu items
 * reach onOptionsItemSelected, because that is where the drawer toggle is created.
 */
package com.rentafen.core.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.rentafen.R;
import com.rentafen.core.activity.TermsActivity;
import com.rentafen.data.LoginMethod;
import com.rentafen.data.User;
import com.rentafen.util.BusHolder;
import com.rentafen.model.Placeholder;
import com.rentafen.model.TargetHolder;
import com.squareup.otto.Subscribe;

public class ControlFragment extends Fragment {

    @InjectView(R.id.control_menu_user_image_view)
    ImageView mUserImageView;
    @InjectView(R.id.user_name_email_text_view)
    TextView mUserNameEmailTextView;
    @InjectView(R.id.logged_via_text_view)
    TextView mLoggedMethodTextView;
    /**
     * The last user received from the bus; it is null until the first TargetHolder event, which is
     * why onSaveInstanceState checks it.
     */
    User user;
    ActionBarDrawerToggle drawerToggle;
    View drawerView;
    DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHolder.INSTANCE.bus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_control, null);
        // Fills the annotated view fields and click handlers; loadUserData writes to these fields,
        // so it relies on this having run.
        ButterKnife.inject(this, v);
        this.setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHolder.INSTANCE.bus.unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a Facebook user's picture is saved, and only once an image is showing; it is stored
        // as a bitmap under profile_picture, and the drawable is assumed to be a BitmapDrawable.
        if (user != null && user.getLoginMethod() == LoginMethod.FACEBOOK && mUserImageView.getDrawable() != null) {
            outState.putParcelable("profile_picture", ((BitmapDrawable) mUserImageView.getDrawable()).getBitmap());
        }
    }

    @Subscribe
    public void loadUserData(TargetHolder userTargetHolder) {
        this.user = userTargetHolder.getTarget();
        mUserNameEmailTextView.setText(user.getDisplayName());
        if (user.getLoginMethod() == LoginMethod.FACEBOOK) {
            // The picture task starts only while no image is shown, so repeated user events don't
            // fetch it again.
            if (mUserImageView.getDrawable() == null) {
                new UserPictureTask(this, getActivity().getSharedPreferences("com.rentafen.PREFERENCE_FILE", Context.MODE_PRIVATE)).execute();
            }
            mLoggedMethodTextView.setText(R.string.menu_via_fb);
        } else {
            mUserImageView.setImageResource(R.drawable.ic_user);
            mLoggedMethodTextView.setText(R.string.menu_via_email);
        }
    }

    public void setupDrawer(int fragmentId, DrawerLayout drawerLayout) {
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        drawerToggle = new ControlDrawerToggle(this, getActivity(), this.drawerLayout, R.drawable.ic_navigation_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Posting runs the toggle's state sync later on the layout's message queue, not during
        // this call.
        this.drawerLayout.post(new ControlSyncStateRunnable(this));
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Gives the toggle the first chance at the item, so the home button opens or closes the
        // drawer; any other item falls through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.control_menu_logout)
    protected void onLogoutClick() {
        BusHolder.INSTANCE.bus.post(new Placeholder());
    }

    @OnClick(R.id.control_menu_support)
    protected void onSupportClick() {
        Intent supportPageActivity = new Intent(Intent.ACTION_VIEW);
        supportPageActivity.setData(Uri.parse("http://service.example/support/"));
        supportPageActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(supportPageActivity);
    }

    @OnClick(R.id.control_menu_terms)
    protected void onTermsClick() {
        Intent termsPage = new Intent(getActivity(), TermsActivity.class);
        startActivity(termsPage);
    }
}
