/*
 * Drives the pals activity under Robolectric with configs from RemoteConfigTest to check when ad
 * lines are shown, counted and preloaded. Slot names and expected values are read from prefs after
 * launch, so no test hard-codes them. countDown plays the fusion screen that an activity started
 * for a result, checks that it stays open for half the time and finishes by the full time, then
 * hands its result back to the opener. showThumbnails stands for the user browsing, and the daily
 * totals are read back through AdHelper.showsToday and AdHelper.clicksToday.
 */
package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

import static com.vellalia.cat.wallpaper.cutecatdulalwallpaper.RemoteConfigTest.config;
import static com.vellalia.cat.wallpaper.cutecatdulalwallpaper.RemoteConfigTest.storeLocalConfig;
import static com.vellalia.cat.wallpaper.cutecatdulalwallpaper.StartTest.launch;
import static com.vellalia.cat.wallpaper.cutecatdulalwallpaper.StartTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.sql.Date;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Two slot names and the value that "clarkson" is expected to hold once an ad has been shown,
     * read fresh for each test.
     */
    String slotC, slotD, mere;

    @Before
    public void decodeSettings() {
        launch();
        slotC = prefs().getString("erica", "");
        slotD = prefs().getString("alexis", "");
        // "?" as the default for mere differs from the "" default used when reading "clarkson", so
        // a missing value fails the comparisons instead of passing them.
        mere = prefs().getString("mere", "?");
    }

    /** An ad line: shows a day, countdown, 3 clicks a day, due from the first action on at every action, a cap of 1000. */
    static String line(long shows, long countdown, String networkKey, String unit) {
        // E.g. line(3, 2000, "katherine", "unit-c") gives "3, 2000, 3, 0, 1, 1000, <value stored
        // under katherine>, unit-c", which AdLine parses into the six numbers, the network and the
        // unit.
        return shows + ", " + countdown + ", 3, 0, 1, 1000, " + prefs().getString(networkKey, "") + ", " + unit;
    }

    static void idle() {
        // Runs the main looper's queued tasks without moving the clock, so work posted during
        // setup or resume has finished before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the countdown screen that the activity opened and hands its result back. */
    static void countDown(Activity activity, long millis) {
        // Builds fusion from the very intent the activity started for a result, so the screen gets
        // the extras the opener put there.
        Intent countdown = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<fusion> controller = Robolectric.buildActivity(fusion.class, countdown).setup();
        fusion screen = controller.get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The content view's first child must show the text stored under "change".
        assertEquals(prefs().getString("change", "?"), ((TextView) root.getChildAt(0)).getText().toString());

        // Splitting the wait in two proves the timing: e.g. for 2000 ms the screen must still be
        // open after 1000 ms and finishing after 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 2));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 2));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.hasExtra(prefs().getString("sovereign", "?")));
        // Delivers fusion's OK result to the opener as if the countdown screen had returned, so
        // the opener's result handling runs.
        shadowOf(activity).receiveResult(countdown, Activity.RESULT_OK, result);
    }

    @Test
    public void anAdMobLineWithACountdownShowsTheAdAfterTheCountdown() {
        showsTheAdAfterTheCountdown("katherine");
    }

    @Test
    public void aFacebookLineWithACountdownShowsTheAdAfterTheCountdown() {
        showsTheAdAfterTheCountdown("shivesh");
    }

    void showsTheAdAfterTheCountdown(String networkKey) {
        // No extra settings here; the line alone gives three shows a day and a 2000 ms countdown
        // for unit-c.
        storeLocalConfig(config(1000, "en", line(3, 2000, networkKey, "unit-c")));
        pals activity = launch();
        // Launching already counts one show for slot C, and "clarkson" holds the "charcoal" value
        // until the countdown's result arrives, after which it holds mere.
        assertEquals(1, AdHelper.showsToday(activity, slotC));
        assertEquals(prefs().getString("charcoal", "?"), prefs().getString("clarkson", ""));

        countDown(activity, 2000);
        assertEquals(mere, prefs().getString("clarkson", ""));
    }

    /** Asks the gallery's adapter for that many more thumbnails. */
    static void showThumbnails(pals activity, int count) {
        // R.id.nonsense is the Gallery whose adapter produces the thumbnails.
        Gallery gallery = activity.findViewById(R.id.nonsense);
        for (int i = 0; i < count; i++) {
            // Each getView call counts as one thumbnail shown; position 0 and a null convertView
            // are enough because only the number of calls matters here.
            gallery.getAdapter().getView(0, null, gallery);
        }
    }

    @Test
    public void aPreloadedAdShowsAfterEnoughThumbnailsUntilTheDailyLimit() {
        // The null line leaves slot C without an ad; the preloaded line goes into mihir22 with two
        // shows a day and no countdown.
        AppConfig config = config(1000, "en", null);
        config.algorithms = 10;
        config.bandhu = 2;
        config.mihir22 = line(2, 0, "katherine", "unit-d");
        storeLocalConfig(config);
        ActivityController<pals> controller = Robolectric.buildActivity(pals.class).setup();
        idle();
        pals activity = controller.get();
        // The ad for slot D is already loaded once setup and idle have run.
        assertTrue(AdHelper.googleInterstitialData.isLoaded());

        // viewCount holds the thumbnails the activity has already counted, so this brings the
        // total to 15 whatever it started at; no show happens yet, and the sixteenth shows the ad.
        showThumbnails(activity, 15 - activity.viewCount);
        assertEquals(0, AdHelper.showsToday(activity, slotD));
        showThumbnails(activity, 1);
        assertEquals(1, AdHelper.showsToday(activity, slotD));
        assertEquals(mere, prefs().getString("clarkson", ""));
        // Showing uses up the loaded ad; the pause and resume below load the next one.
        assertFalse(AdHelper.googleInterstitialData.isLoaded());

        controller.pause().resume();
        idle();
        assertTrue(AdHelper.googleInterstitialData.isLoaded());
        showThumbnails(activity, 3);
        // Three more thumbnails bring the second show of the day.
        assertEquals(2, AdHelper.showsToday(activity, slotD));

        // Two shows a day: no more preloads or shows today.
        controller.pause().resume();
        idle();
        // With the daily limit of two reached, resuming loads nothing and further thumbnails add
        // no show.
        assertFalse(AdHelper.googleInterstitialData.isLoaded());
        showThumbnails(activity, 3);
        assertEquals(2, AdHelper.showsToday(activity, slotD));
    }

    @Test
    public void aFacebookLineIsPreloadedAndShown() {
        AppConfig config = config(1000, "en", null);
        config.algorithms = 10;
        // Unlike the test above, bandhu is left unset; the sixteenth thumbnail still shows the ad.
        config.mihir22 = line(3, 0, "shivesh", "unit-d");
        storeLocalConfig(config);
        pals activity = launch();
        showThumbnails(activity, 16 - activity.viewCount);
        assertEquals(1, AdHelper.showsToday(activity, slotD));
        assertEquals(mere, prefs().getString("clarkson", ""));
    }

    @Test
    public void aUnityLineShowsItsPlacementAfterTheCountdownToCompletionAndAgainOnceReady() {
        // The unit text "game#placement-c" is passed as written, with a one-second countdown
        // before the placement.
        storeLocalConfig(config(1000, "en", line(3, 1000, "juliet", "game#placement-c")));
        pals activity = launch();
        countDown(activity, 1000);
        // A completed Unity ad counts toward today's totals of its slot and of all slots.
        assertEquals(1, AdHelper.clicksToday(activity, slotC));
        assertEquals(1, AdHelper.clicksToday(activity, prefs().getString("xerox", "")));

        // A second launch runs the countdown again and counts a second completion for slot C.
        activity = launch();
        countDown(activity, 1000);
        assertEquals(2, AdHelper.clicksToday(activity, slotC));
    }

    @Test
    public void aPreloadedUnityAdCountsItsCompletionForItsOwnSlot() {
        AppConfig config = config(1000, "en", line(3, 0, "katherine", "unit-c"));
        config.algorithms = 10;
        // Both slots have lines, but only slot D's preloaded placement completes, so slot C's
        // click total stays 0.
        config.mihir22 = line(3, 0, "juliet", "game#placement-d");
        storeLocalConfig(config);
        pals activity = launch();
        showThumbnails(activity, 16 - activity.viewCount);
        assertEquals(1, AdHelper.showsToday(activity, slotD));
        assertEquals(1, AdHelper.clicksToday(activity, slotD));
        assertEquals(0, AdHelper.clicksToday(activity, slotC));
    }

    @Test
    public void pristinesSecondButtonShowsItsPreloadedAdAfterTheCountdownThenClosesOnReturn() {
        AppConfig config = config(1000, "en", null);
        config.mihir32 = line(3, 1000, "katherine", "unit-f");
        storeLocalConfig(config);
        pals gallery = launch();
        // R.id.lund is the gallery's set-wallpaper button, and the activity it starts is the
        // intent pristine is built from.
        gallery.findViewById(R.id.lund).performClick();
        ActivityController<pristine> controller = Robolectric.buildActivity(pristine.class, shadowOf(gallery).getNextStartedActivity()).setup();
        idle();
        pristine screen = controller.get();

        // With a preloaded ad, the accesses button starts the countdown instead of closing; the
        // screen closes only on resume after the countdown's result.
        screen.findViewById(R.id.accesses).performClick();
        assertFalse(screen.isFinishing());
        countDown(screen, 1000);
        assertEquals(mere, prefs().getString("clarkson", ""));
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fusionWithoutExtrasStaysOpen() {
        // Built without extras, fusion has no countdown to end, so even an hour on the clock
        // leaves it open.
        fusion screen = Robolectric.buildActivity(fusion.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void croixCountsEveryActionAndIsDueAtFirstThenEveryGapBelowTheCap() {
        pals activity = launch();
        // Seeds a count of 5 under "kanal" for slot-x before asking isAdDue with 2, 3 and 6.
        prefs().edit().putLong("kanal" + "slot-x", 5).commit();
        StringBuilder due = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            due.append(AdHelper.isAdDue(activity, "slot-x", 2L, 3L, 6L) ? 'y' : '-');
        }
        // Nine calls give a due call on the third, sixth and ninth.
        assertEquals("--y--y--y", due.toString());
        assertFalse(AdHelper.isAdDue(activity, "slot-x", 9L, 1L, 5L)); // the cap is reached
        // The tenth call, with other arguments, leaves "portugal" at 10, so each of the ten calls
        // is counted, the refused one included.
        assertEquals(10, prefs().getLong("portugal" + "slot-x", 0));
    }

    @Test
    public void dailyCountersReadOnlyTodaysCounts() {
        pals activity = launch();
        // java.sql.Date prints yyyy-mm-dd, and removing the dashes gives the yyyymmdd day key the
        // counters are stored under.
        String yesterday = new Date(System.currentTimeMillis() - 86_400_000L).toString().replace("-", "");
        String today = new Date(System.currentTimeMillis()).toString().replace("-", "");
        prefs().edit().putLong("inakanta" + yesterday + "slot-x", 4).putLong("calcium" + yesterday + "slot-x", 4)
                .putLong("calcium" + today + "slot-x", 2).commit();
        // Slot-x has only yesterday's 4 under "inakanta", so shows read 0; "calcium" has 4
        // yesterday and 2 today, and only the 2 is read.
        assertEquals(0, AdHelper.showsToday(activity, "slot-x"));
        assertEquals(2, AdHelper.clicksToday(activity, "slot-x"));
    }
}
