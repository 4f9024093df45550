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

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.facebook.FacebookActivity;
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

import d.b.a.a.c_2;
import d.b.a.a.e_2;
import d.b.a.a.g_2;
import d.b.a.a.j_2;
import d.b.a.a.k_2;
import d.c.f_2;
import d.c.k0.d_2;
import d.c.k0.w;
import d.c.l0.o;
import d.c.l0.q;
import d.c.l0.r;
import d.c.l0.t;
import d.c.l0.u;
import d.d.e.l.b0.a.u0;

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
 * Hosts every screen as a fragment and receives purchase updates from the billing client. Most
 * public fields are shared state that the fragments read and write directly.
 */
public class MainActivity extends AppCompatActivity implements j_2 {

    public FragmentManager fragmentManager;
    public boolean resumed;
    public Utls utls;


    public Vibrator vibrator;

    public int maxRetries;
    public int retryCount;


    public String language = "en";

    public MediaPlayer mediaPlayer;
    /** Releases a sound that no field keeps once it has played to its end. */
    public final MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.release();
        }
    };
    //Facebook
    public f_2 callbackManager;
    //Billing
    public List<String> productIds;
    public List<SkuDetails> skuDetailsList;
    public c_2 billingClient;
    public d.b.a.a.f_2 billingFlowParams;
    //Tournament receiver
    public BroadcastReceiver tournamentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("invite", "code");
            if (intent.hasExtra("tournament")) {
                // dashboardFragment is assigned in onCreate, and the receiver is only registered
                // between onResume and onPause, so it is set here whenever a broadcast arrives.
                dashboardFragment.invited(intent.getStringExtra("tournament"));
            }
        }
    };
    // Geolocalization
    public LocationManager locationManager;
    public Location lastLocation;
    public final LocationListener networkLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            // Location callbacks may run on a different thread, so lastLocation is only written on
            // the UI thread, where it is also read.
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
    /**
     * Both listeners write to the same lastLocation field, so whichever provider reported most
     * recently wins.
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
    public DialogFailedFragment dialogFailedFragment;
    public DialogSuccessFragment dialogSuccessFragment;
    public DialogBackFragment dialogBackFragment;
    public LoadingFragment loadingFragment;
    public AddCoinFragment addCoinFragment;
    public DialogInfoFragment dialogInfoFragment;

    // Purchase updates delivered by the billing client
    public void A(g_2 result, List<Purchase> purchases) {

        // A code of 0 is the only outcome handled here. Any other result, or a null list, leaves
        // every purchase untouched.
        if (result.a == 0 && purchases != null) {


            for (Purchase purchase : purchases) {

                PurchaseRecord purchaseRecord = new PurchaseRecord();
                purchaseRecord.purchaseToken = purchase.a();
                // A record holding the token is stored before acknowledgement for the pro account
                // only: it asks the server for the pro type until the server has made the change.
                if (purchase.b().equals("pro_account")) u0.p0(MainActivity.this, "purchase", purchaseRecord);

                // A missing "acknowledged" key counts as acknowledged, so only purchases that
                // explicitly report false are acknowledged again.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    String purchaseToken = purchase.a();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    } else {
                        d.b.a.a.a_2 acknowledgePurchaseParams = new d.b.a.a.a_2(null);
                        acknowledgePurchaseParams.a = purchaseToken;
                        // PurchaseHandler receives both the activity and the purchase so that it
                        // can act on the acknowledgement result later.
                        PurchaseHandler handler = new PurchaseHandler(MainActivity.this, purchase);
                        billingClient.a(acknowledgePurchaseParams, handler);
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
        // The list holds the fragments that are currently added. Callers compare its last element
        // against the cached fragment fields to find out which screen is on top.
        List<Fragment> fragments = manager.getFragments();
        return (Fragment) fragments.get(fragments.size() - 1);
    }

    public void addFragment(int container, Fragment fragment, FragmentManager manager, String tag, boolean isBack) {

        FragmentTransaction transaction = manager.beginTransaction();

        // The transaction adds rather than replaces, so the
        // new fragment is stacked over the existing ones instead of replacing them.
        transaction.add(container, fragment);

        if (isBack) {

            // Only back-stack entries can be popped later, so a fragment added with isBack false
            // stays until something removes it.
            transaction.addToBackStack(tag);

        }
        transaction.commit();

    }

    public void loginWithFacebook() {
        u loginManager = u.a();
        List<String> permissions = Arrays.asList("public_profile", "email");
        boolean started = false;
        // The list is built on the line above, so this null check always passes. It simply mirrors
        // the login manager's own guard.
        if (permissions != null) {
            for (String permission : permissions) {
                if (u.b(permission)) {
                    // Only read permissions are allowed in this flow. Any permission that u.b
                    // classifies as publish or manage aborts the login before anything starts.
                    throw new d.c.j_2(String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization", permission));
                }
            }
        }

        d.c.l0.n loginBehavior = d.c.l0.n.NATIVE_WITH_FALLBACK;
        Set<String> permissionSet = Collections.unmodifiableSet(permissions != null ? new HashSet<String>(permissions) : new HashSet<String>());
        d.c.l0.b_2 defaultAudience = d.c.l0.b_2.FRIENDS;
        w.d();
        String applicationId = d.c.n.c;
        String authType = "rerequest";
        // A fresh random id is generated for each attempt, which lets the logged start event be
        // matched to its result.
        o.d_2 startLoginRequest = new o.d_2(loginBehavior, permissionSet, defaultAudience, authType, applicationId, UUID.randomUUID().toString());
        startLoginRequest.g = d.c.a_2.c();

        w.b(this, "activity");
        q logger = d.c.i0.a_2.a(this);
        if (logger != null) {
            Bundle extras_parameters = q.b(startLoginRequest.f);

            try {
                JSONObject e = new JSONObject();
                e.put("login_behavior", startLoginRequest.b.toString());
                e.put("request_code", o.i());
                e.put("permissions", TextUtils.join(",", startLoginRequest.c));
                e.put("default_audience", startLoginRequest.d_5.toString());
                // isReauthorize is taken from d.c.a_2.c() just above.
                e.put("isReauthorize", startLoginRequest.g);
                String previousFacebookVersion = logger.c;
                if (previousFacebookVersion != null) {
                    e.put("facebookVersion", previousFacebookVersion);
                }

                extras_parameters.putString("6_extras", e.toString());
            } catch (JSONException ignored) {
            }

            logger.a.g("fb_mobile_login_start", null, extras_parameters);
        }
        int requestCode = d_2.b_2.Login.e();
        t callback = new t(loginManager);
        // The callbacks map is shared across the whole process, so both reads and writes are done
        // under the class lock.
        Map<Integer, d_2.a_2> callbacks = d_2.b;
        synchronized (d_2.class) {
            w.b(callback, "callback");
            // An existing callback for this request code is kept rather than replaced, so the
            // first registration wins.
            if (!d_2.b.containsKey(requestCode)) {
                d_2.b.put(requestCode, callback);
            }
        }

        Intent intent = new Intent();
        w.d();
        intent.setClass(d.c.n.i, FacebookActivity.class);
        intent.setAction(startLoginRequest.b.toString());
        Bundle extras = new Bundle();
        extras.putParcelable("request", startLoginRequest);
        intent.putExtra("com.facebook.LoginFragment:Request", extras);

        w.d();
        // The explicit intent is only started if it resolves. If it doesn't, the start is treated
        // as a failure instead of letting an exception escape.
        if (d.c.n.i.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                startActivityForResult(intent, o.i());
                started = true;
            } catch (ActivityNotFoundException ignored) {
            }
        }

        if (!started) {
            d.c.j_2 exception = new d.c.j_2("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
            // The failure is reported to the login manager first and then rethrown, so the caller
            // also sees the exception.
            loginManager.c(this, o.e_2.b_2.ERROR, null, exception, false, startLoginRequest);
            throw exception;
        }


    }


    public void addFragmentWithAnimation(int container, Fragment fragment, FragmentManager manager, String tag, boolean isBack) {

        FragmentTransaction transaction = manager.beginTransaction();
        // The enter and exit animators share one value, and so do the pop animators, giving a zoom
        // for every direction.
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
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the registered Facebook callbacks
        d_2.a_2 callback = ((d_2) callbackManager).a.get(requestCode);
        if (callback != null) {
            callback.a(resultCode, data);
        } else {
            d_2.a_2 staticCallback;
            synchronized (d_2.class) {
                staticCallback = d_2.b.get(requestCode);
            }
            if (staticCallback != null) {
                staticCallback.a(resultCode, data);
            }
        }


        // This dereferences data without a null check, so a result for 1001 that arrives with no
        // intent will throw.
        if (requestCode == 1001) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == RESULT_OK) {
                try {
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
        // Every branch below calls getLastFragment, which assumes at least one fragment has been
        // added. onCreate always adds the dashboard.
        if (getLastFragment(fragmentManager).equals(chatFragment)) {

            enterFullScreen();

        }

        // While any of these dialogs or overlay screens is on top, back does nothing at all.
        if (!getLastFragment(fragmentManager).equals(dialogSuccessFragment)) {
            if (!getLastFragment(fragmentManager).equals(dialogFailedFragment)) {

                if (!getLastFragment(fragmentManager).equals(dialogBackFragment)) {

                    if (!getLastFragment(fragmentManager).equals(loadingFragment)) {

                        if (!getLastFragment(fragmentManager).equals(addCoinFragment)) {
                            if (!getLastFragment(fragmentManager).equals(playWhoFragment)) {
                                if (!getLastFragment(fragmentManager).equals(optionPlayerFragment)) {
                                    if (!getLastFragment(fragmentManager).equals(dialogLoginFragment)) {
                                        if (!getLastFragment(fragmentManager).equals(invitationFragment)) {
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
                                            if (count > 0) {

                                                if (getLastFragment(fragmentManager).equals(tournamentFragment)) {
                                                    // The tournament screen asks for confirmation before
                                                    // leaving rather than popping straight away.
                                                    tournamentFragment.showBackDialog();
                                                } else {
                                                    if (getLastFragment(fragmentManager).equals(rollDicesFragment)) {
                                                        Log.e("roll", "back");
                                                        // Two pops in a row leave the dice screen and the
                                                        // entry that was under it together.
                                                        fragmentManager.popBackStack();
                                                        fragmentManager.popBackStack();
                                                    } else {
                                                        super.onBackPressed();
                                                        if (getLastFragment(fragmentManager).equals(dashboardFragment)) {
                                                            // The dashboard is not resumed by the manager when
                                                            // it comes back to the top, so it is refreshed here
                                                            // by hand.
                                                            dashboardFragment.onResume();
                                                        }
                                                    }

                                                }



                                            } else {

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterFullScreen();
        setContentView(R.layout.activity_main);
        //Initialize Facebook
        callbackManager = new d_2();
        //Initialize Billing

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The activity is passed as the purchase listener, and it receives updates through A.
        billingClient = new d.b.a.a.d_2(true, this, this);
        billingClient.e(new e_2() {
            public void a(g_2 billingResult) {

                // SKU details are only requested once the connection reports code 0. If setup
                // fails, skuDetailsList stays null and launchBillingFlow will throw.
                if (billingResult.a == 0) {

                    Log.e("Billing", "WORKS");

                    initSkuDetails();


                } else {

                    Log.e("Billing", "ERROR");

                }


            }
        });
        utls = new Utls(this);
        if (Build.VERSION.SDK_INT >= 23) {
            // With both permissions granted the last known location is read here. Every other
            // combination asks for fine permission under request code 200.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {

                locationManager = (LocationManager) getSystemService("location");
                lastLocation = locationManager.getLastKnownLocation("gps");
            } else {
                requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 200);

            }
        }

        try {

            locationManager = (LocationManager) getSystemService("location");
            // Network updates arrive every 20 s and GPS every 40 s, each after at least 10 m of
            // movement. A missing permission throws here and is ignored, and
            // onRequestPermissionsResult registers again later.
            locationManager.requestLocationUpdates("network", 20000L, 10, networkLocationListener);
            locationManager.requestLocationUpdates("gps", 40000L, 10, gpsLocationListener);
        } catch (Exception e) {


        }
        ButterKnife.bind(this);
        d.c.n.g(getApplicationContext());


        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Only English and Spanish are used. Any other locale keeps the default "en".
        if (Locale.getDefault().getLanguage().toLowerCase().equals("en") || Locale.getDefault().getLanguage().toLowerCase().equals("es")) {
            language = Locale.getDefault().getLanguage().toLowerCase();

        }

        mediaPlayer = MediaPlayer.create(this, R.raw.bloop_two);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction;


        if (getIntent().getExtras() != null) {
            Log.e("invite", "code");
            // Extras are checked in this order: "tournament", then "tournamentId", then type
            // "coin". The first match decides how the dashboard is created.
            if (getIntent().getExtras().getString("tournament") != null) {
                Log.e("invite", getIntent().getExtras().getString("tournament"));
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


        // The dashboard is put in place without a back-stack entry, so it is the bottom screen
        // that back presses return to.
        transaction.replace(R.id.content, dashboardFragment);
        transaction.commit();


        // Register the Facebook login callback
        u loginManager = u.a();
        f_2 manager = callbackManager;
        d.c.h_2<d.c.l0.w> facebookCallback = new d.c.h_2<d.c.l0.w>() {
            @Override
            public void onSuccess(d.c.l0.w result) {
                dashboardFragment.sessionSocial(result);
            }

            @Override
            public void onCancel() {
                dashboardFragment.cancelSessionFacebook(getString(R.string.login_error));
            }

            @Override
            public void onError(d.c.j_2 error) {
                dashboardFragment.cancelSessionFacebook(getString(R.string.login_error));
            }
        };
        // callbackManager is created as d_2 in this method, so this check only fails if that
        // assignment changes.
        if (!(manager instanceof d_2)) {
            throw new d.c.j_2("Unexpected CallbackManager, please use the provided Factory.");
        }
        d_2 callbackManagerImpl = (d_2) manager;
        int requestCode = d_2.b_2.Login.e();
        r loginCallback = new r(loginManager, facebookCallback);
        w.b(loginCallback, "callback");
        // Login results for this request code are routed through this instance's map, which
        // onActivityResult checks before the shared one.
        callbackManagerImpl.a.put(requestCode, loginCallback);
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
        resumed = false;

        // The receiver is unregistered on every pause and registered again on resume, so invites
        // are only handled while the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tournamentReceiver);

        Log.e("resumActivity", "" + resumed);

        if (getLastFragment(fragmentManager).equals(tournamentFragment)) {
            // Leaving the app while the tournament screen is on top triggers the same path as
            // back, which shows its confirmation dialog.
            onBackPressed();
        }


        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                locationManager = (LocationManager) getSystemService("location");
                locationManager.requestLocationUpdates("gps", 40000L, 10, gpsLocationListener);
                locationManager.requestLocationUpdates("network", 20000L, 10, networkLocationListener);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {

        resumed = true;

        // Flag 128 keeps the screen on while the activity is visible.
        getWindow().addFlags(128);
        LocalBroadcastManager.getInstance(this).registerReceiver(tournamentReceiver, new IntentFilter("tournament"));
        Log.e("resumActivity", "" + resumed);
        enterFullScreen();

        super.onResume();


        // This assumes at least one fragment exists. Whichever of the three screens is on top, the
        // multi-tournament fragment is the one that gets updated.
        if (((Fragment) fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1)).equals(multiTournamentFragment)
                || ((Fragment) fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1)).equals(chatFragment)
                || ((Fragment) fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1)).equals(diceCategoryFragment)) {


            multiTournamentFragment.processNotifications();

            multiTournamentFragment.markMessagesRead();
            // countdown is set to 3 after each resume while one of these screens is on top.
            multiTournamentFragment.countdown = 3;


        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the saved state stops fragments from being restored after the activity is
        // recreated, so onCreate always builds the stack from scratch.
        outState.clear();

    }

    private void initSkuDetails() {

        productIds = new ArrayList<>();
        productIds.add("pro_account");
        productIds.add("10_coins");
        productIds.add("25_coins");
        productIds.add("40_coins");
        productIds.add("60_coins");
        // A separate copy is handed to the query, so later changes to productIds don't affect the
        // request.
        List<String> productIdsCopy = new ArrayList<>(productIds);

        c_2 billingClient = this.billingClient;
        k_2 params = new k_2();
        params.a = "inapp";
        params.b = productIdsCopy;
        billingClient.d(params, new SkuDetailsHandler(MainActivity.this));

    }

    public void launchBillingFlow(String sku) {


        // This throws if the SKU query has not completed yet. An unknown sku matches nothing and
        // the method returns silently.
        for (SkuDetails details : skuDetailsList) {
            String skuDetails = details.a();
            JSONObject object = details.b;
            Log.e("price", object.optString("price"));
            Log.e("sku", skuDetails);
            if (sku.equals(skuDetails)) {
                ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                skuDetailsList.add(details);


                // The list holds exactly one item here, so of the checks below, only the null
                // check can ever fail.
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
                    String type = extraSkuDetails.b();
                    for (SkuDetails skuDetails1 : skuDetailsList) {
                        if (!type.equals(skuDetails1.b())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String oldSku = extraSkuDetails.c();

                    if (!TextUtils.isEmpty(oldSku)) {

                        for (SkuDetails skuDetails1 : skuDetailsList) {
                            if (!oldSku.equals(skuDetails1.c())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    } else {
                        for (SkuDetails skuDetails1 : skuDetailsList) {
                            if (!TextUtils.isEmpty(skuDetails1.c())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }

                }

                d.b.a.a.f_2 billingFlowParams = new d.b.a.a.f_2(null);
                billingFlowParams.a = null;
                billingFlowParams.d = null;
                billingFlowParams.b = null;
                billingFlowParams.c = null;
                // Only the SKU list is set. All the other flow options are left empty or at their
                // defaults.
                billingFlowParams.e = 0;
                billingFlowParams.f = skuDetailsList;
                billingFlowParams.g = false;
                this.billingFlowParams = billingFlowParams;

                Log.e("responseCode", "" + billingClient.c(this, billingFlowParams).a);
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
        // Replacing the dialog container means only one dialog is shown at a time. The back-stack
        // entry lets back restore what was there before.
        transaction.replace(R.id.dialog_content, addCoinFragment);
        transaction.addToBackStack("addCoin");
        transaction.commit();

    }

    /*Info Dialog*/
    public void showInfoDialog(String title, String text, String flag, String type) {
        dialogInfoFragment = new DialogInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("BODY", text);
        bundle.putString("ANIMATION", flag);
        bundle.putString("TYPE", type);
        dialogInfoFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.dialog_content, dialogInfoFragment);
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
        // Stored as Serializable, so readers have to fetch it with getSerializable or getString.
        bundle.putSerializable("TYPE", tag);
        loadingFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.dialog_content, loadingFragment);
        transaction.addToBackStack("loading");
        transaction.commit();


    }

    public void addCoins(int count, String mode) {
        dashboardFragment.addGetCoins(count, mode);

    }

    public void vibrate() {

        if (Build.VERSION.SDK_INT >= 26) {

            // The effect lasts 500 ms. Versions below API 26 use the older duration call.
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
            // A 1 ms pulse gives only a tap-like cue.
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
        // Keep-screen-on is set again here so every fullscreen entry also keeps the display awake.
        // Sticky immersive mode restores the hidden bars after the user swipes them in.
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
