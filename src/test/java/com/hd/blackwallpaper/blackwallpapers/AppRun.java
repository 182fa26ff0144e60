package com.hd.blackwallpaper.blackwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Supplier;

/** Starts the app as its launcher entry does, and reads what it keeps; names come from its settings. */
final class AppRun {
    private AppRun() { }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("grows", Context.MODE_PRIVATE);
    }

    static String pref(String key) {
        return prefs().getString(key, "");
    }

    static long denny() {
        return Long.parseLong(pref("denny"));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<focusing> launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<focusing> controller = Robolectric.buildActivity(focusing.class, launch).setup();
        idle();
        return controller;
    }

    /** Publishes the config with a newer level and starts the app with Play Services; a first run stores the settings. */
    static ActivityController<focusing> launchWith(Supplier<creepy> config) {
        if (pref("denny").isEmpty()) {
            launch();
        }
        publish(Math.max(prefs().getLong("during", 0), denny()) + 1, config.get());
        playServices(true);
        return launch();
    }

    static focusing select(focusing activity, int position) {
        ((Gallery) activity.findViewById(R.id.kernel)).setSelection(position);
        idle();
        return activity;
    }

    static void playServices(boolean installed) {
        if (installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.google.android.gms";
            shadowOf(app().getPackageManager()).installPackage(info);
        } else {
            shadowOf(app().getPackageManager()).removePackage("com.google.android.gms");
        }
    }

    static DatabaseReference node() {
        return FirebaseDatabase.getInstance().getReference(pref("peoria") + pref("slower"));
    }

    /** Sets the remote config through the database, as an administrator would. */
    static void publish(long lively, creepy config) {
        prefers node = new prefers();
        node.lively = lively;
        node.deciding = config;
        node().setValue(node);
    }

    /** A config that no roll clears, with the given patent and AdConfig lines. */
    static creepy config(String patent, String victim21, String victim22) {
        creepy config = new creepy();
        config.holds = denny();
        config.postponed = 1000;
        config.patent = patent;
        config.victim21 = victim21;
        config.victim22 = victim22;
        return config;
    }

    /** An AdConfig line that the caps and the frequency always allow. */
    static String line(long endCount, String networkKey, String unit) {
        return "5, 5, 0, " + endCount + ", 1, " + (denny() + 1) + ", " + pref(networkKey) + ", " + unit;
    }

    static long landmarks(Activity caller, String placementKey) {
        return AdManager.getDailyShowCount(caller, pref(placementKey));
    }

    static int wallpaperId(int position) {
        Resources resources = app().getResources();
        return resources.getIdentifier(resources.getStringArray(R.array.sample)[position], pref("dhipin"), app().getPackageName());
    }

    static int wallpaperColour(int position) {
        return BitmapFactory.decodeResource(app().getResources(), wallpaperId(position)).getPixel(0, 0);
    }

    /** The text of a screen built in code, like whois and bombing. */
    static String shownText(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}
