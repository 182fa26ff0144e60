/*
 * Loads and shows interstitial ads from AdMob, Facebook or Unity Ads, picking the network by
 * matching adType against three keys read from the "grows" SharedPreferences file, and keeps daily
 * per-placement show and click counts in that same file. All state is static: init must run first,
 * since it supplies the keys, the separator used in every date key and the request code, and
 * setAdType must run before any load. loadAdForPlacement preloads an ad for a later showAd, while
 * loadAd shows as soon as its ad loads. Both show paths count the show, then either call
 * showLoadedAd at once or start whois and show only when onActivityResult gets RESULT_OK with the
 * stored request code.
 */
package com.hd.blackwallpaper.blackwallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

@SuppressWarnings("FieldCanBeLocal")
public class AdManager {
    /**
     * Also serves as the guard for init: once init has filled it from preferences with a non-null
     * default, later init calls skip their body.
     */
    private static String facebookKey;
    private static String admobKey;
    private static String unityKey;
    /**
     * Compared with equals against admobKey, facebookKey and unityKey in that order, so if two
     * keys are equal the earlier network wins. Only adType is lower-cased, so a stored key
     * containing capitals never matches.
     */
    private static String adType;

    @SuppressWarnings("SameParameterValue")
    public static void setAdType(String adType) {
        AdManager.adType = adType.toLowerCase();
    }
    /**
     * Set by the last show call and read by showLoadedAd. True (showAdFromMenu) selects the Alt
     * AdMob and Facebook objects and unityPlacementId. False (showAd) selects the primary objects
     * and unityPlacementIdAlt.
     */
    private static boolean fromMenu;
    /**
     * Reassigned by nearly every method and callback to the latest caller's "grows" file.
     * Listeners read whichever value is current when they fire, and showLoadedAd, which never
     * assigns it, relies on an earlier assignment.
     */
    private static SharedPreferences prefs;
    private static Context hostContext;
    private static Activity hostActivity;

    private static InterstitialAd fbInterstitial;
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Filled by loadAd from the part after "#", not by loadAdForPlacement. It is read by
     * onUnityAdsReady in loadAd and by the fromMenu branch of showLoadedAd.
     */
    public static String unityPlacementId = "";
    public static String unityAppId = "";

    private static InterstitialAd fbInterstitialAlt;
    private static com.google.android.gms.ads.InterstitialAd admobInterstitialAlt;
    /**
     * Filled by loadAdForPlacement; it is read by isAdReady and by the non-menu branch of
     * showLoadedAd.
     */
    public static String unityPlacementIdAlt = "";
    public static String unityAppIdAlt = "";

    /**
     * Incremented by both load methods and never reset in this class; isAdReady reports false
     * until at least one load has run.
     */
    private static int callCount;
    private static String shadowFallback;
    private static String errorSuffix;
    private static String empty;
    private static String pendingMessage;
    /**
     * Parsed in init from the "shadow" preference, falling back to the "sulochan" value. init has
     * no catch, so text that isn't an integer makes it throw NumberFormatException.
     */
    private static int requestCode;
    private static AdRequest adRequest;
    /**
     * Removed from java.sql.Date.toString, which prints yyyy-mm-dd, so date keys carry yyyymmdd.
     * Each local day therefore gets a new key, and its counters start again from 0.
     */
    private static String dateSeparator;
    public static String lastPlacement;
    public static String altPlacement;
    public static String primaryPlacement;
    private static Context appContext;
    public static String shownPlacement;
    private static Activity currentActivity;

    /**
     * Runs its body only while facebookKey is null. Every other method depends on the values set
     * here; for example, getDailyShowCount throws NullPointerException from String.replace if it
     * is called while dateSeparator is still null.
     */
    public static void init(Activity scope) {
        if (facebookKey == null) {
            prefs = scope.getSharedPreferences("grows", Context.MODE_PRIVATE);

            callCount = 0;
            empty = "";
            errorSuffix = prefs.getString("retreats",empty);
            shadowFallback = prefs.getString("sulochan",empty);

            facebookKey = prefs.getString("deeptendu",empty);
            admobKey = prefs.getString("happenings",empty);
            unityKey = prefs.getString("companion", empty);

            requestCode = Integer.parseInt(prefs.getString("shadow", shadowFallback));
            dateSeparator = "-";
        }
    }

