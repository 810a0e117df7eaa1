/*
 * Drives the main screen from login to connection. onCreate binds the views, joins the bus and the
 * VPN status broadcasts, and sets up billing; it then either opens login or fetches the stored
 * user's data. The server's answer comes back over the bus as a TextWrapper and picks the round
 * button's action. A click on the button runs that action, mostly by starting another activity
 * whose OK result, handled in onActivityResult, saves the login, connects or shares. The
 * preference file is shared state: saveUser writes the login there, loadUser reads it back and
 * onLogout removes it.
 */
package com.rentafen.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.Session;
import com.rentafen.R;
import com.rentafen.api.FreshApiClient;
import com.rentafen.api.IpLocationClient;
import com.rentafen.api.request.ServerRequest;
import com.rentafen.api.request.SessionRequest;
import com.rentafen.api.request.SimpleRequest;
import com.rentafen.core.fragment.ControlFragment;
import com.rentafen.core.view.CircleView;
import com.rentafen.data.LoginMethod;
import com.rentafen.data.User;
import com.rentafen.data.profile.ProfileType;
import com.rentafen.gcm.RegistrationTask;
import com.rentafen.model.ActionHolder;
import com.rentafen.model.ActionType;
import com.rentafen.model.Placeholder;
import com.rentafen.model.TargetHolder;
import com.rentafen.model.TextWrapper;
import com.rentafen.user.account.FacebookAccount;
import com.rentafen.util.BusHolder;
import com.rentafen.util.billing.BillingHelper;
import com.squareup.otto.Subscribe;

/**
 * Main screen: the round action button, the service status and the IP location, with the control
 * drawer. The user is kept in the preference file; the button's action comes over the bus.
 */
public class MainActivity extends Activity {
    /**
     * Every key below is read from and written to this one private preference file, so renaming a
     * key loses the value stored under it.
     */
    private static final String PREFS = "com.rentafen.PREFERENCE_FILE";
    private static final String TOKEN = "com.rentafen.userToken";
    private static final String METHOD = "com.rentafen.loginMethod";
    private static final String NAME = "com.rentafen.userName";
    private static final String FACEBOOK_ID = "com.rentafen.facebookId";
    private static final String REGISTRATION_ID = "com.rentafen.gcm.registrationId";
    /**
     * LOGIN, CHOOSE_COUNTRY and SHARE are matched in onActivityResult; PURCHASE is the request
     * code given to the billing helper's purchase flow.
     */
    private static final int LOGIN = 1, CHOOSE_COUNTRY = 2, DISCONNECT = 3, SHARE = 4, PURCHASE = 5;
    /**
     * The state word of each ActionType, in the enum's order.
     */
    private static final String[] STATES = {"connect", "disconnect", "extend", "share", "login", "refresh"};

    @InjectView(R.id.circle_view)
    CircleView circleView;
    @InjectView(R.id.service_type_text_view)
    TextView mVpnServiceTypeTextView;
    @InjectView(R.id.service_status_text_view)
    TextView mVpnServiceStatusTextView;
    @InjectView(R.id.service_valid_till_text_view)
    TextView mVpnServiceValidTillTextView;
    @InjectView(R.id.connection_state_text_view)
    TextView mConnectionStateTextView;
    @InjectView(R.id.ip_location_text_view)
    TextView mIpLocationTV;
    @InjectView(R.id.buy_panel)
    View mBuyPanel;
    @InjectView(R.id.price_31_days_text_view)
    TextView m31daysPriceTV;
    @InjectView(R.id.price_365_days_text_view)
    TextView m365daysPriceTV;

