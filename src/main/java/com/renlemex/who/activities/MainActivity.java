/*
 * Hosts the app's one activity. onCreate puts a dashboard fragment, chosen from the launch extras,
 * into the content container; it also connects billing and Facebook login and starts network and
 * GPS location updates. Other screens and dialogs are stacked through fragment transactions, and
 * public fields keep those fragments so that onBackPressed, onPause and onResume can compare them
 * with the topmost fragment and decide what to do. A purchase starts in launchBillingFlow, goes
 * through the billing client and comes back into onPurchasesUpdated, which saves and acknowledges
 * it. Facebook login results return through onActivityResult to callbacks keyed by request code.
 */
package com.renlemex.who.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.Validate;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginLogger;
import com.facebook.login.LoginLoggerHolder;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.RegisteredLoginCallback;
import com.facebook.login.StaticLoginCallback;
import com.renlemex.who.R;
import app.billing.PurchaseHandler;
import app.billing.SkuDetailsHandler;
import com.renlemex.who.fragments.AddCoinFragment;
import com.renlemex.who.fragments.ChatFragment;
import com.renlemex.who.fragments.DashboardFragment;
import com.renlemex.who.fragments.Dialogues.DialogBackFragment;
import com.renlemex.who.fragments.Dialogues.DialogFailedFragment;
import com.renlemex.who.fragments.Dialogues.DialogInfoFragment;
import com.renlemex.who.fragments.Dialogues.DialogLoginFragment;
import com.renlemex.who.fragments.Dialogues.DialogSuccessFragment;
import com.renlemex.who.fragments.Dialogues.DiceCategoryFragment;
import com.renlemex.who.fragments.LoadingFragment;
import com.renlemex.who.fragments.Multiplayer.InvitationFragment;
import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;
import com.renlemex.who.fragments.Multiplayer.NewTournamentFragment;
import com.renlemex.who.fragments.Multiplayer.RollDiceMultiPlayerFragment;
import com.renlemex.who.fragments.OptionPlayerFragment;
import com.renlemex.who.fragments.PlayWhoFragment;
import com.renlemex.who.fragments.ProfileFragment;
import com.renlemex.who.fragments.RollDicesFragment;
import com.renlemex.who.fragments.TournamentFragment;
import com.renlemex.who.models.PurchaseRecord;
import com.renlemex.who.utls.Utls;

