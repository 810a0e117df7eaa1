/*
 * Wraps Google Play's in-app billing service for one-off "inapp" items. startSetup binds the
 * service and fills the service field, which the query, consume and purchase calls use, and
 * dispose unbinds and clears it. Inventory queries and consumption run on new threads and hand
 * their results to listeners through a Handler on the main looper. The purchase flow opens the
 * store's buy screen and is finished by handleActivityResult, which the activity must pass its
 * results to. Purchases go through verified before they are stored or reported, so ones that fail
 * the signature check are dropped, and exceptions in these calls are reported as response 6.
 */
package com.rentafen.util.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to Google Play's in-app billing service (API 3, "inapp" items). Only purchases whose
 * signature verifies with the app's public key are handed on.
 */
public class BillingHelper {
    private static final String TYPE = "inapp";

    private final Context context;
    private final String base64PublicKey;
    /**
     * Bound to the main looper, so listener callbacks from the worker threads run on the main
     * thread whatever thread created the helper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only once bindService succeeds, so dispose unbinds only a binding that was made.
     */
    private ServiceConnection connection;
    /**
     * Null until the connection comes up, and again after a disconnect or dispose; calls made then
     * throw a NullPointerException that their callers catch and report as 6.
     */
    private IInAppBillingService service;
    /**
     * Request code and listener of the one pending purchase flow; a second launch overwrites the
     * first, and handleActivityResult clears the listener once it answers.
     */
    private int requestCode;
    private OnPurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context, String base64PublicKey) {
        // The application context is kept, so the helper holds on to no activity.
        this.context = context.getApplicationContext();
        this.base64PublicKey = base64PublicKey;
    }

    /**
     * Binds the store's billing service; the listener hears 3 when the device has none.
     */
    public void startSetup(final OnSetupFinishedListener listener) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                int response;
                try {
                    // Asks whether API version 3 supports "inapp" for this package; the answer
                    // goes to the listener as it is, 0 meaning supported.
                    response = service.isBillingSupported(3, context.getPackageName(), TYPE);
                } catch (Exception e) {
                    response = 6;
                }
                listener.onSetupFinished(new BillingResult(response, "Billing setup"));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        // Checking first for a service that answers the intent means a device without the store
        // gets 3 at once instead of a bind attempt.
        if (!context.getPackageManager().queryIntentServices(intent, 0).isEmpty()
                && context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            connection = conn;
        } else {
            listener.onSetupFinished(new BillingResult(3, "Billing unavailable on device"));
        }
    }

    /**
     * Reads the owned purchases and, if asked, the details of moreSkus off the main thread.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final OnQueryInventoryFinishedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Created before the query, so the listener gets whatever was filled before a
                // failure or a non-zero response.
                final Inventory inventory = new Inventory();
                BillingResult result;
                try {
                    result = queryInventory(inventory, querySkuDetails, moreSkus);
                } catch (Exception e) {
                    result = new BillingResult(6, "Inventory query failed: " + e);
                }
                final BillingResult answer = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(answer, inventory);
                    }
                });
            }
        }).start();
    }

    private BillingResult queryInventory(Inventory inventory, boolean querySkuDetails,
                                         List<String> moreSkus) throws Exception {
        // Owned purchases come in pages; each call returns a continuation token that is passed to
        // the next, and a null token ends the loop. Example: tokens A then null make two calls,
        // the first with null, the second with A.
        String continuation = null;
        do {
            Bundle owned = service.getPurchases(3, context.getPackageName(), TYPE, continuation);
            int response = responseOf(owned);
            // A non-zero response stops the query, while purchases already read from earlier pages
            // stay in the inventory.
            if (response != 0) {
                return new BillingResult(response, "Owned purchases not read");
            }
            List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // Data and signatures are paired by index; a purchase that fails verification is
            // skipped, and a later one with the same SKU replaces an earlier one in the map.
            for (int i = 0; i < data.size(); i++) {
                Purchase purchase = verified(data.get(i), signatures.get(i));
                if (purchase != null) {
                    inventory.purchases.put(purchase.sku, purchase);
                }
            }
            continuation = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (continuation != null);

        if (querySkuDetails) {
            Bundle query = new Bundle();
            // Copied into an ArrayList because putStringArrayList takes only that type; a null
            // moreSkus throws here, and the caller reports 6.
            query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(moreSkus));
            Bundle details = service.getSkuDetails(3, context.getPackageName(), TYPE, query);
            int response = responseOf(details);
            if (response != 0) {
                return new BillingResult(response, "SKU details not read");
            }
            for (String json : details.getStringArrayList("DETAILS_LIST")) {
                SkuDetails sku = new SkuDetails(json);
                inventory.skuDetails.put(sku.sku, sku);
            }
        }
        return new BillingResult(0, "Inventory read");
    }

    /**
     * Consumes the purchase off the main thread, so its SKU can be bought again.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int response;
                try {
                    // The purchase token names what to consume; the response, or 6 on an
                    // exception, reaches the listener on the main thread together with the same
                    // purchase.
                    response = service.consumePurchase(3, context.getPackageName(), purchase.token);
                } catch (Exception e) {
                    response = 6;
                }
                final BillingResult result = new BillingResult(response, "Consume " + purchase.sku);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the store's buy screen; its answer comes back through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener, String payload) {
        try {
            Bundle buy = service.getBuyIntent(3, context.getPackageName(), sku, TYPE, payload);
            int response = responseOf(buy);
            // On a refusal the listener hears the code at once, and no flow state is recorded.
            if (response != 0) {
                listener.onPurchaseFinished(new BillingResult(response, "Cannot buy " + sku), null);
                return;
            }
            // Stored before the buy screen starts, so handleActivityResult can match the request
            // code that comes back.
            this.requestCode = requestCode;
            purchaseListener = listener;
            PendingIntent pending = buy.getParcelable("BUY_INTENT");
            activity.startIntentSenderForResult(pending.getIntentSender(), requestCode,
                    new Intent(), 0, 0, 0);
        } catch (Exception e) {
            // Clearing the listener keeps a later, unrelated result from being taken as this
            // failed flow's answer.
            purchaseListener = null;
            listener.onPurchaseFinished(new BillingResult(6, "Purchase failed: " + e), null);
        }
    }

    /**
     * Reports the result of the buy screen; false when the request is not the purchase flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Copied to a local and cleared before the callback, so a listener that launches a new
        // flow keeps its new listener.
        OnPurchaseFinishedListener listener = purchaseListener;
        if (listener == null || requestCode != this.requestCode) {
            return false;
        }
        purchaseListener = null;
        Bundle extras = data == null ? null : data.getExtras();
        // Worked cases: a result other than RESULT_OK gives 1, OK without extras gives 6,
        // otherwise the extras' RESPONSE_CODE counts, with a missing one taken as 0. Reaching 0
        // means extras existed, so data is non-null below.
        int response = resultCode != Activity.RESULT_OK ? 1
                : extras == null ? 6 : responseOf(extras);
        Purchase purchase = null;
        if (response == 0) {
            purchase = verified(data.getStringExtra("INAPP_PURCHASE_DATA"),
                    data.getStringExtra("INAPP_DATA_SIGNATURE"));
            // A purchase whose signature fails, or whose JSON lacks productId or purchaseToken,
            // turns a store success into 6 with a null purchase.
            if (purchase == null) {
                response = 6;
            }
        }
        listener.onPurchaseFinished(new BillingResult(response, "Purchase flow"), purchase);
        return true;
    }

    public void dispose() {
        // connection is null when setup never bound, so dispose may be called then, or twice,
        // without unbinding.
        if (connection != null) {
            context.unbindService(connection);
        }
        connection = null;
        service = null;
    }

    /**
     * The purchase if its signature verifies with the app's key (SHA1withRSA), else null.
     */
    private Purchase verified(String purchaseData, String signature) {
        try {
            // The key is decoded and parsed on each call; bad Base64, a bad key, a null argument,
            // unparsable purchase JSON or a signature that does not match all end in null.
            Signature check = Signature.getInstance("SHA1withRSA");
            check.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
            check.update(purchaseData.getBytes("UTF-8"));
            return check.verify(Base64.decode(signature, Base64.DEFAULT))
                    ? new Purchase(purchaseData, signature) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The store sends RESPONSE_CODE as an Integer or a Long; a missing one means OK.
     */
    private static int responseOf(Bundle bundle) {
        // Example: Integer 0 or Long 0L give 0, an absent code gives 0, and Long 5 gives 5.
        Object code = bundle.get("RESPONSE_CODE");
        return code == null ? 0 : ((Number) code).intValue();
    }
}
