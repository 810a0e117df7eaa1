/*
 * Stands in for the Android device under Robolectric: it starts the backend and IP-location
 * stand-ins on this machine, installs the Play store stand-in, runs the services the app starts
 * as Android would, and lets the main thread settle.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.IpLocationServer;

public class Device {
    public static BackendServer backend;
    public static IpLocationServer ipLocation;

    /**
     * Starts both servers once, on the ports of the endpoints the build sets for the app.
     */
    public static synchronized void startServers() throws Exception {
        if (backend == null) {
            backend = new BackendServer(port("com.rentafen.api.endpoint"));
            backend.start();
            ipLocation = new IpLocationServer(port("com.rentafen.iplocation.endpoint"),
                    Paths.get("stubs/ip-locations.csv"));
            ipLocation.start();
        }
    }

    private static int port(String endpointProperty) {
        return URI.create(System.getProperty(endpointProperty)).getPort();
    }

    /**
     * Makes the Play store stand-in the device's billing service.
     */
    public static PlayStoreStandIn installPlayStore() {
        Application app = RuntimeEnvironment.getApplication();
        PlayStoreStandIn store = new PlayStoreStandIn();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        ComponentName play = new ComponentName("com.android.vending",
                "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(play);
        shadowOf(app.getPackageManager()).addIntentFilterForService(play, new IntentFilter(bind.getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, play, store);
        return store;
    }

    /**
     * Creates and starts the next service the app asked for, as Android would.
     */
    public static <T extends Service> T runStartedService(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return intent == null ? null : Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    /**
     * Runs the main thread until the condition holds or ten seconds pass; background work
     * (network calls, processes) goes on meanwhile.
     */
    public static boolean settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * The texts an activity's screen shows, one a line.
     */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
