/*
 * Exercises the main gallery screen: its thumbnails, the preview decoded off the main thread, and
 * the set, save and share buttons. Results are checked by comparing a bitmap's first pixel with
 * the wallpaper resource at the same position. They are also checked by reading the
 * WallpaperManager shadow, the copy in Downloads with its MediaStore insert, and the intents the
 * activity starts. Save and share first raise a storage permission request that answer() grants or
 * denies; once it is granted, later clicks act at once.
 */
package com.hd.blackwallpaper.blackwallpapers;

import static com.hd.blackwallpaper.blackwallpapers.AppRun.idle;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.launch;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.pref;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.prefs;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.select;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.shownText;
import static com.hd.blackwallpaper.blackwallpapers.AppRun.wallpaperColour;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class focusingTest {

    private static int previewColour(focusing activity) {
        ImageView preview = activity.findViewById(R.id.attachment);
        // Comparing the first pixel with wallpaperColour(position) tells which wallpaper is shown
        // without comparing whole bitmaps.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static void assertResultScreenShows(focusing activity, String text) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(bombing.class.getName(), next.getComponent().getClassName());
        assertEquals(text, shownText(Robolectric.buildActivity(bombing.class, next).setup().get()));
    }

    private static ShadowActivity.PermissionsRequest askedForStorage(focusing activity, int button) {
        activity.findViewById(button).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Consuming the dialog's intent here means a later getNextStartedActivity returns the
        // activity's own next intent.
        shadowOf(activity).getNextStartedActivity(); // the permission dialog
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        return asked;
    }

    private static void answer(focusing activity, ShadowActivity.PermissionsRequest asked, int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The grant is recorded in the shadow application before the callback, so the
            // activity's later permission checks see it held. The callback then gets the same
            // result for every requested permission.
            shadowOf(AppRun.app()).grantPermissions(asked.requestedPermissions);
        }
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    private static String savedName(int position) {
        // Built from stored prefix parts, the wallpaper's name at that position in R.array.sample,
        // and stored suffix parts.
        return pref("haatim") + pref("karate") + AppRun.app().getResources().getStringArray(R.array.sample)[position]
                + pref("warranties") + pref("dessert");
    }

    private static File downloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @Test
    public void startsWithEveryThumbnailAndTheSelectedWallpaper() {
        focusing activity = launch().get();
        Gallery gallery = activity.findViewById(R.id.kernel);
        // The gallery has one laid-out child per entry of R.array.amatuer.
        int thumbnails = activity.getResources().getStringArray(R.array.amatuer).length;
        assertEquals(thumbnails, gallery.getCount());
        assertEquals(thumbnails, gallery.getChildCount());
        assertTrue(((ImageView) gallery.getChildAt(thumbnails - 1)).getDrawable() instanceof BitmapDrawable);
        long deadline = System.currentTimeMillis() + 10000;
        // The preview is set only when decoding finishes, so the main looper is idled for up to 10
        // s until a drawable appears.
        while (((ImageView) activity.findViewById(R.id.attachment)).getDrawable() == null && System.currentTimeMillis() < deadline) {
            idle();
        }
        assertEquals(wallpaperColour(gallery.getSelectedItemPosition()), previewColour(activity));
    }

    @Test
    public void theNewestSelectionIsWhatThePreviewShows() {
        List<Runnable> decodes = new ArrayList<>();
        // Decodes are captured instead of run. Running them newest first makes older selections
        // finish last, and the preview must still show wallpaper 2, so a stale decode's result
        // does not replace it.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        focusing activity = launch().get();
        select(activity, 1);
        select(activity, 2);
        // the older decode finishes last
        for (int i = decodes.size() - 1; i >= 0; i--) {
            decodes.get(i).run();
        }
        idle();
        assertEquals(wallpaperColour(2), previewColour(activity));
    }

    @Test
    public void setMakesTheSelectedWallpaperTheDevicesAndOpensTheResult() {
        focusing activity = select(launch().get(), 2);
        activity.findViewById(R.id.handbag).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        assertEquals(wallpaperColour(2), shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Both counters start at 0 in each test's app, so 1 means one increment per set.
        assertEquals(1, prefs().getLong("monitors", 0));
        assertEquals(1, prefs().getLong("panoramic", 0));
        assertResultScreenShows(activity, pref("wander"));
    }

    @Test
    public void saveAsksForStorageThenCopiesTheSelectedWallpaperToDownloads() throws Exception {
        focusing activity = select(launch().get(), 1);
        answer(activity, askedForStorage(activity, R.id.total), PackageManager.PERMISSION_GRANTED);
        assertSaved(activity, 1);
        // now held: saved at once
        select(activity, 2).findViewById(R.id.total).performClick();
        assertSaved(activity, 2);
        // saved again: the copy replaces the file
        activity.findViewById(R.id.total).performClick();
        assertSaved(activity, 2);
        // Three saves in all, one after the grant and two by click, raise each counter to 3.
        assertEquals(3, prefs().getLong("cinemas", 0));
        assertEquals(3, prefs().getLong("welfare", 0));
    }

    private static void assertSaved(focusing activity, int position) throws Exception {
        // The path is the Downloads directory plus pref("realize") plus the saved name. Its bytes
        // must equal the raw resource, so the file is a byte-for-byte copy rather than a
        // re-encoded bitmap.
        File saved = new File(downloads().getAbsolutePath() + pref("realize") + savedName(position));
        try (InputStream wallpaper = activity.getResources().openRawResource(AppRun.wallpaperId(position))) {
            assertArrayEquals(wallpaper.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(activity.getContentResolver()).getInsertStatements();
        // The last insert belongs to the save just made; after it, the result screen is checked.
        ShadowContentResolver.InsertStatement row = rows.get(rows.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        ContentValues values = row.getContentValues();
        assertEquals(saved.getAbsolutePath(), values.getAsString(pref("karate") + pref("expire")));
        assertEquals(pref("escaped") + "/*", values.getAsString(pref("sukumaran")));
        assertTrue(values.getAsLong(pref("circus")) > 0);
        assertResultScreenShows(activity, pref("theories") + savedName(position));
    }

    @Test
    public void deniedStorageSavesNothingAndOpensNothing() {
        focusing activity = launch().get();
        answer(activity, askedForStorage(activity, R.id.total), PackageManager.PERMISSION_DENIED);
        // A denial leaves no file, no MediaStore insert and no started activity, not even the
        // result screen.
        assertFalse(new File(downloads().getAbsolutePath() + pref("realize") + savedName(0)).exists());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheSelectedWallpaperThroughTheFileProvider() throws Exception {
        focusing activity = select(launch().get(), 1);
        // Share goes through the same storage request as save, and once it is held the next click
        // shares without asking.
        answer(activity, askedForStorage(activity, R.id.facials), PackageManager.PERMISSION_GRANTED);
        assertShared(activity, 1);
        // now held: shared at once
        select(activity, 2).findViewById(R.id.facials).performClick();
        assertShared(activity, 2);
    }

    private static void assertShared(focusing activity, int position) throws Exception {
        // The content Uri is set both as the stream extra and as the data, with read permission
        // granted. Opening it and decoding its first pixel shows it points at the selected
        // wallpaper.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(pref("prompts"), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals(shared, send.getData());
        try (InputStream image = activity.getContentResolver().openInputStream(shared)) {
            assertEquals(wallpaperColour(position), BitmapFactory.decodeStream(image).getPixel(0, 0));
        }
    }
}
