/*
 * Drives the VPN screens under Robolectric: picking a country bubble, dragging a bubble,
 * connecting through OpenVPNService, answering the disconnect dialog, and the cases where the
 * config is refused or no executable fits the CPU. Connecting tests chain chooseServer, then
 * connect, then disconnectDialog. The first returns a chooser result to MainActivity, the second
 * runs the service the app asked to start and keeps it in the service field, and the third binds
 * DisconnectActivity to that same instance. The @After step reads that field to stop any
 * management still running.
 */
package com.rentafen.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.R;
import com.rentafen.data.profile.ProfileType;
import com.rentafen.ovpn.OpenVPNService;
import com.rentafen.vendor.flag.FloatingBubble;

import device.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;

import retrofit.RetrofitError;

public class VpnTest extends AppTest {
    private OpenVPNService service;

    @Before
    public void forgetOtherTestsReceivers() {
        // Setting the support library's static singleton to null makes the next
        // LocalBroadcastManager.getInstance build a fresh manager, so receivers that earlier tests
        // registered no longer get this test's broadcasts.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @After
    public void endVpn() {
        // service stays null in tests that never call connect, and getManagement gives null once a
        // disconnect has gone through, as the disconnect test asserts.
        if (service != null && service.getManagement() != null) {
            service.getManagement().stopVpn();
        }
    }

    private static MainActivity chooseServer(MainActivity main) {
        // A tap on the circle while no VPN runs starts the chooser; the looper must idle so that
        // start is recorded before it is read.
        main.circleView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Answers the started chooser with RESULT_OK and no data intent, as a finished choice
        // would; connect then expects the app to ask for a service start.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        return main;
    }

    private void connect(MainActivity main) throws Exception {
        // Waits until the app has asked to start a service, then has Device run OpenVPNService and
        // keeps the instance; the last wait ends once the IP location label has any text.
        Device.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        service = Device.runStartedService(OpenVPNService.class);
        Device.settle(() -> main.mIpLocationTV.getText().length() > 0);
    }

    private static DisconnectActivity disconnectDialog(OpenVPNService service) {
        Application app = RuntimeEnvironment.getApplication();
        // Makes bindService for OpenVPNService hand back this service's own binder, so
        // DisconnectActivity talks to the instance the test already runs.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
                service.onBind(new Intent("com.rentafen.openvpn.START_SERVICE")));
        DisconnectActivity disconnect = Robolectric.buildActivity(DisconnectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return disconnect;
    }

    @Test
    public void flagChoiceSavesProfile() {
        // Pairs by index: the US bubble must save US6 and the UK bubble EU5, stored as the enum
        // ordinal; the -1 default below means nothing was saved.
        int[] containers = {R.id.us_container_layout, R.id.uk_container_layout};
        ProfileType[] saved = {ProfileType.US6, ProfileType.EU5};
        for (int i = 0; i < 2; i++) {
            ChooseCountryActivity choose = Robolectric.buildActivity(ChooseCountryActivity.class).setup().get();
            ViewGroup bubble = (ViewGroup) ((ViewGroup) choose.findViewById(containers[i])).getChildAt(0);
            bubble.getChildAt(0).performClick();
            assertEquals(saved[i].ordinal(), choose.getSharedPreferences("com.rentafen.PREFERENCE_FILE",
                    Context.MODE_PRIVATE).getInt("com.rentafen.selectedProfile", -1));
            assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
            assertTrue(choose.isFinishing());
        }
    }

    @Test
    public void draggedBubbleMovesWithoutClicking() {
        ChooseCountryActivity choose = Robolectric.buildActivity(ChooseCountryActivity.class).setup().get();
        LinearLayout layout = new LinearLayout(choose);
        choose.setContentView(layout);
        FloatingBubble bubble = new FloatingBubble(choose, 0, 0, R.drawable.uk_flag, true, layout);
        boolean[] clicked = {false};
        bubble.setClickListener((group, icon) -> clicked[0] = true);
        bubble.showAfterDelay(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View flag = ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
        // Down at (40, 40) and up at (25, 20) give a drag of 25 - 40 = -15 on x and 20 - 40 = -20
        // on y, which the bubble group must take as its translation; because it moved, the up must
        // not count as a click.
        flag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 40, 0));
        flag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 25, 20, 0));
        flag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 25, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-15f, layout.getChildAt(0).getTranslationX(), 0f);
        assertEquals(-20f, layout.getChildAt(0).getTranslationY(), 0f);
        assertFalse(clicked[0]);
    }

    @Test
    public void connectShowsConnectedAndIpLocation() throws Exception {
        MainActivity main = chooseServer(loggedInMain(newEmail()));
        connect(main);
        assertEquals("Disconnect", ((TextView) main.circleView.getChildAt(0)).getText().toString());
        assertEquals(main.getString(R.string.vpn_connected), main.mConnectionStateTextView.getText().toString());
        assertEquals("Prague, CZ", main.mIpLocationTV.getText().toString());
    }

    @Test
    public void disconnectYesEndsVpnNoAndCancelKeepIt() throws Exception {
        MainActivity main = chooseServer(loggedInMain(newEmail()));
        connect(main);
        main.circleView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DisconnectActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        DisconnectActivity no = disconnectDialog(service);
        // No must finish with RESULT_CANCELED and a plain cancel must also finish; after both, the
        // management and vpnConnected are still in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(no.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
        DisconnectActivity cancel = disconnectDialog(service);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancel.isFinishing());
        assertNotNull(service.getManagement());
        assertTrue(main.vpnConnected);
        // The /user count is taken before Yes so the wait can tell that a fresh fetch followed the
        // disconnect.
        int fetches = Device.backend.requestCount("/user");
        disconnectDialog(service);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Device.settle(() -> Device.backend.requestCount("/user") > fetches && main.circleView.isEnabled()));
        assertNull(service.getManagement());
        assertEquals(main.getString(R.string.vpn_disconnected), main.mConnectionStateTextView.getText().toString());
    }

    @Test
    public void disconnectWithoutManagementBroadcastsDisconnected() throws Exception {
        // The service here comes straight from Robolectric without management and is not kept in
        // the field, yet Yes must still lead to a /user fetch and RESULT_OK.
        loggedInMain(newEmail());
        int fetches = Device.backend.requestCount("/user");
        DisconnectActivity yes = disconnectDialog(Robolectric.setupService(OpenVPNService.class));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Device.settle(() -> Device.backend.requestCount("/user") > fetches));
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
    }

    @Test
    public void refusedConfigToastsAndStopsSpinner() throws Exception {
        try {
            MainActivity main = loggedInMain(newEmail());
            // Moves the test backend's day 30 days ahead, after which the config request for this
            // new account is refused with an expiry toast; finally puts the day back.
            Device.backend.setToday(LocalDate.now().plusDays(30));
            chooseServer(main);
            assertTrue(Device.settle(() -> main.circleView.isEnabled()));
            assertEquals("Your service has expired.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
            // The spinner is forced on before a network failure is fed straight into
            // ValidationCallback, so the enabled circle shows that the failure path stops it.
            main.circleView.setProgressRunning(true);
            new ValidationCallback(main).failure(RetrofitError.networkError("/vpn/config", new IOException("down")));
            assertTrue(main.circleView.isEnabled());
            assertEquals(main.getString(R.string.error_during_vpn_config), ShadowToast.getTextOfLatestToast());
        } finally {
            Device.backend.setToday(LocalDate.now());
        }
    }

    @Test
    public void missingExecutableStopsSpinner() throws Exception {
        // The static ABI fields are set to mips and mips64 for the run and restored in finally so
        // no later test sees them; connecting must then re-enable the circle without starting a
        // service.
        String abi = Build.CPU_ABI, abi2 = Build.CPU_ABI2;
        try {
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "mips");
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI2", "mips64");
            MainActivity main = chooseServer(loggedInMain(newEmail()));
            assertTrue(Device.settle(() -> main.circleView.isEnabled()));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI2", abi2);
        }
    }
}
