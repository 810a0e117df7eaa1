/*
 * Tests the create-account dialog reached from LogInActivity. A valid form finishes login with a
 * token and the email and sends that email to /account/create. Each invalid form toasts its rule
 * with no backend call, and a refusal arriving after the back key is dropped. open() walks the two
 * dialogs to the form and submit() fills and sends it.
 */
package com.rentafen.core.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.rentafen.R;
import com.rentafen.api.response.TokenResponse;
import com.rentafen.core.activity.AppTest;
import com.rentafen.core.activity.LogInActivity;

import device.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewAccFragmentTest extends AppTest {
    private static NewAccFragment open(Activity login) {
        // Two clicks, each followed by idling so its fragment transaction runs: the first opens
        // the email login dialog, whose create-account text then opens the form tagged new_acc.
        login.findViewById(R.id.dont_have_fb_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.create_account_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (NewAccFragment) login.getFragmentManager().findFragmentByTag("new_acc");
    }

    private static void submit(NewAccFragment form, String email, String password, String again) {
        form.mEmailEditText.setText(email);
        form.mPasswordEditText.setText(password);
        form.mPasswordAgainEditText.setText(again);
        form.mOkButton.performClick();
    }

    @Test
    public void createAccountReturnsNewToken() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        String email = newEmail();
        submit(open(login), email, "secret1", "secret1");
        assertTrue(Device.settle(login::isFinishing));
        Intent result = shadowOf(login).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(result.getStringExtra("user_token").length() > 0);
        assertEquals(email, result.getStringExtra("user_email_login"));
        assertEquals(email, Device.backend.lastRequest("/account/create").get("email").getAsString());
    }

    @Test
    public void formRulesToastBeforeAnyCall() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        NewAccFragment form = open(login);
        // Three bad forms in turn: a malformed email, password fields that differ, and the
        // five-character password abc12, while the seven-character secret1 passes elsewhere; the
        // unchanged /account/create count proves each check ran before any request.
        int calls = Device.backend.requestCount("/account/create");
        submit(form, "not-an-email", "secret1", "secret1");
        assertEquals(login.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
        submit(form, newEmail(), "secret1", "secret2");
        assertEquals(login.getString(R.string.email_doesnt_match), ShadowToast.getTextOfLatestToast());
        submit(form, newEmail(), "abc12", "abc12");
        assertEquals(login.getString(R.string.password_length_rule), ShadowToast.getTextOfLatestToast());
        assertEquals(calls, Device.backend.requestCount("/account/create"));
    }

    @Test
    public void refusalAfterBackKeyIsDropped() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        NewAccFragment form = open(login);
        // Once back has dismissed the form, an error reply fed straight into NewAccCallback must
        // not finish the activity.
        form.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        new NewAccCallback(form).success(new Gson().fromJson(
                "{action:error,msg:'An account with this email already exists.'}", TokenResponse.class), null);
        assertFalse(login.isFinishing());
    }
}
