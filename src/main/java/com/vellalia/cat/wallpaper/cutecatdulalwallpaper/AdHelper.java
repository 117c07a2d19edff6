package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper {

    private static String admobType;
    private static String fbType;
    private static String unityType;
    /**
     * Preloaded Facebook interstitial from preload, shown later by showLoadedAd when fromAdLoad is
     * false.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitialData;

    private static SharedPreferences prefs;
    private static Activity launcherActivity;
    /**
     * Request code for the fusion countdown, parsed in loadSettings and matched in handleActivityResult.
     */
    private static int requestCode;
    private static String empty;
    private static String dateDash;
    private static String logSuffix;
    private static String networkType;
    private static String numericPref;
    /**
     * Set only in showPreloaded. Toasts from isPreloadReady and showLoadedAd use it, so it is null until showPreloaded
     * runs.
     */
    private static Context applicationContext;

    private static Activity currentActivity;
    private static Context activityContext;
    /**
     * Set by showPreloaded (false) and showAfterLoad (true), read by showLoadedAd.
     */
    private static boolean fromAdLoad;
    /**
     * Loaded by loadAndShow and shown through showAfterLoad once loaded, at once or after the countdown.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    private static InterstitialAd googleInterstitial;
    public static InterstitialAd googleInterstitialData;
    private static AdRequest adRequest;
    public static String unityGameId = "";
    public static String unityPlacement = "";
    private static int loadCount;
    public static String unityGameIdData = "";
    public static String unityPlacementData = "";
    public static String loadedAdId;
    public static String preloadedAdId;
    public static String lastAdId;
    public static String shownAdId;


    public static void setNetwork(String type) {
        // Lowercased here but compared with equals against the stored type names, so those names
        // only match if they are stored in lowercase. This must be called before loadAndShow, preload,
        // isPreloadReady or showLoadedAd, because they call networkType.equals.
        networkType = type.toLowerCase();
    }

    public static void loadSettings(Activity launchActivity) {
        // Settings load only once per process. After the first call fbType is at least the empty
        // string and never null again, so later calls change nothing, even for another activity.
        if (fbType == null) {
            prefs = launchActivity.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            logSuffix = prefs.getString("mateo", empty);
            numericPref = prefs.getString("numerous", empty);
            fbType = prefs.getString("shivesh", empty);
            admobType = prefs.getString("katherine", empty);
            unityType = prefs.getString("juliet", empty);

            // "cygwin" falls back to "numerous". The stored text must parse as an int, otherwise
            // NumberFormatException leaves loadSettings and dateDash stays unset.
            requestCode = Integer.parseInt(prefs.getString("cygwin", numericPref));
            dateDash = "-";
        }

    }

    public static long showsToday(Activity launchActivity, String adId) {
        // java.sql.Date prints as yyyy-mm-dd, and removing dateDash leaves yyyymmdd, so each day
        // gets its own key. This read returns today's count of show attempts that showPreloaded and
        // showAfterLoad record under "inakanta", and 0 on a new day. loadSettings must already have run,
        // because dateDash and empty are still null before it.
        String key = "inakanta" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + adId;
        prefs = launchActivity.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);

        return prefs.getLong(key, 0);
    }

    public static long clicksToday(Activity launchActivity, String adId) {
        // Same per-day key scheme as showsToday, but it reads the "calcium" counter. That counter goes
        // up on clicks, on leaving the app, and on Unity completions or errors.
        String key = "calcium" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + adId;
        prefs = launchActivity.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);

        return prefs.getLong(key, 0);
    }

    // Counts this action and tells whether an ad is due: after adMin actions,
    // then every adGap actions, while this launch's roll for the slot stays below adMax.
    public static Boolean isAdDue(Activity launchActivity, String adId, Long adMin, Long adGap, Long adMax) {
        Boolean value = false;
        prefs = launchActivity.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String actionKey = "portugal" + adId;
        // The action counter has no date in its key, so it keeps growing across days. It is
        // written with apply() before the check, so every call counts, whether or not an ad turns
        // out to be due.
        long actionCount = prefs.getLong(actionKey, 0);
        actionCount++;
        editor.putLong(actionKey, actionCount);

        editor.apply();

        prefs = launchActivity.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);
        String rollKey = "kanal" + adId;
        // The "kanal" value is the roll that pals stores for this slot on each launch; adMax caps
        // whatever value is stored under this key.
        long roll = prefs.getLong(rollKey, 0);

        // mod counts actions past the first due one, so with adMin 2 and adGap 3 an ad is due at
        // actions 3, 6, 9 and so on. An adGap of 0 makes the remainder throw ArithmeticException,
        // and a null Long throws when unboxed.
        long mod = actionCount - adMin - 1;
        if (
                actionCount > adMin
                        && (mod % adGap == 0)
                        && roll < adMax
                ) {
            value = true;
        }
        return value;
    }

    // Loads an interstitial and shows it as soon as it has loaded.
    public static void loadAndShow(String adUnit, Activity launchAct, Long adTimer, String adId) {
        prefs = launchAct.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);


        try {
            currentActivity = launchAct;
            activityContext = launchAct;

            // loadedAdId keeps the id for the listener callbacks. A later loadAndShow call replaces it, so
            // late callbacks from an earlier ad count under the newer id.
            loadedAdId = adId;
            lastAdId = adId;
            // The load is counted before the network is chosen, so failed and unmatched loads
            // count too.
            loadCount++;
            if (networkType.equals(admobType)) {

                googleInterstitial = new InterstitialAd(launchAct);
                googleInterstitial.setAdUnitId(adUnit);

                adRequest = new AdRequest.Builder()
                        .build();

                googleInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (googleInterstitial != null) {
                            // currentActivity is passed, not launchAct, so a later loadAndShow or preload
                            // call can change which activity starts the countdown.
                            showAfterLoad(currentActivity, adTimer, adId);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + logSuffix);
                        // Error toasts appear only when the "meredith" preference is true.
                        // Otherwise errors go only to standard output or the log.
                        if (prefs.getBoolean("meredith", false)) {
                            Toast.makeText(activityContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onAdOpened() {


                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor ed = prefs.edit();
                        // Each click is counted twice for today, once under this ad's id and once
                        // under the shared "xerox" id, and clicksToday reads the two counts back.
                        String dt = new Date(System.currentTimeMillis()).toString();
                        String dtk = "calcium" + dt.replace(dateDash, empty) + loadedAdId;
                        ed.putLong(dtk, 1 + prefs.getLong(dtk, 0));
                        String dtk2 = "calcium" + dt.replace(dateDash, empty) + prefs.getString("xerox", empty);
                        ed.putLong(dtk2, 1 + prefs.getLong(dtk2, 0));
                        ed.apply();
                        prefs = currentActivity.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });

                googleInterstitial.loadAd(adRequest);
            } else if (networkType.equals(fbType)) {

                fbInterstitial = new com.facebook.ads.InterstitialAd(launchAct, adUnit);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("meredith", false)) {
                            Toast.makeText(activityContext,
                                    adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        if (fbInterstitial != null) {
                            showAfterLoad(currentActivity, adTimer, adId);
                        }
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        SharedPreferences.Editor ed = prefs.edit();
                        String dt = new Date(System.currentTimeMillis()).toString();
                        String dtk = "calcium" + dt.replace(dateDash, empty) + loadedAdId;
                        ed.putLong(dtk, 1 + prefs.getLong(dtk, 0));
                        String dtk2 = "calcium" + dt.replace(dateDash, empty) + prefs.getString("xerox", empty);
                        ed.putLong(dtk2, 1 + prefs.getLong(dtk2, 0));
                        ed.apply();
                        prefs = currentActivity.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                });

                fbInterstitial.loadAd();
            } else if (networkType.equals(unityType)) {
                // Unity ad units come as "gameId#placementId"
                String[] data = adUnit.split("#");
                unityGameId = "";
                unityPlacement = "";

                if (data.length == 2) {
                    unityGameId = data[0];
                    unityPlacement = data[1];

                    if (!UnityAds.isReady(unityPlacement)) {
                        // The ad goes to showAfterLoad from onUnityAdsReady, and only for the placement
                        // asked for here. The last argument turns on Unity test mode when "meredith"
                        // is set. A placement that is already ready goes to showAfterLoad at once.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String placeId) {
                                if (placeId.equals(unityPlacement)) {
                                    showAfterLoad(currentActivity, adTimer, adId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both count toward today's "calcium" totals,
                                // while SKIPPED counts nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor ed = prefs.edit();
                                    String dt = new Date(System.currentTimeMillis()).toString();
                                    String dtk = "calcium" + dt.replace(dateDash, empty) + loadedAdId;
                                    ed.putLong(dtk, 1 + prefs.getLong(dtk, 0));
                                    String dtk2 = "calcium" + dt.replace(dateDash, empty) + prefs.getString("xerox", empty);
                                    ed.putLong(dtk2, 1 + prefs.getLong(dtk2, 0));
                                    ed.apply();
                                    prefs = currentActivity.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor ed = prefs.edit();
                                    String dt = new Date(System.currentTimeMillis()).toString();
                                    String dtk = "calcium" + dt.replace(dateDash, empty) + loadedAdId;
                                    ed.putLong(dtk, 1 + prefs.getLong(dtk, 0));
                                    String dtk2 = "calcium" + dt.replace(dateDash, empty) + prefs.getString("xerox", empty);
                                    ed.putLong(dtk2, 1 + prefs.getLong(dtk2, 0));
                                    ed.apply();
                                    prefs = currentActivity.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("meredith", false)) {
                                    Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("meredith", false));
                    } else {
                        showAfterLoad(currentActivity, adTimer, adId);
                    }


                } else {
                    if (prefs.getBoolean("meredith", false)) {
                        Toast.makeText(activityContext, prefs.getString("mobility", empty), Toast.LENGTH_LONG).show();
                    }
                }

            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("meredith", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    // Preloads an interstitial to be shown later.
    public static void preload(String adUnit, Activity launchAct, String adId) {


        prefs = launchAct.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);

        try {
            currentActivity = launchAct;
            activityContext = launchAct;

            // preloadedAdId plays the role of loadedAdId for the preloaded ad, so a click on it counts under
            // the id given here.
            preloadedAdId = adId;
            lastAdId = adId;
            loadCount++;
            if (networkType.equals(admobType)) {


                // googleInterstitialData is public and replaced on every preload call. Any earlier preloaded AdMob
                // interstitial is dropped without being shown.
                googleInterstitialData = new InterstitialAd(launchAct);
                googleInterstitialData.setAdUnitId(adUnit);

                adRequest = new AdRequest.Builder()
                        .build();


                googleInterstitialData.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("winchester", errorCode + logSuffix);
                        if (prefs.getBoolean("meredith", false)) {

                            Toast.makeText(activityContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onAdOpened() {


                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor ed = prefs.edit();
                        String dt = new Date(System.currentTimeMillis()).toString();
                        String dtk = "calcium" + dt.replace(dateDash, empty) + preloadedAdId;
                        ed.putLong(dtk, 1 + prefs.getLong(dtk, 0));
                        String dtk2 = "calcium" + dt.replace(dateDash, empty) + prefs.getString("xerox", empty);
                        ed.putLong(dtk2, 1 + prefs.getLong(dtk2, 0));
                        ed.apply();
                        prefs = currentActivity.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {

                    }

                });

                googleInterstitialData.loadAd(adRequest);
            } else if (networkType.equals(fbType)) {

                fbInterstitialData = new com.facebook.ads.InterstitialAd(launchAct, adUnit);
                fbInterstitialData.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        Log.e("winchester", adError.getErrorMessage() + logSuffix);
                        if (prefs.getBoolean("meredith", false)) {
                            Toast.makeText(activityContext,
                                    adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        SharedPreferences.Editor ed = prefs.edit();
                        String dt = new Date(System.currentTimeMillis()).toString();
                        String dtk = "calcium" + dt.replace(dateDash, empty) + preloadedAdId;
                        ed.putLong(dtk, 1 + prefs.getLong(dtk, 0));
                        String dtk2 = "calcium" + dt.replace(dateDash, empty) + prefs.getString("xerox", empty);
                        ed.putLong(dtk2, 1 + prefs.getLong(dtk2, 0));
                        ed.apply();
                        prefs = currentActivity.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                });

                fbInterstitialData.loadAd();
            } else if (networkType.equals(unityType)) {
                // Unity ad units come as "gameId#placementId"
                String[] data = adUnit.split("#");
                unityGameIdData = "";
                unityPlacementData = "";

                if (data.length == 2) {
                    unityGameIdData = data[0];
                    unityPlacementData = data[1];

                    if (!UnityAds.isReady(unityPlacementData)) {
                        UnityAds.initialize(currentActivity, unityGameIdData, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String placeId) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor ed = prefs.edit();
                                    String dt = new Date(System.currentTimeMillis()).toString();
                                    String dtk = "calcium" + dt.replace(dateDash, empty) + preloadedAdId;
                                    ed.putLong(dtk, 1 + prefs.getLong(dtk, 0));
                                    String dtk2 = "calcium" + dt.replace(dateDash, empty) + prefs.getString("xerox", empty);
                                    ed.putLong(dtk2, 1 + prefs.getLong(dtk2, 0));
                                    ed.apply();
                                    prefs = currentActivity.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor ed = prefs.edit();
                                    String dt = new Date(System.currentTimeMillis()).toString();
                                    String dtk = "calcium" + dt.replace(dateDash, empty) + preloadedAdId;
                                    ed.putLong(dtk, 1 + prefs.getLong(dtk, 0));
                                    String dtk2 = "calcium" + dt.replace(dateDash, empty) + prefs.getString("xerox", empty);
                                    ed.putLong(dtk2, 1 + prefs.getLong(dtk2, 0));
                                    ed.apply();
                                    prefs = currentActivity.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("meredith", false)) {
                                    Toast.makeText(activityContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("meredith", false));
                    }


                }

            } else {
                if (prefs.getBoolean("meredith", false)) {
                    Toast.makeText(activityContext, activityContext.getSharedPreferences("rebuilding", Context.MODE_PRIVATE).getString("mobility", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("winchester", e.getMessage() + logSuffix);
            if (prefs.getBoolean("meredith", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Tells whether a preloaded ad can be shown now. That needs preload to have run in an activity of
     * the same class as launchAct, at least one load in this process, and a loaded object for the
     * current network.
     */
    public static boolean isPreloadReady(Activity launchAct) {

        if (currentActivity == null) {
            return false;
        }

        if (launchAct == null) {
            return false;
        }

        prefs = launchAct.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);

        if (!currentActivity.getLocalClassName().equals(launchAct.getLocalClassName())) {
            return false;
        }

        try {

            // loadCount starts at 0 in loadSettings and goes up on each loadAndShow or preload call, including
            // calls whose load fails.
            if (loadCount == 0) {
                return false;
            }

            if (networkType.equals(admobType)) {
                if (googleInterstitialData != null) {
                    return googleInterstitialData.isLoaded();
                } else {
                    return false;
                }
            } else if (networkType.equals(fbType)) {
                if (fbInterstitialData != null) {
                    return fbInterstitialData.isAdLoaded();
                } else {
                    return false;
                }
            } else if (networkType.equals(unityType)) {
                // Checking readiness also clears the Unity game id and placement set by loadAndShow.
                // Only the preloaded placement is checked.
                unityGameId = "";
                unityPlacement = "";

                return UnityAds.isReady(unityPlacementData);

            } else {
                if (prefs.getBoolean("meredith", false)) {
                    Toast.makeText(applicationContext, prefs.getString("mobility", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("winchester", e.getMessage() + logSuffix);
            if (prefs.getBoolean("meredith", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    // Shows the preloaded ad, after a countdown screen when adTimer is set.
    public static void showPreloaded(Activity launchAct, long adTimer, String adId) {
        prefs = launchAct.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);
        // false makes showLoadedAd use googleInterstitialData, fbInterstitialData or unityPlacementData, which were
        // filled by preload.
        fromAdLoad = false;
        try {
            launcherActivity = launchAct;
            applicationContext = launchAct.getApplicationContext();
            // The ad is shown only in the activity class that preloaded it. If preload was never
            // called, currentActivity is null, and the exception lands in the catch below.
            if (!currentActivity.getLocalClassName().equals(launcherActivity.getLocalClassName())) {
                if (prefs.getBoolean("meredith", false)) {
                    Toast.makeText(applicationContext, prefs.getString("mailbox", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }

            shownAdId = adId;
            // A show attempt is counted before showing, under both adId and the shared "xerox" id.
            // So it counts even if the countdown is cancelled or the ad fails to show.
            SharedPreferences.Editor ed = prefs.edit();
            String dt = new Date(System.currentTimeMillis()).toString();
            String dtk = "inakanta" + dt.replace(dateDash, empty) + adId;
            ed.putLong(dtk, 1 + prefs.getLong(dtk, 0));
            String dtk2 = "inakanta" + dt.replace(dateDash, empty) + prefs.getString("xerox", empty);
            ed.putLong(dtk2, 1 + prefs.getLong(dtk2, 0));
            ed.apply();
            prefs = launchAct.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);

            // A non-zero adTimer first opens the fusion countdown screen with that value. With 0
            // the ad shows at once.
            if (adTimer != 0) {

                Intent intent = new Intent(applicationContext, fusion.class);
                intent.putExtra("firstly", adTimer);
                intent.putExtra("floor", prefs.getString("floor", empty));
                launcherActivity.startActivityForResult(intent, requestCode);

            } else {

                showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("winchester", e.getMessage() + logSuffix);
            if (prefs.getBoolean("meredith", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    public static void showAfterLoad(Activity launchAct, long adTimer, String adId) {
        prefs = launchAct.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);
        // true makes showLoadedAd use googleInterstitial, fbInterstitial or unityPlacement, the objects
        // from loadAndShow, rather than the preloaded ones from preload.
        fromAdLoad = true;
        try {

            shownAdId = adId;
            SharedPreferences.Editor ed = prefs.edit();
            String dt = new Date(System.currentTimeMillis()).toString();
            String dtk = "inakanta" + dt.replace(dateDash, empty) + adId;
            ed.putLong(dtk, 1 + prefs.getLong(dtk, 0));
            String dtk2 = "inakanta" + dt.replace(dateDash, empty) + prefs.getString("xerox", empty);
            ed.putLong(dtk2, 1 + prefs.getLong(dtk2, 0));
            ed.apply();
            prefs = launchAct.getSharedPreferences("rebuilding", Context.MODE_PRIVATE);

            if (adTimer != 0) {

                // "clarkson" gets the "charcoal" value while the countdown runs. showLoadedAd
                // overwrites it with "mere" just before the ad shows.
                prefs.edit().putString("clarkson", prefs.getString("charcoal", empty)).apply();
                Intent intent = new Intent(activityContext, fusion.class);
                intent.putExtra("firstly", adTimer);
                intent.putExtra("floor", prefs.getString("floor", empty));

                // The countdown starts from currentActivity, and its result comes back under
                // requestCode. handleActivityResult then shows the ad.
                currentActivity.startActivityForResult(intent, requestCode);

            } else {

                showLoadedAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("meredith", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }


    public static void releaseAds(Activity launchAct) {
        try {
            // If setNetwork was never called, this does nothing. The fallback branch needs prefs,
            // so loadSettings or another method that sets it must have run.
            if (networkType != null) {
                if (networkType.equals(admobType)) {

                    if (googleInterstitialData != null) {

                        // AdMob interstitials are not destroyed here, only the references are
                        // dropped. Facebook interstitials get destroy().
                        googleInterstitialData = null;
                    }

                    if (googleInterstitial != null) {

                        googleInterstitial = null;
                    }

                } else if (networkType.equals(fbType)) {

                    if (fbInterstitialData != null) {

                        fbInterstitialData.destroy();
                    }

                    if (fbInterstitial != null) {

                        fbInterstitial.destroy();
                    }

                } else if (networkType.equals(unityType)) {


                } else {
                    if (prefs.getBoolean("meredith", false)) {
                        Toast.makeText(launchAct, prefs.getString("mobility", empty), Toast.LENGTH_LONG).show();
                    }

                }
            }
        } catch (Exception e) {
            Log.e("winchester", e.getMessage());
            if (prefs.getBoolean("meredith", false)) {
                Toast.makeText(launchAct, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }

    static void handleActivityResult(int requestCodeReceived, int resultCode, Intent data) {

        // Only a result with the requestCode read in loadSettings, and only RESULT_OK, shows the ad. A
        // cancelled countdown shows nothing.
        if (requestCode == requestCodeReceived) {
            if (resultCode == Activity.RESULT_OK) {
                showLoadedAd();
            }
        }
    }

    static void showLoadedAd() {
        try {
            String interType = prefs.getString("mere", empty);
            if (networkType.equals(admobType)) {
                // fromAdLoad, last set by showPreloaded or showAfterLoad, decides whether the preloaded set or
                // the set loaded right away is shown.
                if (fromAdLoad) {
                    if (googleInterstitial != null) {
                        // "clarkson" is written just before each show, so its value is already in
                        // place when the ad opens.
                        prefs.edit().putString("clarkson", interType).apply();
                        googleInterstitial.show();
                    }
                } else {
                    if (googleInterstitialData != null) {
                        prefs.edit().putString("clarkson", interType).apply();
                        googleInterstitialData.show();
                    }
                }
            } else if (networkType.equals(fbType)) {
                if (fromAdLoad) {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("clarkson", interType).apply();
                        fbInterstitial.show();
                    }
                } else {
                    if (fbInterstitialData != null) {
                        prefs.edit().putString("clarkson", interType).apply();
                        fbInterstitialData.show();
                    }
                }
            } else if (networkType.equals(unityType)) {
                if (fromAdLoad) {
                    prefs.edit().putString("clarkson", interType).apply();
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("clarkson", interType).apply();
                    UnityAds.show(currentActivity, unityPlacementData);

                }
            } else {
                if (prefs.getBoolean("meredith", false)) {
                    Toast.makeText(applicationContext, prefs.getString("mobility", empty), Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e) {
            Log.e("winchester", e.getMessage());
            if (prefs.getBoolean("meredith", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }


}
