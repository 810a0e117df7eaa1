/*
 * Login screen that offers Facebook login or an email login dialog, with an image pager and page
 * indicator. Facebook session changes go to a callback built with this activity and reach
 * onSessionStateChanged. An opened session disables the buttons and starts a me-request;
 * facebookLogin sends a token to the API. Every lifecycle method forwards to UiLifecycleHelper,
 * and the progress bar's visibility is saved and restored when the activity is recreated.
 */
package com.rentafen.core.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.rentafen.R;
import com.rentafen.api.FreshApiClient;
import com.rentafen.api.request.FacebookLoginRequest;
import com.rentafen.core.fragment.EmailLoginFragment;
import com.rentafen.util.AppLog;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Arrays;

public class LogInActivity extends Activity {
    @InjectView(R.id.fb_button)
    protected LoginButton mFbButton;
    @InjectView(R.id.dont_have_fb_btn)
    protected Button mEmailButton;
    @InjectView(R.id.top_progress_bar)
    protected ProgressBar mProgressBar;
    @InjectView(R.id.image_pager)
    protected ViewPager mPager;
    @InjectView(R.id.image_pager_indicator)
    protected CirclePageIndicator mPagerIndicator;

    private UiLifecycleHelper facebookHelper;

    /**
     * Built with this activity when the instance is constructed and handed to the Facebook helper
     * in onCreate.
     */
    private final Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_log_in);
        ButterKnife.inject(this);

        SlidePagerAdapter adapter =
                new SlidePagerAdapter(this, getFragmentManager());
        mPager.setAdapter(adapter);
        mPagerIndicator.setViewPager(mPager);

        // Clears any earlier permissions before asking for basic_info alone.
        mFbButton.clearPermissions();
        mFbButton.setReadPermissions(Arrays.asList("basic_info"));

        // init facebook
        facebookHelper = new UiLifecycleHelper(this, sessionCallback);
        // Gets the same saved state as the activity.
        facebookHelper.onCreate(state);
        
        // The state is null on first launch, so the progress bar keeps its layout visibility. On
        // recreation it takes the value stored by onSaveInstanceState, or INVISIBLE if the key is
        // missing.
        if (state != null) {
            int vis = state.getInt("progress_visible", android.view.View.INVISIBLE);
            mProgressBar.setVisibility(vis);
        }

        // Writes a fixed string into the same preference file that RegistrationTask uses; commit
        // writes synchronously on the main thread.
        SharedPreferences prefs = getSharedPreferences("com.rentafen.PREFERENCE_FILE",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("com.rentafen.iab.fuckyouhackers", "NRKUf9P5bucQFbvlZxTxQpQVbyGmjXPpBcr8XbNUSrukbn4orKTeVg/tX3aP8lP8FO4OTRWCcwC89Gg39pTFBTnT316UtWFeoN7yU6ITAjrUnFnfBjpxlUFhG0HD16aHLsz9mbklapk9piE9nt/");
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        facebookHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        facebookHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        facebookHelper.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore it; for example, a login still in progress comes back
        // with the bar VISIBLE.
        outState.putInt("progress_visible", mProgressBar.getVisibility());
        facebookHelper.onSaveInstanceState(outState);
    }

    /**
     * An opened session locks the UI and starts the me-request. A closed session unlocks the UI
     * and clears the cached token, logging an error instead of throwing if clearing fails. Any
     * other state does nothing.
     */
    final void onSessionStateChanged(final Session session, SessionState state, Exception exception) {
        if (state.isOpened()) {
            setButtonsEnabled(false);
            AppLog.info("Facebook session state changed (OPEN)");

            // Tags the login as a Facebook one; the me-request callback gets this intent together
            // with the session.
            final Intent intent = new Intent();
            intent.putExtra("user_type", "facebook");
            Request request = Request.newMeRequest(session,
                    new FacebookUserCallback(this, intent, session));
            request.executeAsync();
        } else if (state.isClosed()) {
            AppLog.info("Facebook session state changed (CLOSED)");
            setButtonsEnabled(true);
            try {
                session.closeAndClearTokenInformation();
            } catch (Exception e) {
                AppLog.error("Error during cleaning facebook token information.");
            }
        }
    }

    @OnClick(R.id.dont_have_fb_btn)
    protected void onEmailButtonClick() {
        FragmentManager fm = getFragmentManager();
        EmailLoginFragment dialog = new EmailLoginFragment();
        dialog.show(fm, "fragment_email_login");
    }

    /**
     * The progress bar is visible exactly while the buttons are disabled.
     */
    final void setButtonsEnabled(boolean enabled) {
        if (enabled) {
            mProgressBar.setVisibility(android.view.View.INVISIBLE);
        } else {
            mProgressBar.setVisibility(android.view.View.VISIBLE);
        }

        mFbButton.setEnabled(enabled);
        mEmailButton.setEnabled(enabled);
    }

    /**
     * Retrofit sends the request asynchronously; LoginTokenCallback gets this activity and the
     * same intent.
     */
    final void facebookLogin(String token, Intent intent) {
        FreshApiClient.getService().facebookLogin(new FacebookLoginRequest(token),
                new LoginTokenCallback(this, intent));
    }

    /**
     * super is not called, so Back never leaves this screen; a toast says that login is required.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, R.string.cant_continue_without_login, Toast.LENGTH_SHORT).show();
    }
}
