/*
 * Exercises the billing part of MainActivity against the store object that Device.installPlayStore
 * returns: shown prices, buy clicks, the signature check on owned purchases, and the case with no
 * store at all. Backend request counts for /payment/verify are read before and after, to show that
 * no payment was sent.
 */
package com.rentafen.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.PlayStoreStandIn;
import com.rentafen.R;

import device.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BillingTest extends AppTest {
    @Test
    public void startShowsStorePrices() throws Exception {
        PlayStoreStandIn store = Device.installPlayStore();
        store.addProduct("mobile.month", "$4.99");
        store.addProduct("mobile.year", "$39.99");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the yearly price; the monthly one must be shown in its own label by then too.
        Device.settle(() -> main.m365daysPriceTV.getText().toString().equals("$39.99"));
        assertEquals("$4.99", main.m31daysPriceTV.getText().toString());
        assertEquals("$39.99", main.m365daysPriceTV.getText().toString());
    }

    @Test
    public void buyIsAnsweredUnpaidAndNotVerified() throws Exception {
        Device.installPlayStore();
        MainActivity main = loggedInMain(newEmail());
        // Counts are compared with this baseline rather than with zero.
        int verified = Device.backend.requestCount("/payment/verify");
        main.findViewById(R.id.buy_31_days_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.buy_365_days_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No products were added to the store, so neither click may open the buy screen or reach
        // the backend.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(verified, Device.backend.requestCount("/payment/verify"));
    }

    @Test
    public void ownedPurchaseWithBadSignatureIsNeitherConsumedNorSent() throws Exception {
        PlayStoreStandIn store = Device.installPlayStore();
        store.addProduct("mobile.month", "$4.99");
        // This signature does not verify, so BillingHelper.verified drops the purchase from the
        // inventory.
        store.addOwnedPurchase("{\"productId\":\"mobile.month\",\"purchaseToken\":\"t1\"}", "bad signature");
        int verified = Device.backend.requestCount("/payment/verify");
        Robolectric.buildActivity(LogInActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.settle(() -> main.m31daysPriceTV.getText().toString().equals("$4.99"));
        // The store still lists one owned purchase, so it was not consumed.
        assertEquals(1, store.getPurchases(3, "com.rentafen", "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST").size());
        assertEquals(verified, Device.backend.requestCount("/payment/verify"));
    }

    @Test
    public void withoutPlaySetupAndBuyButtonsToast() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String unavailable = main.getString(R.string.iab_unavailable);
        assertEquals(unavailable, ShadowToast.getTextOfLatestToast());
        // With no store installed, setup reports it unavailable in a toast and the helper field
        // stays null.
        assertNull(main.billingHelper);
        ShadowToast.reset();
        main.findViewById(R.id.buy_31_days_button).performClick();
        main.findViewById(R.id.buy_365_days_button).performClick();
        // After the reset, each buy click shows the same toast instead of starting a purchase,
        // which makes exactly two.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(unavailable, ShadowToast.getTextOfLatestToast());
    }
}
