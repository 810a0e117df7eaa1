/*
 * Drives LogInActivity through its slides, the back key, the forgot-password link and both
 * outcomes of Facebook sign-in. Facebook sessions are built and opened with tokens made from
 * newEmail, so each run sends a distinct token to the backend, and FacebookUserCallback is called
 * directly with a hand-built GraphUser or with null.
 */
package com.rentafen.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.rentafen.R;

import device.Device;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LogInActivityTest extends AppTest {
    @Test
    public void opensWithSlidesAndIndicatorAndBackOnlyToasts() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        assertEquals(3, login.mPager.getAdapter().getCount());
        assertTrue(Device.screenText(login).contains(login.getString(R.string.slide_title_1)));
        // Selecting page 2 on the indicator must move the pager too.
        login.mPagerIndicator.setCurrentItem(2);
        assertEquals(2, login.mPager.getCurrentItem());
        // A full back press, down then up, only shows a toast; the activity stays open because
        // login is required.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(login.getString(R.string.cant_continue_without_login), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordOpensItsPage() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.mEmailButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The email button shows a dialog, and its forgot-password text opens the page with an
        // ACTION_VIEW intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.forgot_password_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://service.example/forgot/password", page.getDataString());
    }

    @Test
    public void facebookLoginReturnsTokenWithFacebookUser() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        Session session = new Session.Builder(login).setApplicationId("1234").build();
        // Prefixing a new email keeps the token unique, so the backend's last /login/facebook
        // request can be matched to it.
        String accessToken = "fb-" + newEmail();
        session.open(AccessToken.createFromExistingAccessToken(accessToken, null, null, null, null), null);
        GraphUser me = GraphObject.Factory.create(
                new JSONObject().put("id", "4711").put("name", "Jan Novak"), GraphUser.class);
        // The user_type extra of the intent passed in must come back unchanged in the result.
        new FacebookUserCallback(login, new Intent().putExtra("user_type", "facebook"), session)
                .onCompleted(me, null);
        assertTrue(Device.settle(login::isFinishing));
        Intent result = shadowOf(login).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(accessToken, Device.backend.lastRequest("/login/facebook").get("access_token").getAsString());
        // The result carries the backend's token plus the Facebook id and name from the GraphUser.
        assertTrue(result.getStringExtra("user_token").length() > 0);
        assertEquals("4711", result.getStringExtra("facebook_id"));
        assertEquals("Jan Novak", result.getStringExtra("facebook_name"));
        assertEquals("facebook", result.getStringExtra("user_type"));
    }

    @Test
    public void failedOrRefusedFacebookLoginClosesSessionAndEnablesButtons() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // Attempt 0 gives the callback a null user; attempt 1 calls facebookLogin with an empty
        // token, which ends in a toast. Both must close the session and leave the screen ready for
        // another try.
        for (int attempt = 0; attempt < 2; attempt++) {
            Session session = new Session.Builder(login).setApplicationId("1234").build();
            session.open(AccessToken.createFromExistingAccessToken("fb-" + newEmail(), null, null, null, null), null);
            shadowOf(Looper.getMainLooper()).idle();
            Session.setActiveSession(session);
            // The buttons are disabled first, as during a sign-in, so the test sees the failure
            // path enable them again.
            login.setButtonsEnabled(false);
            if (attempt == 0) {
                new FacebookUserCallback(login, new Intent(), session).onCompleted(null, null);
            } else {
                login.facebookLogin("", new Intent());
                assertTrue(Device.settle(login.mFbButton::isEnabled));
                assertEquals("Facebook sign-in failed.", ShadowToast.getTextOfLatestToast());
            }
            assertTrue(session.isClosed());
            assertTrue(login.mEmailButton.isEnabled());
            assertEquals(View.INVISIBLE, login.mProgressBar.getVisibility());
            assertFalse(login.isFinishing());
        }
    }
}
