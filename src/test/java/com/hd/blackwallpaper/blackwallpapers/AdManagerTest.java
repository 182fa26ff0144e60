/*
 * Drives AdManager through real app launches. AppRun publishes a config whose AdConfig lines pick
 * a network and a unit, and the tests then check what the app records in its private preferences:
 * daily show and click counts per placement, the "chest" state string, toasts and isAdReady.
 * Gallery views are simulated by asking the adapter for views directly. The countdown path is run
 * by building whois from the started intent and handing its result back to the gallery. Each test
 * empties the database afterwards.
 */
package com.hd.blackwallpaper.blackwallpapers;

import static com.hd.blackwallpaper.blackwallpapers.AppRun.config;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.idle;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.landmarks;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.launch;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.launchWith;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.line;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.node;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.pref;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Gallery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @After
    public void clearDatabase() {
        // Without this, a config published by launchWith in one test would still be in the node
        // when the next test launches.
        node().setValue(null);
    }

    /** A launch whose "donald" line preloads an ad of the network, shown after the first iraq + 5 gallery views. */
    private static focusing browsing(String networkKey, long endCount) {
        return launchWith(() -> {
            creepy config = config(pref("marriages"), "", line(endCount, networkKey, "unit-gallery"));
            // With iraq at 0, the javadoc's threshold becomes 5 views, which is why the tests call
            // view(activity, 6).
            config.iraq = 0;
            return config;
        }).get();
    }

    private static void view(focusing activity, int times) {
        Gallery gallery = activity.findViewById(R.id.kernel);
        for (int i = 0; i < times; i++) {
            // Each getView call on the gallery's adapter counts as one view without any scrolling;
            // position 0 is requested every time.
            gallery.getAdapter().getView(0, null, gallery);
        }
    }

    private static long backbone(focusing activity, String placementKey) {
        // Click-side counterpart of AppRun.landmarks, taking the placement name from the stored
        // setting.
        return AdManager.getDailyClickCount(activity, pref(placementKey));
    }

    @Test
    public void browsingShowsThePreloadedAdAtOnceOrAfterTheCountdown() {
        // With endCount 0, the sixth view shows the ad directly, so donald's show count goes from
        // 0 to 1.
        focusing activity = browsing("happenings", 0);
        assertEquals(0, landmarks(activity, "donald"));
        view(activity, 6);
        assertEquals(1, landmarks(activity, "donald"));
        assertEquals(pref("nominal"), pref("chest"));

        // With endCount 1500, the sixth view starts whois for a result instead. While it counts
        // down, "chest" holds "parashuram". Only after 1500 ms pass and the result is fed back to
        // the gallery does it return to "nominal".
        activity = browsing("happenings", 1500);
        view(activity, 6);
        ShadowActivity.IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        whois screen = Robolectric.buildActivity(whois.class, countdown.intent).setup().get();
        assertEquals(pref("parashuram"), pref("chest"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        shadowOf(activity).receiveResult(countdown.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(pref("nominal"), pref("chest"));
    }

    @Test
    public void anotherScreenGetsTheInsurersToastAndNoAd() {
        // The ad is loaded for the gallery but shown from a separate whois activity. The result is
        // the insurers toast and no show counted, so an ad is not shown into an activity other
        // than the one it was loaded for.
        focusing activity = launchWith(() -> config(pref("pursued"), "", "")).get();
        AdManager.setAdType(pref("happenings"));
        AdManager.loadAdForPlacement("unit-gallery", activity, pref("donald"));
        whois other = Robolectric.buildActivity(whois.class).setup().get();
        AdManager.showAd(other, 0, pref("donald"));
        assertEquals(pref("insurers"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, landmarks(activity, "donald"));
    }

    @Test
    public void backOnTheGalleryTheAdIsLoadedAgainAndDestroyReleasesIt() {
        ActivityController<focusing> gallery = launchWith(() -> config(pref("marriages"), "", line(0, "happenings", "unit-gallery")));
        focusing activity = gallery.get();
        // After destroyAds, pausing and resuming the gallery loads the ad again, and a full
        // pause-stop-destroy releases it.
        AdManager.destroyAds(activity);
        assertFalse(AdManager.isAdReady(activity));
        gallery.pause().resume();
        assertTrue(AdManager.isAdReady(activity));
        gallery.pause().stop().destroy();
        assertFalse(AdManager.isAdReady(activity));
    }

    @Test
    public void eachNetworkLoadsShowsAndReleasesItsAds() {
        focusing activity = launch().get();
        for (String network : new String[] {"happenings", "deeptendu", "companion"}) {
            long shownOnLoad = landmarks(activity, "ecosystem");
            long finished = backbone(activity, "ecosystem");
            activity = launchWith(() -> config(pref("marriages"), line(0, network, "app#launch-" + network),
                    line(0, network, "app#gallery-" + network))).get();
            // Show-on-load is checked for happenings only. For companion, the launch adds one to
            // the click count of both ecosystem and squared.
            if (network.equals("happenings")) {
                assertEquals(shownOnLoad + 1, landmarks(activity, "ecosystem"));
            }
            if (network.equals("companion")) {
                assertEquals(finished + 1, backbone(activity, "ecosystem"));
                assertEquals(finished + 1, backbone(activity, "squared"));
            }
            assertTrue(network, AdManager.isAdReady(activity));

            // "chest" is blanked first so that the assertion proves showAd itself writes "nominal"
            // there.
            prefs().edit().putString("chest", "").commit();
            AdManager.showAd(activity, 0, pref("donald"));
            assertEquals(pref("nominal"), pref("chest"));

            AdManager.destroyAds(activity);
            // Only companion still reports an ad ready after destroyAds; the other two networks
            // release theirs.
            assertEquals(network.equals("companion"), AdManager.isAdReady(activity));
        }

        activity = launchWith(() -> config(pref("pursued"), "", "")).get();
        long shown = landmarks(activity, "ecosystem") + landmarks(activity, "donald");
        long finished = backbone(activity, "ecosystem");
        int toasts = ShadowToast.shownToastCount();
        // An unknown network name gives exactly one jockey toast and leaves no ad ready.
        AdManager.setAdType("no-such-network");
        AdManager.loadAdForPlacement("app#gallery", activity, pref("donald"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(pref("jockey"), ShadowToast.getTextOfLatestToast());
        assertFalse(AdManager.isAdReady(activity));

        toasts = ShadowToast.shownToastCount();
        AdManager.setAdType(pref("companion"));
        // A placement string without "#", unlike the app#… ones used above, is rejected with the
        // same toast and changes neither show nor click counts.
        AdManager.loadAd("no-separator", activity, 0L, pref("ecosystem"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(pref("jockey"), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, landmarks(activity, "ecosystem") + landmarks(activity, "donald"));
        assertEquals(finished, backbone(activity, "ecosystem"));

        // asked whether an ad is ready while Unity still loads: the ad still shows once ready
        AdManager.loadAd("app#pending-launch", activity, 0L, pref("ecosystem"));
        AdManager.isAdReady(activity);
        // isAdReady is called mid-load and its result ignored. Idling the main looper lets the
        // load finish, and the click count then rises by one.
        idle();
        assertEquals(finished + 1, backbone(activity, "ecosystem"));
    }

    @Test
    public void countersCountPerDayAndPlacementAndFrequencyFollowsStartAndInterval() {
        focusing activity = launch().get();
        AdManager.setAdType(pref("happenings"));
        AdManager.loadAdForPlacement("unit-gallery", activity, pref("donald"));
        // Two shows of donald give 2 under both donald and squared. Together with the companion
        // case above, squared rises with whichever placement is shown.
        AdManager.showAd(activity, 0, pref("donald"));
        AdManager.showAd(activity, 0, pref("donald"));
        assertEquals(2, landmarks(activity, "donald"));
        assertEquals(2, landmarks(activity, "squared"));
        assertEquals(0, landmarks(activity, "ecosystem"));
        // Counter keys are "landmarks" or "backbone", then the day as yyyyMMdd, then the
        // placement. Seeding yesterday's keys with 7 leaves today's counts at 0.
        String yesterday = new java.sql.Date(System.currentTimeMillis() - 86_400_000L).toString().replace("-", "");
        prefs().edit().putLong("landmarks" + yesterday + pref("jonas"), 7).putLong("backbone" + yesterday + pref("jonas"), 7).commit();
        assertEquals(0, landmarks(activity, "jonas"));
        assertEquals(0, backbone(activity, "jonas"));

        String key = pref("movers");
        // The limit starts one above the stored "ctrl" count for the key, so it is not reached
        // before the loop.
        long cap = prefs().getLong("ctrl" + key, 0) + 1;
        List<Integer> due = new ArrayList<>();
        // With startCount 2 and interval 3, calls 1 to 10 are due only at the 3rd, 6th and 9th.
        for (int call = 1; call <= 10; call++) {
            if (AdManager.checkFrequency(activity, key, 2L, 3L, cap)) {
                due.add(call);
            }
        }
        assertEquals(Arrays.asList(3, 6, 9), due);
        // Lowering the limit to cap - 1 makes calls 11 to 13 all false. That includes call 12,
        // which the interval alone would allow.
        for (int call = 11; call <= 13; call++) {
            assertFalse(AdManager.checkFrequency(activity, key, 2L, 3L, cap - 1));
        }
    }
}