import com.renlemex.who.utls.Storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are public, and PurchaseHandler and SkuDetailsHandler each get this activity, so
 * state such as skuDetailsList can be written from outside this class.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Set in onCreate. Every fragment helper, onBackPressed, onPause and onResume read it, so none
     * of them may run before onCreate.
     */
    public FragmentManager fragmentManager;
    /**
     * True from onResume until the next onPause. It is cleared at the start of onPause and set
     * before super.onResume runs.
     */
    public boolean resumed;
    public Utls utls;


    /**
     * Assigned twice in onCreate with the same system service. vibrate and playErrorSound need it
     * set.
     */
    public Vibrator vibrator;

    public int maxRetries;
    public int retryCount;


    /**
     * Stays en unless onCreate finds the device language is en or es.
     */
    public String language = "en";

    /**
     * Holds the latest click, error or success sound, or the unstarted bloop_two from onCreate.
     * Each play method releases it before replacing it, and onDestroy releases the last one.
     */
    public MediaPlayer mediaPlayer;
    /** Releases a sound that no field keeps once it has played to its end. */
    public final MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            // Use this only for players no field holds; if a held player is released here, its
            // field points at a released player.
            player.release();
        }
    };
    //Facebook
    public CallbackManager callbackManager;
    //Billing
    public List<String> productIds;
    /**
     * launchBillingFlow searches this list by sku, so it must hold the queried product details
     * before any purchase starts.
     */
    public List<SkuDetails> skuDetailsList;
    /**
     * Created and connected in onCreate. The SKU query, the purchase flow and each acknowledgement
     * all go through this one client.
     */
    public BillingClient billingClient;
    /**
     * Keeps the params of the most recent flow started by launchBillingFlow.
     */
    public BillingFlowParams billingFlowParams;
    //Tournament receiver
    public BroadcastReceiver tournamentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("invite", "code");
            // Broadcasts without a tournament extra are ignored. With one, its value goes to the
            // dashboard fragment made in onCreate.
            if (intent.hasExtra("tournament")) {
                dashboardFragment.invited(intent.getStringExtra("tournament"));
            }
        }
    };
    // Geolocalization
    public LocationManager locationManager;
    /**
     * Set first in onCreate from the last known GPS fix, then by whichever listener reports last.
     * It holds the newest fix from either provider, or null if none is known yet.
     */
    public Location lastLocation;
    /**
     * Registered with the network provider in onCreate or onRequestPermissionsResult, and removed
     * in onDestroy.
     */
    public final LocationListener networkLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            // The write is posted to the UI thread, so lastLocation only changes there, in order
            // with the UI-thread code that reads it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lastLocation = location;
                }
            });
        }

        // Status and provider changes are ignored; only new fixes update lastLocation.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
    /**
     * Same as the network listener, but registered with the GPS provider at the slower 40 second
     * interval.
     */
    public final LocationListener gpsLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lastLocation = location;
                }
            });
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    //Dashboard fragment
    public DashboardFragment dashboardFragment;
    /**
     * These fragment fields are compared by identity with the topmost fragment in onBackPressed,
     * onPause and onResume. A field that is still null never matches.
     */
    public DialogFailedFragment dialogFailedFragment;
    public DialogSuccessFragment dialogSuccessFragment;
    public DialogBackFragment dialogBackFragment;
    public LoadingFragment loadingFragment;
    public AddCoinFragment addCoinFragment;
    public DialogInfoFragment dialogInfoFragment;

    // Purchase updates delivered by the billing client
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {

        // Response code 0 is the billing OK code. Any other code, or a null list, leaves every
        // purchase untouched.
        if (result.responseCode == 0 && purchases != null) {


            // Each purchase is handled on its own. Whether or not it still needs acknowledging,
            // its token first goes into a new record.
            for (Purchase purchase : purchases) {

                PurchaseRecord purchaseRecord = new PurchaseRecord();
                purchaseRecord.purchaseToken = purchase.getPurchaseToken();
                // A record holding the token is stored before acknowledgement for the pro account
                // only: it asks the server for the pro type until the server has made the change.
                if (purchase.getSku().equals("pro_account")) Storage.save(MainActivity.this, "purchase", purchaseRecord);

                // optBoolean defaults to true, so a purchase whose JSON has no acknowledged key
                // counts as already acknowledged and is not acknowledged again.
                if (!purchase.parsedJson.optBoolean("acknowledged", true)) {
                    String purchaseToken = purchase.getPurchaseToken();
                    if (purchaseToken == null) {
                        // A null token ends the loop with this exception, so later purchases in
                        // the same list are neither saved nor acknowledged.
                        throw new IllegalArgumentException("Purchase token must be set");
                    } else {
                        AcknowledgePurchaseParams acknowledgePurchaseParams = new AcknowledgePurchaseParams(null);
                        acknowledgePurchaseParams.purchaseToken = purchaseToken;
                        // Acknowledgement is asynchronous. Its result goes to a PurchaseHandler
                        // built with this activity and the purchase, not back to this method.
                        PurchaseHandler handler = new PurchaseHandler(MainActivity.this, purchase);
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, handler);
                    }
                }


            }
        }
    }

    public TournamentFragment tournamentFragment;

    public NewTournamentFragment newTournamentFragment;

    public MultiTournamentFragment multiTournamentFragment;
    public RollDicesFragment rollDicesFragment;
    public ChatFragment chatFragment;
    public PlayWhoFragment playWhoFragment;
    public OptionPlayerFragment optionPlayerFragment;
    public InvitationFragment invitationFragment;
    public DialogLoginFragment dialogLoginFragment;
    public RollDiceMultiPlayerFragment rollDiceMultiPlayerFragment;
    public ProfileFragment profileFragment;

    public DiceCategoryFragment diceCategoryFragment;

    // Topmost fragment of the given manager
    private Fragment getLastFragment(FragmentManager manager) {
        // Needs at least one fragment in the manager. With none, the index is -1 and get throws.
        // Fragment equality is identity, so callers compare the result with the stored fields.
        List<Fragment> fragments = manager.getFragments();
        return (Fragment) fragments.get(fragments.size() - 1);
    }

    /**
     * Puts fragment into container on top of what is already there. isBack decides whether a back
     * press can undo it.
     */
    public void addFragment(int container, Fragment fragment, FragmentManager manager, String tag, boolean isBack) {

        FragmentTransaction transaction = manager.beginTransaction();

        // The transaction adds rather than replaces, so the
        // new fragment is stacked over the existing ones instead of replacing them.
        transaction.add(container, fragment);

        // With isBack the transaction is recorded under tag, so a back press pops it and removes
        // the fragment. Without it, the fragment stays until some other code removes it.
        if (isBack) {

            transaction.addToBackStack(tag);

        }
        // commit only schedules the transaction, so the fragment is not yet in
        // manager.getFragments() when this method returns.
        transaction.commit();

    }

    /**
     * Starts a read-permission Facebook login for public_profile and email. FacebookActivity shows
     * it, and the outcome returns through onActivityResult to the callback onCreate registered.
     * Any problem setting up or launching it is thrown to the caller.
     */
    public void loginWithFacebook() {
        LoginManager loginManager = LoginManager.getInstance();
        List<String> permissions = Arrays.asList("public_profile", "email");
        boolean started = false;
        if (permissions != null) {
            for (String permission : permissions) {
                if (LoginManager.isPublishPermission(permission)) {
                    // Only read permissions are allowed in this flow. Any permission that isPublishPermission
                    // classifies as publish or manage aborts the login before anything starts.
                    throw new FacebookException(String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization", permission));
                }
            }
        }

        LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
        Set<String> permissionSet = Collections.unmodifiableSet(permissions != null ? new HashSet<String>(permissions) : new HashSet<String>());
        DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
        Validate.sdkInitialized();
        String applicationId = FacebookSdk.applicationId;
        String authType = "rerequest";
        // A new random UUID becomes the request's authId, which the start event logged below
        // carries so it matches this attempt.
        LoginClient.Request startLoginRequest = new LoginClient.Request(loginBehavior, permissionSet, defaultAudience, authType, applicationId, UUID.randomUUID().toString());
        // Marked as a re-request whenever an access token is already active.
        startLoginRequest.isRerequest = AccessToken.isCurrentAccessTokenActive();

        Validate.notNull(this, "activity");
        LoginLogger logger = LoginLoggerHolder.getLogger(this);
        // Without a logger, no start event is recorded, but the login still goes ahead.
        if (logger != null) {
            Bundle extras_parameters = LoginLogger.newAuthorizationLoggingBundle(startLoginRequest.authId);

            // A JSONException drops only the extras; the start event is still logged with the base
            // bundle.
            try {
                JSONObject e = new JSONObject();
                e.put("login_behavior", startLoginRequest.loginBehavior.toString());
                e.put("request_code", LoginClient.getLoginRequestCode());
                e.put("permissions", TextUtils.join(",", startLoginRequest.permissions));
                e.put("default_audience", startLoginRequest.defaultAudience.toString());
                // isReauthorize is taken from AccessToken.isCurrentAccessTokenActive() just above.
                e.put("isReauthorize", startLoginRequest.isRerequest);
                String previousFacebookVersion = logger.facebookVersion;
                if (previousFacebookVersion != null) {
                    e.put("facebookVersion", previousFacebookVersion);
                }

                extras_parameters.putString("6_extras", e.toString());
            } catch (JSONException ignored) {
            }

            logger.logger.logEventImplicitly("fb_mobile_login_start", null, extras_parameters);
        }
        // The static callback is stored only when the code has no entry yet, so repeated logins
        // keep the first StaticLoginCallback. onActivityResult uses it only when the instance map
        // has no callback for the code.
        int requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
        StaticLoginCallback callback = new StaticLoginCallback(loginManager);
        Map<Integer, CallbackManagerImpl.Callback> callbacks = CallbackManagerImpl.staticCallbacks;
        // Locks on CallbackManagerImpl.class, the same lock onActivityResult takes to read
        // staticCallbacks.
        synchronized (CallbackManagerImpl.class) {
            Validate.notNull(callback, "callback");
            if (!CallbackManagerImpl.staticCallbacks.containsKey(requestCode)) {
                CallbackManagerImpl.staticCallbacks.put(requestCode, callback);
            }
        }

        // An explicit intent to FacebookActivity, whose action is the login behaviour name. The
        // parcelled request rides in a bundle under the com.facebook.LoginFragment:Request extra.
        Intent intent = new Intent();
        Validate.sdkInitialized();
        intent.setClass(FacebookSdk.applicationContext, FacebookActivity.class);
        intent.setAction(startLoginRequest.loginBehavior.toString());
        Bundle extras = new Bundle();
        extras.putParcelable("request", startLoginRequest);
        intent.putExtra("com.facebook.LoginFragment:Request", extras);

        Validate.sdkInitialized();
        // resolveActivity returns null when no manifest entry matches the intent; started then
        // stays false and no launch is tried.
        if (FacebookSdk.applicationContext.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                startActivityForResult(intent, LoginClient.getLoginRequestCode());
                started = true;
            } catch (ActivityNotFoundException ignored) {
            }
        }

        // Reached when FacebookActivity can't be resolved or started. The attempt is logged as a
        // completed ERROR login, and the same exception is then thrown.
        if (!started) {
            FacebookException exception = new FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
            loginManager.logCompleteLogin(this, LoginClient.Result.Code.ERROR, null, exception, false, startLoginRequest);
            throw exception;
        }


    }


    /**
     * Same as addFragment, with zoom animations on the transaction.
     */
    public void addFragmentWithAnimation(int container, Fragment fragment, FragmentManager manager, String tag, boolean isBack) {

        FragmentTransaction transaction = manager.beginTransaction();
        // The order is enter, exit, popEnter, popExit. zoom_back_in plays on this add, and
        // zoom_back_out plays when the entry is popped.
        transaction.setCustomAnimations(R.animator.zoom_back_in,
                R.animator.zoom_back_in,
                R.animator.zoom_back_out,
                R.animator.zoom_back_out);

        transaction.add(container, fragment);

        if (isBack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so fragments that started activities still get their results.
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the registered Facebook callbacks
        CallbackManagerImpl.Callback callback = ((CallbackManagerImpl) callbackManager).callbacks.get(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        } else {
            CallbackManagerImpl.Callback staticCallback;
            synchronized (CallbackManagerImpl.class) {
                staticCallback = CallbackManagerImpl.staticCallbacks.get(requestCode);
            }
            if (staticCallback != null) {
                staticCallback.onActivityResult(resultCode, data);
            }
        }


        // This check runs after the Facebook callbacks, so both parts see every result. Only
        // RESULT_OK goes on to parse the purchase data.
        if (requestCode == 1001) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == RESULT_OK) {
                try {
                    // Purchase data that isn't valid JSON throws here; the exception is printed
                    // and the result is otherwise ignored.
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {


        Log.e("onBackPressed", "back");
        // Back from the chat fragment first restores full-screen mode, then continues through the
        // checks below.
        if (getLastFragment(fragmentManager).equals(chatFragment)) {

            enterFullScreen();

        }

        // If any of these nine fragments is on top, back does nothing at all: no sound, no pop and
        // no finish.
        if (!getLastFragment(fragmentManager).equals(dialogSuccessFragment)) {
            if (!getLastFragment(fragmentManager).equals(dialogFailedFragment)) {

                if (!getLastFragment(fragmentManager).equals(dialogBackFragment)) {

                    if (!getLastFragment(fragmentManager).equals(loadingFragment)) {

                        if (!getLastFragment(fragmentManager).equals(addCoinFragment)) {
                            if (!getLastFragment(fragmentManager).equals(playWhoFragment)) {
                                if (!getLastFragment(fragmentManager).equals(optionPlayerFragment)) {
                                    if (!getLastFragment(fragmentManager).equals(dialogLoginFragment)) {
                                        if (!getLastFragment(fragmentManager).equals(invitationFragment)) {
                                            // The click sound plays only for back presses that get
                                            // past every dialog check.
                                            playClickSound();

                                            int count = 0;
                                            try {
                                                // The back-stack entry count is read from the
                                                // manager. Any failure leaves count at
                                                // 0, and the method then behaves as if the stack
                                                // were empty.
                                                count = fragmentManager.getBackStackEntryCount();

                                            } catch (Exception e) {
                                            }
                                            // With a non-empty back stack, the tournament and
                                            // roll-dice screens handle back themselves; any other
                                            // fragment gets the default.
                                            if (count > 0) {

                                                if (getLastFragment(fragmentManager).equals(tournamentFragment)) {
                                                    // The tournament screen shows its own back dialog
                                                    // instead of being popped.
                                                    tournamentFragment.showBackDialog();
                                                } else {
                                                    if (getLastFragment(fragmentManager).equals(rollDicesFragment)) {
                                                        Log.e("roll", "back");
                                                        // The two pops remove the top two back-stack
                                                        // entries, so this one press goes back two steps.
                                                        fragmentManager.popBackStack();
                                                        fragmentManager.popBackStack();
                                                    } else {
                                                        super.onBackPressed();
                                                        // After the default pop, a dashboard that is back on
                                                        // top has its onResume called directly.
                                                        if (getLastFragment(fragmentManager).equals(dashboardFragment)) {
                                                            dashboardFragment.onResume();
                                                        }
                                                    }

                                                }



                                            } else {

                                                // count is 0 when the stack is empty or its read
                                                // failed. The default handling then applies, and it
                                                // finishes the activity if nothing is left to pop.
                                                super.onBackPressed();
                                                if (getLastFragment(fragmentManager).equals(dashboardFragment)) {
                                                    dashboardFragment.onResume();
                                                }

                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

    }

    /**
     * Order matters here: the layout is set before the dashboard goes into R.id.content,
     * fragmentManager is set before any transaction, and FacebookSdk is initialized before
     * loginWithFacebook can pass its sdkInitialized checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterFullScreen();
        setContentView(R.layout.activity_main);
        //Initialize Facebook
        callbackManager = new CallbackManagerImpl();
        //Initialize Billing

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The activity is passed as the purchase listener, and it receives updates through onPurchasesUpdated.
        billingClient = new BillingClientImpl(true, this, this);
        // The connection is asynchronous. The SKU query starts only once setup reports code 0; a
        // failed setup is only logged, and no query is made.
        billingClient.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult billingResult) {

                if (billingResult.responseCode == 0) {

                    Log.e("Billing", "WORKS");

                    initSkuDetails();


                } else {

                    Log.e("Billing", "ERROR");

                }


            }
        });
        utls = new Utls(this);
        // Below API 23, location permissions are granted at install, so no runtime check happens.
        if (Build.VERSION.SDK_INT >= 23) {
            // With both permissions granted the last known location is read here. Every other
            // combination asks for fine permission under request code 200.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {

                locationManager = (LocationManager) getSystemService("location");
                // lastLocation starts from the last GPS fix, which is null if the device has none.
                lastLocation = locationManager.getLastKnownLocation("gps");
            } else {
                // The answer arrives in onRequestPermissionsResult under the same code 200.
                requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 200);

            }
        }

        // Runs on every API level. Without permission, requestLocationUpdates throws
        // SecurityException, which is swallowed here; the updates then start from
        // onRequestPermissionsResult instead.
        try {

            locationManager = (LocationManager) getSystemService("location");
            // Network fixes come at most every 20 seconds and GPS fixes every 40 seconds, each
            // only after a move of at least 10 metres.
            locationManager.requestLocationUpdates("network", 20000L, 10, networkLocationListener);
            locationManager.requestLocationUpdates("gps", 40000L, 10, gpsLocationListener);
        } catch (Exception e) {


        }
        ButterKnife.bind(this);
        FacebookSdk.sdkInitialize(getApplicationContext());


        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The language is taken only when it is en or es. A de device keeps en, and an es device
        // gets es.
        if (Locale.getDefault().getLanguage().toLowerCase().equals("en") || Locale.getDefault().getLanguage().toLowerCase().equals("es")) {
            language = Locale.getDefault().getLanguage().toLowerCase();

        }

        // Loaded but not started. It gives the first play call a player to release, and onDestroy
        // releases it if nothing replaced it.
        mediaPlayer = MediaPlayer.create(this, R.raw.bloop_two);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction;


        // The dashboard mode follows the launch extras in priority order: tournament, then
        // tournamentId, then a type of coin. Any other extras, or none, give a plain dashboard.
        if (getIntent().getExtras() != null) {
            Log.e("invite", "code");
            if (getIntent().getExtras().getString("tournament") != null) {
                Log.e("invite", getIntent().getExtras().getString("tournament"));
                // A tournament extra opens the dashboard in invited mode with that value.
                dashboardFragment = DashboardFragment.newInstance(getIntent().getExtras().getString("tournament"), "invited");
                transaction = fragmentManager.beginTransaction();

            } else {
                if (getIntent().getExtras().getString("tournamentId") != null) {
                    Log.e("play", getIntent().getExtras().getString("tournamentId"));
                    dashboardFragment = DashboardFragment.newInstance(getIntent().getExtras().getString("tournamentId"), "play");
                    transaction = fragmentManager.beginTransaction();
                } else {
                    if (getIntent().getExtras().getString("type") != null) {
                        if (getIntent().getExtras().getString("type").equals("coin")) {
                            // Coin mode passes the update and action extras, each null if absent.
                            dashboardFragment = DashboardFragment.newInstanceCoin(getIntent().getExtras().getString("update"), getIntent().getExtras().getString("action"), "coin");
                            transaction = fragmentManager.beginTransaction();


                        } else {

                            dashboardFragment = new DashboardFragment();
                            transaction = fragmentManager.beginTransaction();

                        }

                    } else {
                        dashboardFragment = new DashboardFragment();
                        transaction = fragmentManager.beginTransaction();

                    }

                }

            }

        } else {

            dashboardFragment = new DashboardFragment();

            transaction = fragmentManager.beginTransaction();

        }


        // replace removes whatever R.id.content held, so the dashboard starts as the only fragment
        // there.
        transaction.replace(R.id.content, dashboardFragment);
        transaction.commit();


        // Register the Facebook login callback
        LoginManager loginManager = LoginManager.getInstance();
        CallbackManager manager = callbackManager;
        // Success hands the result to the dashboard. Cancel and error both send it the same
        // login_error text.
        FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                dashboardFragment.sessionSocial(result);
            }

            @Override
            public void onCancel() {
                dashboardFragment.cancelSessionFacebook(getString(R.string.login_error));
            }

            @Override
            public void onError(FacebookException error) {
                dashboardFragment.cancelSessionFacebook(getString(R.string.login_error));
            }
        };
        // callbackManager is created as CallbackManagerImpl in this method, so this check only fails if that
        // assignment changes.
        if (!(manager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        CallbackManagerImpl callbackManagerImpl = (CallbackManagerImpl) manager;
        // This callback is keyed by the Login request code, so onActivityResult finds it in the
        // instance map before the static one that loginWithFacebook registers.
        int requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
        RegisteredLoginCallback loginCallback = new RegisteredLoginCallback(loginManager, facebookCallback);
        Validate.notNull(loginCallback, "callback");
        // put replaces any callback already stored under that code.
        callbackManagerImpl.callbacks.put(requestCode, loginCallback);
    }

    @Override
    public void onDestroy() {
        // The location updates requested in onCreate or after the permission result end with the
        // activity, and so does its last sound.
        if (locationManager != null) {
            locationManager.removeUpdates(networkLocationListener);
            locationManager.removeUpdates(gpsLocationListener);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Cleared first, before the receiver is unregistered and before the tournament back
        // handling below.
        resumed = false;

        // Pairs with the registration in onResume. Broadcasts sent while the activity is paused
        // are not delivered to tournamentReceiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tournamentReceiver);

        Log.e("resumActivity", "" + resumed);

        // Leaving with the tournament screen on top runs the back logic, which shows its back
        // dialog when the stack isn't empty.
        if (getLastFragment(fragmentManager).equals(tournamentFragment)) {
            onBackPressed();
        }


        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only fine location is checked again, the one permission onCreate asked for. grantResults
        // is not read.
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                locationManager = (LocationManager) getSystemService("location");
                // Same intervals and distance as onCreate, registered in the opposite order.
                locationManager.requestLocationUpdates("gps", 40000L, 10, gpsLocationListener);
                locationManager.requestLocationUpdates("network", 20000L, 10, networkLocationListener);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {

        resumed = true;

        getWindow().addFlags(128);
        // The filter matches the tournament action; tournamentReceiver then reads the tournament
        // extra.
        LocalBroadcastManager.getInstance(this).registerReceiver(tournamentReceiver, new IntentFilter("tournament"));
        Log.e("resumActivity", "" + resumed);
        enterFullScreen();

        super.onResume();


        // Any of these three fragments on top leads to the same calls on multiTournamentFragment,
        // so that field must be set whenever one of them can be on top.
        if (((Fragment) fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1)).equals(multiTournamentFragment)
                || ((Fragment) fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1)).equals(chatFragment)
                || ((Fragment) fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1)).equals(diceCategoryFragment)) {


            multiTournamentFragment.processNotifications();

            multiTournamentFragment.markMessagesRead();
            // countdown goes back to 3 on each such resume.
            multiTournamentFragment.countdown = 3;


        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super throws away everything super saved, including fragment state. A
        // recreated activity restores no fragments, and onCreate rebuilds the dashboard from the
        // intent.
        outState.clear();

    }

    /**
     * Asks for details of five in-app products. It is called only from the billing setup callback,
     * after a successful connection.
     */
    private void initSkuDetails() {

        productIds = new ArrayList<>();
        productIds.add("pro_account");
        productIds.add("10_coins");
        productIds.add("25_coins");
        productIds.add("40_coins");
        productIds.add("60_coins");
        // The params get a copy, so later changes to productIds don't reach the query.
        List<String> productIdsCopy = new ArrayList<>(productIds);

        BillingClient billingClient = this.billingClient;
        SkuDetailsParams params = new SkuDetailsParams();
        params.skuType = "inapp";
        params.skusList = productIdsCopy;
        // Results arrive later at SkuDetailsHandler; none are available when this method returns.
        billingClient.querySkuDetailsAsync(params, new SkuDetailsHandler(MainActivity.this));

    }

    /**
     * Finds the details whose sku matches and opens the purchase screen for them. An unknown sku
     * launches nothing and gives no error. The purchase outcome arrives later through
     * onPurchasesUpdated.
     */
    public void launchBillingFlow(String sku) {


        for (SkuDetails details : skuDetailsList) {
            String detailsSku = details.getSku();
            JSONObject object = details.parsedJson;
            Log.e("price", object.optString("price"));
            Log.e("sku", detailsSku);
            // The loop has no break, so after a launch it still logs price and sku for the
            // remaining entries.
            if (sku.equals(detailsSku)) {
                // This local list hides the field inside the block, so the loop keeps walking the
                // field. It holds only the matched details.
                ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                skuDetailsList.add(details);


                if (skuDetailsList.isEmpty()) {
                    throw new IllegalArgumentException("SkuDetails must be provided.");
                }
                for (SkuDetails skuDetails1 : skuDetailsList) {
                    if (skuDetails1 == null) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                }
                if (skuDetailsList.size() > 1) {

                    SkuDetails extraSkuDetails = skuDetailsList.get(0);
                    String type = extraSkuDetails.getType();
                    for (SkuDetails skuDetails1 : skuDetailsList) {
                        if (!type.equals(skuDetails1.getType())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String packageName = extraSkuDetails.getPackageName();

                    if (!TextUtils.isEmpty(packageName)) {

                        for (SkuDetails skuDetails1 : skuDetailsList) {
                            if (!packageName.equals(skuDetails1.getPackageName())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    } else {
                        for (SkuDetails skuDetails1 : skuDetailsList) {
                            if (!TextUtils.isEmpty(skuDetails1.getPackageName())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }

                }

                // Null account, profile and old-sku fields and proration mode 0 make this a plain
                // new purchase, not a replacement of an earlier sku.
                BillingFlowParams billingFlowParams = new BillingFlowParams(null);
                billingFlowParams.accountId = null;
                billingFlowParams.oldSkuPurchaseToken = null;
                billingFlowParams.profileId = null;
                billingFlowParams.oldSku = null;
                billingFlowParams.prorationMode = 0;
                billingFlowParams.skuDetails = skuDetailsList;
                billingFlowParams.vrPurchaseFlow = false;
                // Stored in the field before launching, so the latest params can still be read
                // after the flow starts.
                this.billingFlowParams = billingFlowParams;

                // Only the immediate response code of the launch is logged; the purchase result
                // comes through onPurchasesUpdated.
                Log.e("responseCode", "" + billingClient.launchBillingFlow(this, billingFlowParams).responseCode);
            }
        }


    }

    /*Add coin*/
    public void showAddCoinDialog(String coins, String mode) {
        Log.e("add", "true");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AddCoinFragment fragment = new AddCoinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("COIN", coins);
        bundle.putString("ACTION", mode);
        fragment.setArguments(bundle);
        addCoinFragment = fragment;
        // replace removes any dialog shown in dialog_content. The addCoin entry can be popped, but
        // onBackPressed ignores back while addCoinFragment is on top.
        transaction.replace(R.id.dialog_content, addCoinFragment);
        transaction.addToBackStack("addCoin");
        transaction.commit();

    }

    /*Info Dialog*/
    public void showInfoDialog(String title, String text, String flag, String type) {
        // A new instance each call, so the field always points at the latest info dialog.
        dialogInfoFragment = new DialogInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("BODY", text);
        bundle.putString("ANIMATION", flag);
        bundle.putString("TYPE", type);
        dialogInfoFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.dialog_content, dialogInfoFragment);
        // Back pops this entry normally, since the info dialog isn't among the fragments
        // onBackPressed ignores.
        transaction.addToBackStack("info");
        transaction.commit();

    }

    /*Coin video*/
    public void containerNoInternet() {
        // No video ad service is part of the app, so no coin video can be loaded. The user is told
        // so in the info dialog; retryCount and maxRetries are left as getCoinVideo set them.
        showInfoDialog("", getString(R.string.network_failure), "connection.json", "INFO");
    }

    /*Loading Dialog*/
    public void showLoadingDialog(String tag) {
        loadingFragment = new LoadingFragment();
        Bundle bundle = new Bundle();
        // The String tag is stored with putSerializable under TYPE.
        bundle.putSerializable("TYPE", tag);
        loadingFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.dialog_content, loadingFragment);
        // Back is ignored while loadingFragment is on top, so this entry is only popped by code.
        transaction.addToBackStack("loading");
        transaction.commit();


    }

    public void addCoins(int count, String mode) {
        // Needs dashboardFragment, which onCreate always creates.
        dashboardFragment.addGetCoins(count, mode);

    }

    public void vibrate() {

        // API 26 and up get a one-shot 500 ms effect at default amplitude; older versions use the
        // duration call with the same 500 ms.
        if (Build.VERSION.SDK_INT >= 26) {

            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500);

        }

    }

    public void playClickSound() {
        // A new player is created on every click, after the previous one in the mediaPlayer field
        // is released.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Each click replaces the previous sound, so quick clicks cut each other off.
        mediaPlayer = MediaPlayer.create(this, R.raw.clic);
        mediaPlayer.start();

    }

    public void playErrorSound() {

        if (mediaPlayer != null) {
            // Whatever sound was playing last is stopped and released first, so the error sound
            // doesn't overlap with it.
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.error);
        mediaPlayer.start();
        if (Build.VERSION.SDK_INT >= 26) {
            // A 1 ms pulse, far shorter than the 500 ms of vibrate().
            vibrator.vibrate(VibrationEffect.createOneShot(1, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(1);
        }
    }

    public void playSucessSound() {

        if (mediaPlayer != null) {
            // Whatever sound was playing last is stopped and released first, so the success sound
            // doesn't overlap with it.
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.level_success);
        mediaPlayer.start();
    }

    public void playAddCoinSound() {
        // The player isn't stored anywhere, so this sound can overlap with others and can't be
        // stopped; it is released once it has played.
        MediaPlayer coinSound = MediaPlayer.create(this, R.raw.add_coin);
        coinSound.setOnCompletionListener(releaseOnCompletion);
        coinSound.start();

    }

    public void enterFullScreen() {
        // Adds the same window flag onResume adds, then hides the status and navigation bars. With
        // immersive sticky, a swipe shows the bars briefly and they hide again without the flags
        // being cleared, and the layout flags keep content drawn under the bars.
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
