/*
 * Exercises the gallery activity's browse, set-wallpaper, save and share actions under
 * Robolectric. AsyncTask work is routed to a PausedExecutorService, so background loads run only
 * when idle() calls runAll, which lets a test queue two selections before either load runs. Shown
 * and written images are compared by their top-left pixel against the resource named in
 * R.array.resident, and saved files by their raw bytes. Permission answers are fed by hand through
 * onRequestPermissionsResult, after the shadow application has been granted the permission or not.
 */
package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

import static com.vellalia.cat.wallpaper.cutecatdulalwallpaper.StartTest.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryActionsTest {
    /**
     * Requested by both save and share before they write anything.
     */
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Holds AsyncTask jobs until runAll is called, so tests decide when background loads happen.
     */
    PausedExecutorService background = new PausedExecutorService();
    pals activity;
    Gallery gallery;

    @Before
    public void launch() {
        // Set before the activity is built, so its first image load already goes to the paused
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        activity = Robolectric.buildActivity(pals.class).setup().get();
        idle();
        gallery = activity.findViewById(R.id.nonsense);
    }

    void idle() {
        // Background jobs run first and then the main looper, so results they post back to the UI
        // thread are delivered.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void select(int position) {
        // Only the main looper runs here; the load this selection starts waits in the paused
        // executor.
        gallery.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    int shown() {
        // The top-left pixel of the full image shown in R.id.captured.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.captured)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    int imageId(int position) {
        String name = activity.getResources().getStringArray(R.array.resident)[position];
        // Finds the resource id by the name in R.array.resident at that position and the resource
        // type stored under "generally".
        return activity.getResources().getIdentifier(name, prefs().getString("generally", ""), activity.getPackageName());
    }

    int colourOf(int position) {
        return BitmapFactory.decodeResource(activity.getResources(), imageId(position)).getPixel(0, 0);
    }

    byte[] rawBytes(int position) throws Exception {
        // try-with-resources closes the raw stream after all its bytes are read.
        try (InputStream in = activity.getResources().openRawResource(imageId(position))) {
            return in.readAllBytes();
        }
    }

    @Test
    public void browseLoadsTheSelectedFullImageAndReplacesTheEarlierOne() {
        assertEquals(colourOf(0), shown());
        Bitmap first = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.captured)).getDrawable()).getBitmap();

        select(1);
        select(2); // stops the load of 1 before it ran
        idle();

        assertEquals(colourOf(2), shown());
        // Showing a new full image recycled the bitmap shown before it.
        assertTrue(first.isRecycled());
    }

    @Test
    public void setWallpaperUsesTheSelectedImageCountsAndOpensPristine() {
        select(1);
        activity.findViewById(R.id.lund).performClick();

        // Robolectric's WallpaperManager shadow keeps the bitmap set for the system wallpaper, so
        // its pixel can be compared with the selected image.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(colourOf(1), wallpaper.getPixel(0, 0));
        assertEquals(1, prefs().getLong("angles", 0));
        assertEquals(1, prefs().getLong("isaiah", 0));
        // One set-wallpaper counts 1 under "angles" and "isaiah", and "firewall" takes the
        // "string" value.
        assertEquals(prefs().getString("string", "?"), prefs().getString("firewall", ""));
        assertEquals(pristine.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    File saved(int position) {
        // The file lives in the public Downloads folder, with a name built from four stored pieces
        // around the image's name in R.array.resident.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                prefs().getString("nickname", "") + prefs().getString("rendered", "")
                        + activity.getResources().getStringArray(R.array.resident)[position]
                        + prefs().getString("signed", "") + prefs().getString("sanchez", ""));
    }

    @Test
    public void saveAsksForThePermissionThenSavesTheSelectedImage() throws Exception {
        select(2);
        activity.findViewById(R.id.reviewers).performClick();
        // Without the permission, the click only requests WRITE and writes no file.
        assertEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(saved(2).exists());

        // A denied answer still writes nothing; only after the shadow grants WRITE does a granted
        // answer save the file.
        activity.onRequestPermissionsResult(0, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(saved(2).exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(0, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});

        // The saved file equals the raw resource bytes, so the image is copied byte for byte
        // rather than decoded and encoded again.
        assertArrayEquals(rawBytes(2), Files.readAllBytes(saved(2).toPath()));
        assertEquals(1, prefs().getLong("sqrt", 0));
        assertEquals(1, prefs().getLong("gadgets", 0));
        // "firewall" holds the "knew" value followed by the saved file's name.
        assertEquals(prefs().getString("knew", "") + saved(2).getName(), prefs().getString("firewall", ""));
        assertEquals(pristine.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWithThePermissionGrantedSavesAtOnceAndAgainOverTheSameFileButCountsNoFailedWrite() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        activity.findViewById(R.id.reviewers).performClick();
        // With the permission already granted, the click saves at once without a request.
        assertArrayEquals(rawBytes(0), Files.readAllBytes(saved(0).toPath()));

        activity.findViewById(R.id.reviewers).performClick();
        // A second save of the same image writes over the same file with the same bytes.
        assertArrayEquals(rawBytes(0), Files.readAllBytes(saved(0).toPath()));

        // A folder in the file's place makes the copy fail: nothing is counted and pristine stays shut.
        shadowOf(activity).clearNextStartedActivities();
        select(1);
        // mkdirs leaves a directory where the copy would create the file.
        assertTrue(saved(1).mkdirs());
        activity.findViewById(R.id.reviewers).performClick();
        // "sqrt" stays at 2 from the two earlier saves, so the failed copy adds nothing.
        assertEquals(2, prefs().getLong("sqrt", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheImageAsAReadablePngThroughTheFileProvider() throws Exception {
        select(1);
        activity.findViewById(R.id.funny).performClick();
        assertEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Before the permission is granted, not even the "craps" folder in the cache exists.
        assertFalse(new File(activity.getCacheDir(), prefs().getString("craps", "")).exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(0, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(prefs().getString("spine", "?"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent grants read access to its URI, so the receiving app can open the image.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the package name, and its last segment names a file inside the
        // cache's "craps" folder.
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertTrue(new File(new File(activity.getCacheDir(), prefs().getString("craps", "")), uri.getLastPathSegment()).exists());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // Reading through the content resolver and decoding gives a bitmap whose pixel matches
            // the selected image.
            Bitmap image = BitmapFactory.decodeStream(in);
            assertEquals(colourOf(1), image.getPixel(0, 0));
        }
    }
}
