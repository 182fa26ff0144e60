/*
 * Tests whois, the countdown screen. It shows its "ethnicity" text full screen and, after the
 * "dundee" milliseconds, finishes with RESULT_OK and a result extra named by the "wisely" setting.
 */
package com.hd.blackwallpaper.blackwallpapers;

import static com.hd.blackwallpaper.blackwallpapers.AppRun.launch;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.pref;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class whoisTest {

    @Test
    public void countdownShowsItsTextFullScreenThenFinishesWithTheResultKey() {
        // launch() runs first so that the app has stored the settings that pref() reads.
        launch();
        Intent countdown = new Intent(AppRun.app(), whois.class).putExtra("dundee", 2000L).putExtra("ethnicity", pref("inspired"));
        whois screen = Robolectric.buildActivity(whois.class, countdown).setup().get();
        assertEquals(pref("inspired"), shownText(screen));
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Halfway through the 2000 ms the screen is still open; it is finishing once the full 2000
        // ms have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra(pref("wisely")));
    }

    @Test
    public void withoutATimeItStaysOpen() {
        launch();
        // A missing "dundee" and an explicit 0 both mean no timer, so the screen is still open
        // after an hour of idling.
        for (Intent open : new Intent[] {new Intent(AppRun.app(), whois.class),
                new Intent(AppRun.app(), whois.class).putExtra("dundee", 0L)}) {
            whois screen = Robolectric.buildActivity(whois.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
            assertFalse(screen.isFinishing());
        }
    }
}
