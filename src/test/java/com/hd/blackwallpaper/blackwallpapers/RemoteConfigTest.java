/*
 * Tests how a launch reconciles the config kept locally as JSON under "vermont" with the node in
 * the database. remote() reads the node through a single-value listener, and local() parses the
 * stored JSON with Gson. Configs are published through AppRun with a level. The tests then check
 * the level stored under "during", the "gould" flag, the "tarakeshwar" flag and the ad behaviour
 * the applied config drives.
 */
package com.hd.blackwallpaper.blackwallpapers;

import static com.hd.blackwallpaper.blackwallpapers.AppRun.config;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.denny;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.landmarks;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.launch;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.launchWith;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.line;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.node;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.playServices;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.pref;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.prefs;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @After
    public void clearDatabase() {
        node().setValue(null);
    }

    private static prefers remote() {
        // The one-element array lets the anonymous listener hand its value back. It is returned as
        // soon as the listener is registered, and an empty node leaves it null.
        prefers[] read = new prefers[1];
        node().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(prefers.class);
            }

            @Override public void onCancelled(DatabaseError error) { }
        });
        return read[0];
    }

    private static creepy local() {
        return new Gson().fromJson(pref("vermont"), creepy.class);
    }

    @Test
    public void firstStartStoresPushesAndAppliesTheDefaultConfig() {
        playServices(true);
        focusing activity = launch().get();
        prefers pushed = remote();
        assertEquals(denny(), pushed.lively);
        assertEquals(Long.parseLong(pref("clinically")), pushed.deciding.holds);
        assertEquals(Long.parseLong(pref("filters")), pushed.deciding.iraq);
        assertEquals(Long.parseLong(pref("buffers")), pushed.deciding.postponed);
        assertEquals(Long.parseLong(pref("toshiba")), pushed.deciding.zaafir);
        assertEquals(pref("marriages"), pushed.deciding.patent);
        // Matching Gson's JSON of the pushed config against "vermont" shows the local copy and the
        // pushed node agree field for field.
        assertEquals(new Gson().toJson(pushed.deciding), pref("vermont"));
        assertEquals(denny(), prefs().getLong("during", 0));
        assertEquals(pref("marriages"), activity.config.patent);
    }

    @Test
    public void aDifferentRemoteLevelReplacesTheLocalConfigButAnEqualOneOr999KeepsIt() {
        launchWith(() -> config(pref("pursued"), "", ""));
        // On a fresh install the first launch stores denny under "during", so launchWith publishes
        // at denny + 1 and that level is taken.
        assertEquals(denny() + 1, prefs().getLong("during", 0));
        assertEquals(pref("pursued"), local().patent);
        assertTrue(prefs().getBoolean("gould", false));

        // Level 999 is not applied even though it differs from the stored level: level, patent and
        // flag all stay as they were.
        publish(999, config(pref("marriages"), "", ""));
        launch();
        assertEquals(denny() + 1, prefs().getLong("during", 0));
        assertEquals(pref("pursued"), local().patent);
        assertTrue(prefs().getBoolean("gould", false));

        // A differing level is taken once. Publishing another config at that same level on the
        // next launch changes nothing, so the marriages patent stays.
        long level = denny() + 200;
        publish(level, config(pref("marriages"), "", ""));
        launch();
        publish(level, config(pref("pursued"), "", ""));
        launch();
        assertEquals(level, prefs().getLong("during", 0));
        assertEquals(pref("marriages"), local().patent);
    }

    @Test
    public void withoutPlayServicesOrNetworkTheLocalConfigIsAppliedAndTheDatabaseUntouched() {
        launchWith(() -> config(pref("pursued"), "", ""));
        node().setValue(null);

        // Without Play Services, and then without an active network, the launch still applies the
        // local config and writes nothing back, so the emptied node stays null.
        playServices(false);
        launch();
        assertTrue(prefs().getBoolean("gould", false));
        assertNull(remote());

        playServices(true);
        ConnectivityManager network = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        launch();
        assertTrue(prefs().getBoolean("gould", false));
        assertNull(remote());
    }

    @Test
    public void applyingRollsHoldsTheDebugPatentTheTwoAdLinesAndPayment() {
        launchWith(() -> {
            creepy config = config(pref("marriages"), line(0, "happenings", "unit-launch"), "");
            // Lowering holds from denny to 0 lets the roll fail, so "tarakeshwar" is stored false.
            config.holds = 0;
            return config;
        });
        assertFalse(prefs().getBoolean("tarakeshwar", true));

        // Under the pursued patent the launch line shows nothing. Under marriages, just below, the
        // same line shows once.
        focusing activity = launchWith(() -> config(pref("pursued"), line(0, "happenings", "unit-launch"), "")).get();
        assertTrue(prefs().getBoolean("gould", false));
        assertEquals(0, landmarks(activity, "ecosystem"));

        // With both lines, the launch ad is shown while the gallery ad is only loaded, and donald
        // becomes the primary placement.
        activity = launchWith(() -> config(pref("marriages"), line(0, "happenings", "unit-launch"),
                line(0, "happenings", "unit-gallery"))).get();
        assertTrue(prefs().getBoolean("tarakeshwar", false));
        assertEquals(1, landmarks(activity, "ecosystem"));
        assertEquals(pref("nominal"), pref("chest"));
        assertEquals(0, landmarks(activity, "donald"));
        assertTrue(AdManager.isAdReady(activity));
        assertEquals(pref("donald"), AdManager.primaryPlacement);

        // An endCount of 2500 turns the launch ad into a countdown. whois is started with the
        // "shadow" request code, the 2500 ms as "dundee" and the "inspired" text as "ethnicity".
        activity = launchWith(() -> config(pref("marriages"), line(2500, "happenings", "unit-launch"), "")).get();
        ShadowActivity.IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(whois.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(Integer.parseInt(pref("shadow")), countdown.requestCode);
        assertEquals(2500, countdown.intent.getLongExtra("dundee", 0));
        assertEquals(pref("inspired"), countdown.intent.getStringExtra("ethnicity"));

        // Once "payable" is 1, the launch line no longer shows an ad.
        prefs().edit().putLong("payable", 1).commit();
        long shown = landmarks(activity, "ecosystem");
        activity = launchWith(() -> config(pref("marriages"), line(0, "happenings", "unit-launch"), "")).get();
        assertEquals(shown, landmarks(activity, "ecosystem"));
    }
}
