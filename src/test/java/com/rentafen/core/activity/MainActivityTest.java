/*
 * Checks what MainActivity shows after an email login on a newly created account: service type,
 * status, expiry, the circle label and the drawer's user rows.
 */
package com.rentafen.core.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.rentafen.R;
import com.rentafen.util.DisplayUtils;

import org.junit.Test;

import java.time.LocalDate;

public class MainActivityTest extends AppTest {
    @Test
    public void emailLoginShowsServiceStatusAndDrawer() throws Exception {
        String email = newEmail();
        MainActivity main = loggedInMain(email);
        assertEquals("free", main.mVpnServiceTypeTextView.getText().toString());
        assertEquals("active", main.mVpnServiceStatusTextView.getText().toString());
        // A new account is free and valid for seven days from today, formatted the way the app
        // formats dates.
        assertEquals(DisplayUtils.formatDate(LocalDate.now().plusDays(7).toString(), main),
                main.mVpnServiceValidTillTextView.getText().toString());
        assertEquals("Connect", ((TextView) main.circleView.getChildAt(0)).getText().toString());
        // The drawer shows the login email as the user name.
        assertEquals(email, ((TextView) main.findViewById(R.id.user_name_email_text_view)).getText().toString());
        assertEquals("via email", ((TextView) main.findViewById(R.id.logged_via_text_view)).getText().toString());
    }
}
