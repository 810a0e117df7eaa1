/*
 * Tests the email login dialog on LogInActivity against the test backend. A right password
 * finishes the activity with a token and the email, a wrong one toasts and re-enables the form,
 * and replies arriving after the back key are dropped. Each case enters through open().
 */
package com.rentafen.core.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.rentafen.R;
import com.rentafen.api.response.TokenResponse;
import com.rentafen.core.activity.AppTest;
import com.rentafen.core.activity.LogInActivity;

import device.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EmailLoginFragmentTest extends AppTest {
    private static EmailLoginFragment open(Activity login, String email, String password) {
        // The button opens the dialog fragment tagged fragment_email_login; idling runs its
        // transaction so the lookup finds it.
        login.findViewById(R.id.dont_have_fb_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EmailLoginFragment dialog = (EmailLoginFragment) login.getFragmentManager()
                .findFragmentByTag("fragment_email_login");
        dialog.mEmailEditText.setText(email);
        dialog.mPasswordEditText.setText(password);
        dialog.mOkButton.performClick();
        return dialog;
    }

    @Test
    public void emailLoginReturnsTokenAndEmail() throws Exception {
        String email = newEmail();
        createAccount(email, "secret1");
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        open(login, email, "secret1");
        assertTrue(Device.settle(login::isFinishing));
        Intent result = shadowOf(login).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(result.getStringExtra("user_token").length() > 0);
        assertEquals(email, result.getStringExtra("user_email_login"));
    }

    @Test
    public void wrongPasswordToastsAndEnablesForm() throws Exception {
        String email = newEmail();
        createAccount(email, "secret1");
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        EmailLoginFragment dialog = open(login, email, "secret2");
        // An enabled OK button is the sign that the failed reply was handled.
        assertTrue(Device.settle(() -> dialog.mOkButton.isEnabled()));
        assertEquals("Wrong email or password.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, dialog.mProgressOverlay.getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void answerAfterBackKeyIsDropped() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        EmailLoginFragment dialog = open(login, newEmail(), "");
        // After back dismisses the dialog, a success and an error reply are fed straight into
        // EmailLoginCallback and neither may finish the activity; Gson accepts the unquoted JSON
        // because fromJson on a string is lenient.
        dialog.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        new EmailLoginCallback(dialog).success(
                new Gson().fromJson("{action:success,user_token:token}", TokenResponse.class), null);
        new EmailLoginCallback(dialog).success(
                new Gson().fromJson("{action:error,msg:'Wrong email or password.'}", TokenResponse.class), null);
        assertFalse(login.isFinishing());
    }
}