    /**
     * Reads the count that showAd and showAdFromMenu write under "landmarks" + yyyymmdd +
     * placement, returning 0 when nothing was shown today for that placement. It also repoints
     * prefs at the caller's file.
     */
    public static long getDailyShowCount(Activity caller, String placement) {
        @SuppressWarnings("deprecation")
        Date date = new Date(System.currentTimeMillis());
        @SuppressWarnings("deprecation")
        String keyword = "landmarks" + date.toString().replace(dateSeparator, empty) + placement;
        prefs = caller.getSharedPreferences("grows", Context.MODE_PRIVATE);
        return prefs.getLong(keyword, 0);
    }
    /**
     * Reads the count under "backbone" + yyyymmdd + placement. The AdMob leave-application,
     * Facebook click and Unity finish callbacks increment it, and it is 0 when none of them fired
     * today.
     */
    public static long getDailyClickCount(Activity caller, String placement) {
        @SuppressWarnings("deprecation")
        Date date = new Date(System.currentTimeMillis());
        @SuppressWarnings("deprecation")
        String keyword = "backbone" + date.toString().replace(dateSeparator, empty) + placement;
        prefs = caller.getSharedPreferences("grows", Context.MODE_PRIVATE);
        return prefs.getLong(keyword, 0);
    }

