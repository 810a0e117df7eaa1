/*
 * Walks MainActivity through the account states the backend returns, sharing through
 * ShareActivity, the drawer, and the storing of the push registration id. Tests move the backend's
 * date forward with setToday to make accounts expire, and resetToday puts it back after each test.
 * screen reduces the main screen to one string of type, status, expiry and circle label; restart
 * builds a new MainActivity and waits until its circle is enabled; next clicks a view and returns
 * the activity that the click started.
 */
package com.rentafen.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rentafen.R;
import com.rentafen.api.response.ValidityResponse;
import com.rentafen.data.LoginMethod;
import com.rentafen.data.User;
import com.rentafen.util.DisplayUtils;

import device.Device;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class MainFlowTest extends AppTest {
    @After
    public void resetToday() {
        // Without this reset, a moved date would leave later tests seeing expired accounts.
        Device.backend.setToday(LocalDate.now());
    }

    private static String screen(MainActivity main) {
        // The parts are joined with single spaces, so with no user data the result is three spaces
        // and then the label, as in "   Connect".
        return main.mVpnServiceTypeTextView.getText() + " " + main.mVpnServiceStatusTextView.getText() + " "
                + main.mVpnServiceValidTillTextView.getText() + " " + ((TextView) main.circleView.getChildAt(0)).getText();
    }

    private static MainActivity restart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new activity still sees the login made earlier in the same test, which the
        // assertions after each restart rely on.
        Device.settle(() -> main.circleView.isEnabled());
        return main;
    }

    private static Intent next(Activity activity, int clickedId) {
        // 0 skips the click and only reads the next started activity; idling the main looper lets
        // the work the click posted start it.
        if (clickedId != 0) {
            activity.findViewById(clickedId).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void userFetchRules() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserFetchCallback callback = new UserFetchCallback(main);
        Gson gson = new Gson();
        // With no user, a fetch result only brings a toast, and the screen stays blank.
        callback.handleUserResponse(gson.fromJson("{action:free_active,validity:'2031-05-06'}", ValidityResponse.class), null);
        assertEquals(main.getString(R.string.fetch_completed_but_user_null), ShadowToast.getTextOfLatestToast());
        assertEquals("   Connect", screen(main));
        main.user = new User("token", "a@mail.example", LoginMethod.EMAIL);
        String date = DisplayUtils.formatDate("2031-05-06", main);
        // The action sets type, status and circle label: free_share gives free, expired, Share;
        // mobile_active gives mobile, active, Connect; mobile_expired gives mobile, expired,
        // Extend. The validity date is shown in the app's date format.
        callback.handleUserResponse(gson.fromJson("{action:free_share,validity:'2031-05-06'}", ValidityResponse.class), null);
        assertEquals("free expired " + date + " Share", screen(main));
        assertTrue(main.user.isFree());
        callback.handleUserResponse(gson.fromJson("{action:mobile_active,validity:'2031-05-06'}", ValidityResponse.class), null);
        assertEquals("mobile active " + date + " Connect", screen(main));
        assertFalse(main.user.isFree());
        callback.handleUserResponse(gson.fromJson("{action:mobile_expired,validity:'2032-01-02'}", ValidityResponse.class), null);
        assertEquals("mobile expired " + DisplayUtils.formatDate("2032-01-02", main) + " Extend", screen(main));
        // An error action shows its msg in a toast and keeps the previous screen.
        callback.handleUserResponse(gson.fromJson("{action:error,msg:'Session gone'}", ValidityResponse.class), null);
        assertEquals("Session gone", ShadowToast.getTextOfLatestToast());
        assertEquals("mobile expired " + DisplayUtils.formatDate("2032-01-02", main) + " Extend", screen(main));
    }

    @Test
    public void expiredAccountShowsExtendAndItsClickTheBuyPanel() throws Exception {
        JsonObject share = new JsonObject();
        // Posting /share straight to the backend marks this account as having shared, so once
        // expired it offers Extend, not Share.
        share.addProperty("user_token", loggedInMain(newEmail()).user.getToken());
        post("/share", share);
        // Eight days on, past the seven-day free period, the account has expired.
        Device.backend.setToday(LocalDate.now().plusDays(8));
        MainActivity main = restart();
        assertTrue(screen(main).startsWith("free expired "));
        assertTrue(screen(main).endsWith(" Extend"));
        assertEquals(View.GONE, main.mBuyPanel.getVisibility());
        // Clicking the circle while it reads Extend shows the hidden buy panel.
        next(main, R.id.circle_view);
        assertEquals(View.VISIBLE, main.mBuyPanel.getVisibility());
    }

    @Test
    public void shareListsSupportedAppAndItsResultExtendsTheAccount() throws Exception {
        ShareActivity none = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Started with no supported sharing app, ShareActivity finishes at once with result -7777
        // and a toast.
        assertEquals(-7777, shadowOf(none).getResultCode());
        assertTrue(none.isFinishing());
        assertEquals(none.getString(R.string.no_sharing_app_available), ShadowToast.getTextOfLatestToast());

        loggedInMain(newEmail());
        Device.backend.setToday(LocalDate.now().plusDays(8));
        MainActivity main = restart();
        // An account that has never shared offers Share once it has expired.
        assertTrue(screen(main).endsWith(" Share"));
        Intent toShare = next(main, R.id.circle_view);
        ComponentName twitter = installTwitter(main);
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, toShare).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The installed composer is the one target the dialog may list.
        assertEquals(1, dialog.getListView().getAdapter().getCount());
        assertEquals("com.twitter.android", ((ShareTarget) dialog.getListView().getAdapter().getItem(0)).packageName);
        shadowOf(dialog).clickOnItem(0);
        // Choosing it starts the composer; an OK from it becomes ShareActivity's result, which is
        // then passed on to MainActivity.
        Intent sent = next(shareActivity, 0);
        assertEquals(twitter, sent.getComponent());
        shadowOf(shareActivity).receiveResult(sent, Activity.RESULT_OK, null);
        shadowOf(main).receiveResult(toShare, shadowOf(shareActivity).getResultCode(), null);
        Device.settle(() -> main.circleView.isEnabled());
        // After the share, the expiry is the backend's moved today plus seven days: now + 8 + 7 =
        // now + 15.
        assertEquals("free active " + DisplayUtils.formatDate(LocalDate.now().plusDays(15).toString(), main)
                + " Connect", screen(main));
    }

    private static ComponentName installTwitter(Activity activity) {
        // Registers a composer activity with an ACTION_SEND text/plain filter in the shadow
        // package manager, so share-target lookups find it.
        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.ComposerActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(twitter);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(twitter,
                IntentFilter.create(Intent.ACTION_SEND, "text/plain"));
        return twitter;
    }

    @Test
    public void shareDialogShowsOnceAcrossRestartsAndRefusedShareStopsSpinner() throws Exception {
        loggedInMain(newEmail());
        Device.backend.setToday(LocalDate.now().plusDays(8));
        MainActivity main = restart();
        Intent toShare = next(main, R.id.circle_view);
        installTwitter(main);
        // Taking ShareActivity through pause, stop, restart and resume must not show the chooser a
        // second time.
        Robolectric.buildActivity(ShareActivity.class, toShare).setup().pause().stop().restart().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        JsonObject share = new JsonObject();
        share.addProperty("user_token", main.user.getToken());
        // This account shares through the backend first, so the share MainActivity sends for the
        // OK result is a repeat; the test waits for that request and for the circle to be enabled
        // again.
        post("/share", share);
        int shares = Device.backend.requestCount("/share");
        shadowOf(main).receiveResult(toShare, Activity.RESULT_OK, null);
        assertTrue(Device.settle(() -> Device.backend.requestCount("/share") > shares && main.circleView.isEnabled()));
    }

    @Test
    public void drawerOpensTermsAndSupportAndLogsOut() throws Exception {
        MainActivity main = loggedInMain(newEmail());
        // The action bar shows the up affordance, and MainActivity handles the home item.
        assertTrue((main.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
        assertEquals(TermsActivity.class.getName(), next(main, R.id.control_menu_terms).getComponent().getClassName());
        Intent support = next(main, R.id.control_menu_support);
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals(Uri.parse("http://service.example/support/"), support.getData());
        // Logging out opens LogInActivity, forgets both the stored and the in-memory user, and
        // sets the circle label to Log in.
        assertEquals(LogInActivity.class.getName(), next(main, R.id.control_menu_logout).getComponent().getClassName());
        assertNull(main.loadUser());
        assertNull(main.user);
        assertTrue(screen(main).endsWith(" Log in"));
    }

    @Test
    public void registrationIdIsStoredWithAppVersionAndSentWithUserFetch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = main.getSharedPreferences("com.rentafen.PREFERENCE_FILE", 0);
        // On a fresh start, MainActivity registers for push and stores the id together with the
        // app's version code.
        assertTrue(Device.settle(() -> prefs.contains("com.rentafen.gcm.registrationId")));
        String id = prefs.getString("com.rentafen.gcm.registrationId", "");
        assertFalse(id.isEmpty());
        assertEquals(main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionCode,
                prefs.getInt("com.rentafen.gcm.appVersion", -1));
        String email = newEmail();
        shadowOf(main).receiveResult(next(main, 0), Activity.RESULT_OK, new Intent()
                .putExtra("user_token", createAccount(email, "secret1")).putExtra("user_email_login", email));
        Device.settle(() -> main.circleView.isEnabled());
        // The stored id is sent as registration_id with the user fetch that follows login.
        assertEquals(id, Device.backend.lastRequest("/user").get("registration_id").getAsString());
        // A stored version that differs from the installed one makes the next start register
        // again, which gives a different id.
        prefs.edit().putInt("com.rentafen.gcm.appVersion", 0).commit();
        restart();
        assertTrue(Device.settle(() -> !id.equals(prefs.getString("com.rentafen.gcm.registrationId", ""))));
    }
}
