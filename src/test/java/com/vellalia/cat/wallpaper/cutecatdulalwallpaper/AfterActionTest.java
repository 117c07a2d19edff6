/*
 * Tests the pristine screen that the gallery opens after its set-wallpaper button: its texts, the
 * rating prompt, the store and owls links, the rule that hides the second button, and when it
 * closes. Before each test the gallery is launched and clicked once to capture the intent, and
 * open() builds a fresh pristine from that intent, so one test can open several screens that share
 * the same prefs. storeConfig rewrites fields of the stored "writers" JSON through Gson before a
 * screen is opened, and installStore makes the package manager resolve a store link.
 */
package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

import static com.vellalia.cat.wallpaper.cutecatdulalwallpaper.StartTest.launch;
import static com.vellalia.cat.wallpaper.cutecatdulalwallpaper.StartTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AfterActionTest {
    /**
     * The intent pristine was started with, reused by open() for every screen a test builds.
     */
    Intent opened;

    @Before
    public void setWallpaper() {
        pals gallery = launch();
        gallery.findViewById(R.id.lund).performClick();
        opened = shadowOf(gallery).getNextStartedActivity();
    }

    ActivityController<pristine> open() {
        return Robolectric.buildActivity(pristine.class, opened).setup();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Makes the store app of "hospice" able to view the given link. */
    static void installStore(String link) {
        // Robolectric's package manager will resolve a VIEW intent for this exact link to this
        // entry, so code that asks which app handles the link finds the package stored under
        // "hospice".
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "StoreActivity";
        info.activityInfo.packageName = prefs().getString("hospice", "");
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    void storeConfig(String viswajit, String herpes, long troubled) {
        // Reads the stored JSON, changes three fields and writes it back with commit, which writes
        // synchronously so the next open() sees the change.
        AppConfig config = new Gson().fromJson(prefs().getString("writers", ""), AppConfig.class);
        config.viswajit = viswajit;
        config.herpes = herpes;
        config.troubled = troubled;
        prefs().edit().putString("writers", new Gson().toJson(config)).commit();
    }

    @Test
    public void showsItsTextsAndTheRatingPromptAndOpensTheWebStorePage() {
        pristine screen = open().get();
        assertEquals(prefs().getString("string", "?"), text(screen, R.id.times));
        assertEquals(prefs().getString("pedals", "?"), text(screen, R.id.temper));
        assertEquals(prefs().getString("caring", "?"), text(screen, R.id.indies));
        assertEquals(prefs().getString("casualties", "?"), text(screen, R.id.accesses));
        assertEquals(prefs().getString("velan", "?"), text(screen, R.id.alma));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.denon).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.accesses).getVisibility());

        // With "customers" still 0, the first button opens the web store page built from
        // "oldmedline" plus the package name and sets "customers" to 1.
        screen.findViewById(R.id.indies).performClick();
        assertEquals(Uri.parse(prefs().getString("oldmedline", "") + screen.getPackageName()), started(screen).getData());
        assertEquals(1, prefs().getLong("customers", 0));

        // Once counted, the prompt gives way to the other text and the first button opens ilug.
        pristine again = open().get();
        assertEquals(prefs().getString("alchemy", "?"), text(again, R.id.alma));
        assertEquals(View.GONE, again.findViewById(R.id.denon).getVisibility());
        // Once "customers" is 1, the first button starts ilug, and a second click leaves the count
        // at 1.
        again.findViewById(R.id.indies).performClick();
        assertEquals(ilug.class.getName(), started(again).getComponent().getClassName());
        assertEquals(1, prefs().getLong("customers", 0));
    }

    @Test
    public void informPrefersTheStoreApp() {
        // The link is "disney" plus the package name, the same link installStore registers.
        String link = prefs().getString("disney", "") + RuntimeEnvironment.getApplication().getPackageName();
        installStore(link);
        pristine screen = open().get();
        screen.findViewById(R.id.indies).performClick();
        Intent store = started(screen);
        assertEquals(Uri.parse(link), store.getData());
        // The started intent is aimed at the store package, not the web page from the test above.
        assertEquals(prefs().getString("hospice", "?"), store.getComponent().getPackageName());
    }

    @Test
    public void theOwlsLinkOpensWithTheTealFlagsAndTheScreenClosesOnReturn() {
        // "customers" is set to 1 first so the first button skips the rating path, and viswajit
        // takes the "note" value.
        prefs().edit().putLong("customers", 1).commit();
        storeConfig(prefs().getString("note", ""), "", 0);
        ActivityController<pristine> controller = open();
        pristine screen = controller.get();
        screen.findViewById(R.id.indies).performClick();
        Intent link = started(screen);
        assertEquals(Uri.parse(prefs().getString("metres", "") + prefs().getString("owls", "")), link.getData());
        int teal = Integer.parseInt(prefs().getString("teal", ""));
        // "teal" holds an int flag mask; every one of its bits must be set on the link's intent.
        assertEquals(teal, link.getFlags() & teal);

        // Returning from the owls link closes the screen, while returning from the store, as the
        // next test shows, does not.
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theScreenStaysOnReturnFromTheStore() {
        ActivityController<pristine> controller = open();
        controller.get().findViewById(R.id.indies).performClick();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void theSecondButtonHidesUnderItsRule() {
        // Setting herpes to the "loser" value hides the second button, re-centres the first one
        // and counts once under "fishes".
        storeConfig("", prefs().getString("loser", ""), 0);
        pristine screen = open().get();
        assertEquals(View.GONE, screen.findViewById(R.id.accesses).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.indies).getLayoutParams()).getRules();
        // getRules is indexed by the layout verb, and 0 means the rule is unset.
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("fishes", 0));
    }

    @Test
    public void theSecondAndCloseButtonsCloseWithoutAPreloadedAd() {
        pristine screen = open().get();
        // Without a preloaded ad, both the second button and the close button finish the screen at
        // once.
        screen.findViewById(R.id.accesses).performClick();
        assertTrue(screen.isFinishing());

        screen = open().get();
        screen.findViewById(R.id.fortress).performClick();
        assertTrue(screen.isFinishing());
    }
}