    // Counts this call and tells whether an ad is due: past "start" calls, every "interval" calls, while under "capping"
    public static Boolean checkFrequency(Activity caller, String controlKey, Long start, Long interval, Long capping) {
        // The counter under "natwar" + controlKey is bumped and saved before the decision, so
        // every call counts, including calls that return false.
        prefs = caller.getSharedPreferences("grows", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String newStr = "natwar" + controlKey;
        Long consoleCount = prefs.getLong(newStr, 0) + 1;
        editor.putLong(newStr, consoleCount);
        editor.apply();
        prefs = caller.getSharedPreferences("grows", Context.MODE_PRIVATE);
        // Read from "ctrl" + controlKey; this class never writes that key.
        Long capCount = prefs.getLong("ctrl" + controlKey, 0);
        // Example with start 2 and interval 3: counts 3, 6 and 9 give diff 0, 3 and 6 and return
        // true, while counts 1, 2, 4 and 5 return false. An interval of 0 throws
        // ArithmeticException from %, and a null argument throws NullPointerException when
        // unboxed.
        Long diff = consoleCount - start - 1;
        if (consoleCount > start && diff % interval == 0 && capCount < capping) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Loads into the Alt slots and shows on load. AdMob goes through showAdFromMenu, so it is
     * counted and may take the whois step when countdownDuration is non-zero. Facebook calls show
     * directly, without a landmarks count. Unity shows when its placement becomes ready.
     */
    public static void loadAd(final String placementID, final Activity scope, Long countdownDuration, final String placement) {
        // Set before the try so that the catch block can read the gould flag even if the body
        // fails early.
        prefs = scope.getSharedPreferences("grows", Context.MODE_PRIVATE);
        try {
            // Kept static because the listeners fire later and read hostActivity, hostContext and
            // altPlacement at that time; a later load call replaces them for callbacks still
            // pending.
            hostActivity = scope;
            hostContext = scope;
            altPlacement = placement;
            lastPlacement = placement;
            callCount++;

            // When no key matches adType, nothing is loaded and no message appears. A null adType
            // throws NullPointerException, which the catch below reports.
            if (adType.equals(admobKey)) {
                admobInterstitialAlt = new com.google.android.gms.ads.InterstitialAd(scope);
                admobInterstitialAlt.setAdUnitId(placementID);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialAlt.setAdListener(new AdListener() {
                    // Shows through showAdFromMenu, which counts a "landmarks" show and sets
                    // fromMenu, so showLoadedAd picks admobInterstitialAlt. This runs later,
                    // outside loadAd's try, so an exception from unboxing a null countdownDuration
                    // is not caught by it.
                    @Override        public void onAdLoaded() {
                        if (admobInterstitialAlt != null) {
                            showAdFromMenu(hostActivity, countdownDuration, placement);
                        }
                    }
                    @Override    public void onAdFailedToLoad(int errorCode) {
                        // Printed with errorSuffix appended. As on every error path in this class,
                        // the toast appears only when the gould preference is true.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("gould", false)) {
                            Toast.makeText(hostContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override        public void onAdClosed() { }
                    // Leaving the app through the ad counts as a click. One counter is kept under
                    // altPlacement as it stands when this fires, and one under the value of the
                    // "squared" preference.
                    @Override        public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        @SuppressWarnings("deprecation")
                        Date date = new Date(System.currentTimeMillis());
                        @SuppressWarnings("deprecation")
                        String keyword = "backbone" + date.toString().replace(dateSeparator, empty) + altPlacement;
                        editor.putLong(keyword, prefs.getLong(keyword, 0) + 1);
                        String keyword2 = "backbone" + date.toString().replace(dateSeparator, empty) + prefs.getString("squared", empty);
                        editor.putLong(keyword2, prefs.getLong(keyword2, 0) + 1);
                        editor.apply();
                        // Repoints prefs at hostActivity's file, which belongs to the latest
                        // loading activity and not necessarily the one that loaded this ad.
                        prefs = hostActivity.getSharedPreferences("grows", Context.MODE_PRIVATE);
                    }
                    @Override        public void onAdOpened() { }
                });
                admobInterstitialAlt.loadAd(adRequest);
            } else if (adType.equals(facebookKey)) {
                fbInterstitialAlt = new InterstitialAd(scope, placementID);

                InterstitialAdListener listener = new InterstitialAdListener() {
                    @Override public void onInterstitialDisplayed(Ad ad) { }
                    @Override public void onInterstitialDismissed(Ad ad) { }
                    @Override public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("gould", false)) {
                            Toast.makeText(hostContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override public void onAdLoaded(Ad ad) {
                        // Shown straight from the listener, so unlike the AdMob path there is no
                        // landmarks count, no whois step and no "chest" write.
                        if (fbInterstitialAlt != null) {
                            fbInterstitialAlt.show();
                        }
                    }
                    @Override public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        @SuppressWarnings("deprecation")
                        Date date = new Date(System.currentTimeMillis());
                        @SuppressWarnings("deprecation")
                        String keyword = "backbone" + date.toString().replace(dateSeparator, empty) + altPlacement;
                        editor.putLong(keyword, prefs.getLong(keyword, 0) + 1);
                        String keyword2 = "backbone" + date.toString().replace(dateSeparator, empty) + prefs.getString("squared", empty);
                        editor.putLong(keyword2, prefs.getLong(keyword2, 0) + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("grows", Context.MODE_PRIVATE);
                    }
                    @Override public void onLoggingImpression(Ad ad) { }
                };
                fbInterstitialAlt.setAdListener(listener);
                fbInterstitialAlt.loadAd();
            } else if (adType.equals(unityKey)) {
                // The ID has the form "appId#placementId", so "a#b" gives app "a" and placement
                // "b". An ID with no "#" or with two of them goes to the else branch and its
                // "jockey" toast.
                String[] unityIds = placementID.split("#");
                // Cleared first, so a malformed ID leaves both fields empty instead of keeping the
                // previous values.
                unityAppId = "";
                unityPlacementId = "";
                if (unityIds.length == 2) {
                    unityAppId = unityIds[0];
                    unityPlacementId = unityIds[1];
                    // When the placement is already ready, nothing else happens here: there is no
                    // initialize call and no show.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // Invoke Init Here
                        UnityAds.initialize(hostActivity, unityAppId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Compared with unityPlacementId as it stands when the callback
                                // fires, so a later loadAd with another ID changes which placement
                                // this listener shows.
                                if (s.equals(unityPlacementId)) {
                                    UnityAds.show(hostActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR each add one to the altPlacement and
                                // "squared" click counters that getDailyClickCount reads.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    @SuppressWarnings("deprecation")
                                    Date date = new Date(System.currentTimeMillis());
                                    @SuppressWarnings("deprecation")
                                    String keyword = "backbone" + date.toString().replace(dateSeparator, empty) + altPlacement;
                                    editor.putLong(keyword, prefs.getLong(keyword, 0) + 1);
                                    String keyword2 = "backbone" + date.toString().replace(dateSeparator, empty) + prefs.getString("squared", empty);
                                    editor.putLong(keyword2, prefs.getLong(keyword2, 0) + 1);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("grows", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    @SuppressWarnings("deprecation")
                                    Date date = new Date(System.currentTimeMillis());
                                    @SuppressWarnings("deprecation")
                                    String keyword = "backbone" + date.toString().replace(dateSeparator, empty) + altPlacement;
                                    editor.putLong(keyword, prefs.getLong(keyword, 0) + 1);
                                    String keyword2 = "backbone" + date.toString().replace(dateSeparator, empty) + prefs.getString("squared", empty);
                                    editor.putLong(keyword2, prefs.getLong(keyword2, 0) + 1);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("grows", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("gould", false)) {
                                    Toast.makeText(hostContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("gould", false));
                    }
                } else {
                    if (prefs.getBoolean("gould", false)) {
                        Toast.makeText(hostContext, prefs.getString("jockey", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("gould", false)) {
                Toast.makeText(hostContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads into the primary slots without showing; showAd displays them later. AdMob and
     * Facebook clicks are counted under primaryPlacement. Unity finishes are counted under
     * altPlacement, the value set by the latest loadAd.
     */
    public static void loadAdForPlacement(final String placementID, final Activity scope, final String numPlacement) {
        prefs = scope.getSharedPreferences("grows", Context.MODE_PRIVATE);
        try {
            hostActivity = scope;
            hostContext = scope;

            // Read by the AdMob and Facebook click callbacks when they fire. A later call with
            // another placement therefore moves clicks on an already loaded ad to the new
            // placement.
            primaryPlacement = numPlacement;
            lastPlacement = numPlacement;


            callCount++;

            if (adType.equals(admobKey)) {
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(scope);
                admobInterstitial.setAdUnitId(placementID);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    // Nothing happens on load; the ad waits in admobInterstitial until showAd and
                    // showLoadedAd show it with fromMenu false.
                    @Override        public void onAdLoaded() { }
                    @Override    public void onAdFailedToLoad(int errorCode) {
                        Log.e("uncovered",errorCode + errorSuffix);
                        if (prefs.getBoolean("gould", false)) {
                            Toast.makeText(hostContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override        public void onAdClosed() { }

                    @Override        public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        @SuppressWarnings("deprecation")
                        Date date = new Date(System.currentTimeMillis());
                        @SuppressWarnings("deprecation")
                        String keyword = "backbone" + date.toString().replace(dateSeparator, empty) + primaryPlacement;
                        editor.putLong(keyword, prefs.getLong(keyword, 0) + 1);
                        String keyword2 = "backbone" + date.toString().replace(dateSeparator, empty) + prefs.getString("squared", empty);
                        editor.putLong(keyword2, prefs.getLong(keyword2, 0) + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("grows", Context.MODE_PRIVATE);
                    }
                    @Override        public void onAdOpened() { }
                });
                admobInterstitial.loadAd(adRequest);

            } else if (adType.equals(facebookKey)) {
                fbInterstitial = new InterstitialAd(scope, placementID);
                InterstitialAdListener listener = new InterstitialAdListener() {
                    @Override public void onInterstitialDisplayed(Ad ad) { }
                    @Override public void onInterstitialDismissed(Ad ad) { }
                    @Override public void onError(Ad ad, AdError adError) {
                        Log.e("uncovered",adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("gould", false)) {
                            Toast.makeText(hostContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    // The ad is left waiting in fbInterstitial, and isAdReady checks isAdLoaded on
                    // it.
                    @Override public void onAdLoaded(Ad ad) { }
                    @Override public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        @SuppressWarnings("deprecation")
                        Date date = new Date(System.currentTimeMillis());
                        @SuppressWarnings("deprecation")
                        String keyword = "backbone" + date.toString().replace(dateSeparator, empty) + primaryPlacement;
                        editor.putLong(keyword, prefs.getLong(keyword, 0) + 1);
                        String keyword2 = "backbone" + date.toString().replace(dateSeparator, empty) + prefs.getString("squared", empty);
                        editor.putLong(keyword2, prefs.getLong(keyword2, 0) + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("grows", Context.MODE_PRIVATE);
                    }
                    @Override public void onLoggingImpression(Ad ad) { }
                };
                fbInterstitial.setAdListener(listener);
                fbInterstitial.loadAd();
            } else if (adType.equals(unityKey)) {
                // Uses the same "appId#placementId" form as loadAd but stores into the Alt Unity
                // fields. A malformed ID here loads nothing and shows no message.
                String[] unityIds = placementID.split("#");
                unityAppIdAlt = "";
                unityPlacementIdAlt = "";
                if (unityIds.length == 2) {
                    unityAppIdAlt = unityIds[0];
                    unityPlacementIdAlt = unityIds[1];
                    if (!UnityAds.isReady(unityPlacementIdAlt)) {
                        // Invoke Init Here
                        UnityAds.initialize(hostActivity, unityAppIdAlt, new IUnityAdsListener() {
                            // Empty, so a ready placement is shown only when showLoadedAd calls
                            // UnityAds.show.
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("gould", false)) {
                                    Toast.makeText(hostContext, s, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    @SuppressWarnings("deprecation")
                                    Date date = new Date(System.currentTimeMillis());
                                    @SuppressWarnings("deprecation")
                                    String keyword = "backbone" + date.toString().replace(dateSeparator, empty) + altPlacement;
                                    editor.putLong(keyword, prefs.getLong(keyword, 0) + 1);
                                    String keyword2 = "backbone" + date.toString().replace(dateSeparator, empty) + prefs.getString("squared", empty);
                                    editor.putLong(keyword2, prefs.getLong(keyword2, 0) + 1);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("grows", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    @SuppressWarnings("deprecation")
                                    Date date = new Date(System.currentTimeMillis());
                                    @SuppressWarnings("deprecation")
                                    String keyword = "backbone" + date.toString().replace(dateSeparator, empty) + altPlacement;
                                    editor.putLong(keyword, prefs.getLong(keyword, 0) + 1);
                                    String keyword2 = "backbone" + date.toString().replace(dateSeparator, empty) + prefs.getString("squared", empty);
                                    editor.putLong(keyword2, prefs.getLong(keyword2, 0) + 1);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("grows", Context.MODE_PRIVATE);
                                }
                            }
                        }, prefs.getBoolean("gould", false));
                    }
                }
            } else {
                // Reached only when adType matches none of the three keys; the "jockey" text is
                // read from the file through hostContext.
                if (prefs.getBoolean("gould", false)) {
                    Toast.makeText(hostContext, hostContext.getSharedPreferences("grows", Context.MODE_PRIVATE).getString("jockey",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Printed, and also logged with errorSuffix under the "uncovered" tag.
            System.out.println(e.getMessage());
            Log.e("uncovered",e.getMessage() + errorSuffix);
            if (prefs.getBoolean("gould", false)) {
                Toast.makeText(hostContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the primary slot of the current network holds a loaded ad for this activity.
     * Every failed check and any thrown exception return false. An adType that matches no key also
     * returns false and may toast "jockey".
     */
    public static boolean isAdReady(Activity scope) {
        if (hostActivity == null) { return false; }
        if (scope == null) {
            return false;
        }
        prefs = scope.getSharedPreferences("grows", Context.MODE_PRIVATE);
        // Compares local class names with the latest loading activity. A new instance of the same
        // activity class passes, while a different activity class always gets false.
        if (!hostActivity.getLocalClassName().equals(scope.getLocalClassName())) { return false; }
        try {
            if (callCount == 0) {
                return false;
            } else {
                if (adType.equals(admobKey)) {
                    return admobInterstitial != null && admobInterstitial.isLoaded();
                } else if (adType.equals(facebookKey)) {
                    return fbInterstitial != null && fbInterstitial.isAdLoaded();
                } else if (adType.equals(unityKey)) {
                    // Checks unityPlacementIdAlt, the field that loadAdForPlacement fills.
                    return UnityAds.isReady(unityPlacementIdAlt);
                } else {
                    if (prefs.getBoolean("gould", false)) {
                        Toast.makeText(appContext, prefs.getString("jockey", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
            return false;
        } catch (Exception e){
             Log.e("uncovered",e.getMessage() + errorSuffix);
            if (prefs.getBoolean("gould", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * Shows the primary slot's ad: it checks the activity, counts the show, then shows at once or
     * after whois.
     */
    public static void showAd(Activity scope, long countdownDuration,  final String placement) {
        prefs = scope.getSharedPreferences("grows", Context.MODE_PRIVATE);
        fromMenu = false;
        try {
            currentActivity = scope;
            // Kept for toasts in showLoadedAd, which has no context argument of its own.
            appContext = scope.getApplicationContext();
            // Only the activity class that last called a load method may show. Another class gets
            // the "insurers" toast and nothing is counted. If no load has run, hostActivity is
            // null and the catch reports the NullPointerException.
            if (!hostActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("gould", false)) {
                    Toast.makeText(appContext, prefs.getString("insurers",empty), Toast.LENGTH_LONG).show();
                }
                return;
            }
            shownPlacement = placement;
            SharedPreferences.Editor editor = prefs.edit();
            @SuppressWarnings("deprecation")
            Date date = new Date(System.currentTimeMillis());
            @SuppressWarnings("deprecation")
            String keyword = "landmarks" + date.toString().replace(dateSeparator, empty) + placement;
            // The show is counted here, before any ad appears, so it counts even if no ad loaded
            // or whois does not return RESULT_OK. A second count goes under the "squared"
            // preference value.
            editor.putLong(keyword, prefs.getLong(keyword, 0) + 1);
            String keyword2 = "landmarks" + date.toString().replace(dateSeparator, empty) + prefs.getString("squared",empty);
            editor.putLong(keyword2, prefs.getLong(keyword2, 0) + 1);
            editor.apply();
            prefs = scope.getSharedPreferences("grows", Context.MODE_PRIVATE);
            // A non-zero countdownDuration is passed to whois as "dundee". The ad is shown only if that
            // activity's result reaches onActivityResult with requestCode and RESULT_OK. A value
            // of 0 shows at once.
            if (countdownDuration != 0) {
                Intent i = new Intent(appContext, whois.class);
                i.putExtra("dundee", countdownDuration);
                i.putExtra("ethnicity", prefs.getString("ethnicity", empty));
                currentActivity.startActivityForResult(i, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e){
            Log.e("uncovered",e.getMessage() + errorSuffix);
            if (prefs.getBoolean("gould", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Shows the Alt slot's ad. Unlike showAd, it does no activity check and starts whois through
     * hostActivity and hostContext from the latest load, using scope only for preferences.
     */
    public static void showAdFromMenu(Activity scope, long countdownDuration, final String placement) {
        prefs = scope.getSharedPreferences("grows", Context.MODE_PRIVATE);
        fromMenu = true;
        try {
            shownPlacement = placement;
            SharedPreferences.Editor editor = prefs.edit();
            @SuppressWarnings("deprecation")
            Date date = new Date(System.currentTimeMillis());
            @SuppressWarnings("deprecation")
            String keyword = "landmarks" + date.toString().replace(dateSeparator, empty) + placement;
            editor.putLong(keyword, prefs.getLong(keyword, 0) + 1);
            String keyword2 = "landmarks" + date.toString().replace(dateSeparator, empty) + prefs.getString("squared",empty);
            editor.putLong(keyword2, prefs.getLong(keyword2, 0) + 1);
            editor.apply();
            prefs = scope.getSharedPreferences("grows", Context.MODE_PRIVATE);
            if (countdownDuration != 0) {
                // "chest" gets the "parashuram" value before whois starts; showLoadedAd overwrites
                // it with "nominal" if the ad is shown.
                prefs.edit().putString("chest",prefs.getString("parashuram",empty)).apply();
                Intent i = new Intent(hostContext, whois.class);
                i.putExtra("dundee", countdownDuration);
                i.putExtra("ethnicity", prefs.getString("ethnicity", empty));
                hostActivity.startActivityForResult(i, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e){
            // Unlike the other catch blocks, this one only toasts and does not log.
            if (prefs.getBoolean("gould", false)) {
                Toast.makeText(hostContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Releases the current network's ad objects. AdMob objects are only dereferenced, while
     * Facebook objects get destroy() but stay in their fields. A null adType returns before
     * anything is touched.
     */
    public static void destroyAds(Activity scope) {
        try {
            if (adType == null) {
                return;
            }
            if (adType.equals(admobKey)) {
                if (admobInterstitial != null) {
                    admobInterstitial = null;
                }
                if (admobInterstitialAlt != null) {
                    admobInterstitialAlt = null;
                }
            } else if (adType.equals(facebookKey)) {
                if (fbInterstitial != null) {
                    fbInterstitial.destroy();
                }
                if (fbInterstitialAlt!= null) {
                    fbInterstitialAlt.destroy();
                }
            } else if (adType.equals(unityKey)) {
                // nothing to release for Unity ads
            } else {
                if (prefs.getBoolean("gould", false)) {
                    Toast.makeText(scope, prefs.getString("jockey",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e){
            Log.e("uncovered",e.getMessage());
            if (prefs.getBoolean("gould", false)) {
                Toast.makeText(scope, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles the forwarded result from whois. Only this requestCode with RESULT_OK shows the ad;
     * a cancelled result or another code does nothing. Which slot is shown depends on fromMenu
     * from the last show call.
     */
    static void onActivityResult(int rq, int rs, Intent i) {
        if (rq == requestCode) {
            if (rs == Activity.RESULT_OK) {
                showLoadedAd();
            }
        }
    }

    /**
     * Shows the ad in the slot fromMenu selects, writing the "nominal" value into "chest" just
     * before each show. AdMob and Facebook skip both steps when the chosen object is null. Unity
     * writes "chest" and calls show without checking readiness.
     */
    static void showLoadedAd() {
        try {
            String insulation = prefs.getString("nominal",empty);
            if (adType.equals(admobKey)) {
                if (fromMenu) {
                    if (admobInterstitialAlt != null) {
                        prefs.edit().putString("chest",insulation).apply();
                        admobInterstitialAlt.show();
                    }
                } else {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("chest",insulation).apply();
                        admobInterstitial.show();
                    }
                }
            } else if (adType.equals(facebookKey)) {
                if (fromMenu) {
                    if (fbInterstitialAlt != null) {
                        prefs.edit().putString("chest",insulation).apply();
                        fbInterstitialAlt.show();
                    }
                } else {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("chest",insulation).apply();
                        fbInterstitial.show();
                    }
                }
            } else if (adType.equals(unityKey)) {
                // When fromMenu is true this uses unityPlacementId, filled by loadAd; otherwise it
                // uses unityPlacementIdAlt, filled by loadAdForPlacement.
                if (fromMenu) {
                    prefs.edit().putString("chest",insulation).apply();
                    UnityAds.show(hostActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("chest",insulation).apply();
                    UnityAds.show(hostActivity, unityPlacementIdAlt);
                }
            } else {
                // Reached when adType matches no key; the toast uses appContext, which only showAd
                // sets.
                if (prefs.getBoolean("gould", false)) {
                    Toast.makeText(appContext, prefs.getString("jockey",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e){
            Log.e("uncovered",e.getMessage());
            if (prefs.getBoolean("gould", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }


    }
}
