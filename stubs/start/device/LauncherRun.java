/*
 * The start: runs MainActivity in Robolectric as Android starts a launcher activity, with the
 * stand-in servers and Play store on this machine, and prints what the screen shows.
 */
package device;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.PlayStoreStandIn;
import com.rentafen.core.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherRun {
    @Test
    public void start() throws Exception {
        Device.startServers();
        PlayStoreStandIn store = Device.installPlayStore();
        store.addProduct("mobile.month", "$4.99");
        store.addProduct("mobile.year", "$39.99");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The condition never holds, so each settle runs all 500 rounds, about ten seconds, and
        // its false result is ignored.
        Device.settle(() -> false);
        System.out.println("== MainActivity\n" + Device.screenText(main));
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next != null) {
            Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            Device.settle(() -> false);
            System.out.println("== " + shown.getClass().getSimpleName() + "\n" + Device.screenText(shown));
        }
    }
}