    boolean vpnConnected = false;
    User user;
    BillingHelper billingHelper;
    final InventoryQueryListener restoreListener = new InventoryQueryListener(this);
    final BillingConsumeListener inventoryListener = new BillingConsumeListener(this);
    final BackupCallback tokenCallback = new BackupCallback(this);
    private final PurchaseVerifyListener purchaseListener = new PurchaseVerifyListener(this);
    private final VpnStatusReceiver statusReceiver = new VpnStatusReceiver(this);
    /**
     * Holds the action the next round-button click runs. showAction and updateConnectionState set
     * it, and onCircleClick reads it.
     */
    private final ActionHolder actionHolder = new ActionHolder();
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_main);
        // Injection must follow setContentView, since it looks up the views in the layout that was
        // just set.
        ButterKnife.inject(this);
        prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        ((ControlFragment) getFragmentManager().findFragmentById(R.id.control_fragment))
                .setupDrawer(R.id.control_fragment, (DrawerLayout) findViewById(R.id.drawer_layout));
        // Registering lets onServiceAction and onLogout receive bus posts; onDestroy unregisters,
        // so the bus keeps no finished activity.
        BusHolder.INSTANCE.bus.register(this);
        // The receiver hears the state broadcasts that the VPN service sends under this action.
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver,
                new IntentFilter("com.rentafen.ovpnservice_bcast_action"));

        // A new push registration starts when no id is stored or when the stored app version
        // differs from the installed one; a missing version reads as 0. Example: stored 3 and
        // installed 4 start a new RegistrationTask.
        if (prefs.getString(REGISTRATION_ID, "").isEmpty()
                || prefs.getInt("com.rentafen.gcm.appVersion", 0) != getAppVersionCode()) {
            new RegistrationTask(this).execute();
        }
        // The helper is built from a string kept in the preferences, which is empty when none is
        // stored.
        billingHelper = new BillingHelper(this, prefs.getString("com.rentafen.iab.fuckyouhackers", ""));
        billingHelper.startSetup(new BillingSetupListener(this));

        // With no stored token, the login screen opens and its result continues in
        // onActivityResult. Otherwise the user is posted on the bus for subscribers and the server
        // is asked for the account state.
        user = loadUser();
        if (user == null) {
            showAction(ActionType.LOGIN);
            startActivityForResult(new Intent(this, LogInActivity.class), LOGIN);
        } else {
            showAction(ActionType.REFRESH);
            BusHolder.INSTANCE.bus.post(new TargetHolder(user));
            fetchUserData();
        }
    }

    @Override
    protected void onDestroy() {
        BusHolder.INSTANCE.bus.unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        if (billingHelper != null) {
            // Releases the billing connection that onCreate set up.
            billingHelper.dispose();
        }
        super.onDestroy();
    }

    /**
     * Rebuilds the user stored after login, or null when nobody is logged in.
     */
    User loadUser() {
        // The token alone decides whether anyone is logged in; the name and the Facebook id fall
        // back to empty strings.
        String token = prefs.getString(TOKEN, null);
        if (token == null) {
            return null;
        }
        String name = prefs.getString(NAME, "");
        // Any stored method other than FACEBOOK, including a missing one, yields an email user.
        if (LoginMethod.FACEBOOK.name().equals(prefs.getString(METHOD, null))) {
            return new FacebookAccount(token, name, prefs.getString(FACEBOOK_ID, ""));
        }
        return new User(token, name, LoginMethod.EMAIL);
    }

    /**
     * Shows the spinner, then posts the token and the stored push registration id (null when none
     * is stored). UserFetchCallback receives the answer together with this activity.
     */
    void fetchUserData() {
        circleView.setProgressRunning(true);
        SessionRequest request = new SessionRequest();
        request.setUserToken(user.getToken());
        request.setRegistrationId(prefs.getString(REGISTRATION_ID, null));
        FreshApiClient.getService().fetchUser(request, new UserFetchCallback(this));
    }

    /**
     * Asks the location service where the public address is; IpLocationCallback gets the result
     * together with this activity.
     */
    void fetchLocation() {
        IpLocationClient.getIpService().getLocation(new IpLocationCallback(this));
    }

    /**
     * true holds the current orientation, so the activity is not recreated while connecting.
     */
    void lockOrientation(boolean lock) {
        // false hands the orientation choice back to the system.
        if (!lock) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    void updateConnectionState(boolean connected) {
        mConnectionStateTextView.setText(connected ? R.string.vpn_connected : R.string.vpn_disconnected);
        // Only the connected state changes the held action; a disconnect leaves the action as it
        // was.
        if (connected) {
            actionHolder.setAction(ActionType.DISCONNECT);
        }
    }

    /**
     * UserFetchCallback posts the server's action text; it picks what the round button does.
     */
    @Subscribe
    public void onServiceAction(TextWrapper action) {
        // The checks run in this order and test substrings, so a text that holds both "active" and
        // "expired" counts as active. Any text that matches none of them falls back to REFRESH.
        if (action.getValue().contains("active")) {
            showAction(ActionType.CONNECT);
        } else if (action.getValue().contains("share")) {
            showAction(ActionType.SHOW_SHARE_DIALOG);
        } else if (action.getValue().contains("expired")) {
            showAction(ActionType.EXTEND_OR_UPGRADE_SERVICE);
        } else {
            showAction(ActionType.REFRESH);
        }
    }

    /**
     * The drawer's logout: the stored user and picture go, and the login screen opens.
     */
    @Subscribe
    public void onLogout(Placeholder logout) {
        // commit writes synchronously, so the stored login is gone before the login screen starts.
        prefs.edit().remove(TOKEN).remove(METHOD).remove(NAME).remove(FACEBOOK_ID)
                .remove("com.rentafen.userPicture").commit();
        // closeAndClearTokenInformation also drops the cached Facebook token of an open session.
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            session.closeAndClearTokenInformation();
        }
        user = null;
        showAction(ActionType.LOGIN);
        startActivityForResult(new Intent(this, LogInActivity.class), LOGIN);
    }

    /**
     * The held action and the button's word are set together. The word is found in STATES by the
     * action's ordinal, so the two stay in step only while STATES follows the enum's order.
     */
    private void showAction(ActionType action) {
        actionHolder.setAction(action);
        circleView.setState(STATES[action.ordinal()]);
    }

    @OnClick(R.id.circle_view)
    void onCircleClick() {
        // CONNECT, DISCONNECT, SHOW_SHARE_DIALOG and LOGIN open activities, and onActivityResult
        // handles their OK results. EXTEND_OR_UPGRADE_SERVICE only shows the buy panel, and any
        // other action, such as REFRESH, fetches the user again.
        switch (actionHolder.getAction()) {
            case CONNECT:
                startActivityForResult(new Intent(this, ChooseCountryActivity.class), CHOOSE_COUNTRY);
                break;
            case DISCONNECT:
                startActivityForResult(new Intent(this, DisconnectActivity.class), DISCONNECT);
                break;
            case EXTEND_OR_UPGRADE_SERVICE:
                mBuyPanel.setVisibility(View.VISIBLE);
                break;
            case SHOW_SHARE_DIALOG:
                startActivityForResult(new Intent(this, ShareActivity.class), SHARE);
                break;
            case LOGIN:
                startActivityForResult(new Intent(this, LogInActivity.class), LOGIN);
                break;
            default:
                fetchUserData();
        }
    }

    void on31DaysBuyClick() {
        buy("mobile.month");
    }

    void on365DaysBuyClick() {
        buy("mobile.year");
    }

    private void buy(String sku) {
        // Without a helper the user gets a toast. Otherwise the purchase starts with the user's
        // token as the last argument, and purchaseListener gets the outcome.
        if (billingHelper == null) {
            Toast.makeText(this, R.string.iab_unavailable, Toast.LENGTH_LONG).show();
        } else {
            billingHelper.launchPurchaseFlow(this, sku, PURCHASE, purchaseListener, user.getToken());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees every result first; once it claims a result, nothing below runs
        // for it.
        if (billingHelper != null && billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed screen changes nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == LOGIN) {
            // The login is saved first and then read back through loadUser, so the user in memory
            // matches what the next onCreate would load.
            saveUser(data);
            user = loadUser();
            BusHolder.INSTANCE.bus.post(new TargetHolder(user));
            fetchUserData();
        } else if (requestCode == CHOOSE_COUNTRY) {
            connect();
        } else if (requestCode == SHARE) {
            // Reports the share to the server with the user's token while the spinner runs;
            // SyncCallback handles the answer.
            circleView.setProgressRunning(true);
            SimpleRequest request = new SimpleRequest();
            request.setUserToken(user.getToken());
            FreshApiClient.getService().share(request, new SyncCallback(this));
        }
    }

    private void saveUser(Intent data) {
        // The login screen's extras decide what is stored. A user_type of "facebook" stores the
        // Facebook id and name; any other type is stored as an email login, with the email as the
        // name.
        SharedPreferences.Editor editor = prefs.edit().putString(TOKEN, data.getStringExtra("user_token"));
        if ("facebook".equals(data.getStringExtra("user_type"))) {
            editor.putString(METHOD, LoginMethod.FACEBOOK.name())
                    .putString(FACEBOOK_ID, data.getStringExtra("facebook_id"))
                    .putString(NAME, data.getStringExtra("facebook_name"));
        } else {
            editor.putString(METHOD, LoginMethod.EMAIL.name())
                    .putString(NAME, data.getStringExtra("user_email_login"));
        }
        editor.commit();
    }

    /**
     * Asks for the chosen server's configuration; ValidationCallback starts the VPN with it.
     */
    private void connect() {
        // The orientation is held so that a rotation does not recreate the activity while the
        // configuration request runs.
        lockOrientation(true);
        circleView.setProgressRunning(true);
        ServerRequest request = new ServerRequest();
        request.setUserToken(user.getToken());
        request.setRegistrationId(prefs.getString(REGISTRATION_ID, null));
        // The chosen server is stored as a ProfileType ordinal and defaults to 0, EU5. Example: a
        // stored 1 picks US6 and sends "us6".
        request.setServerName(ProfileType.values()[prefs.getInt("com.rentafen.selectedProfile", 0)].getServerName());
        // The user's free flag is sent as the trial flag.
        request.setTrial(user.isFree());
        FreshApiClient.getService().fetchVpnConfig(request, new ValidationCallback(this));
    }

    /**
     * If the package cannot be found, the version is 0. That matches the default stored version,
     * so a new registration then starts only when no registration id is stored.
     */
    private int getAppVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
