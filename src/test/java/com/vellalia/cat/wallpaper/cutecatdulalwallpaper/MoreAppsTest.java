/*
 * Checks the ilug screen under Robolectric, reached by clicking from pals to pristine and from
 * pristine on. Setup walks that path once and keeps the Intent that opens ilug. Each test then
 * builds a fresh ilug from that Intent and checks its texts, image clicks, share menu and close
 * controls. Expected values are read from the app's shared preferences, so the tests hold for
 * whatever settings a launch decodes.
 */
package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

import static com.vellalia.cat.wallpaper.cutecatdulalwallpaper.AfterActionTest.installStore;
import static com.vellalia.cat.wallpaper.cutecatdulalwallpaper.AfterActionTest.started;
import static com.vellalia.cat.wallpaper.cutecatdulalwallpaper.AfterActionTest.text;
import static com.vellalia.cat.wallpaper.cutecatdulalwallpaper.StartTest.launch;
import static com.vellalia.cat.wallpaper.cutecatdulalwallpaper.StartTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * The five arrays run in parallel: index i of each belongs to the same entry, eight in all,
     * and the loop below walks indexes 0 to 7; for example index 7 pairs R.id.hills,
     * R.id.economic, R.id.pork, "luck" and "imports".
     */
    static final int[] TITLES = {R.id.togo, R.id.balloons, R.id.exploited, R.id.actuarial, R.id.what, R.id.covert, R.id.instead, R.id.hills};
    static final int[] CAPTIONS = {R.id.sarbanes, R.id.patience, R.id.mystic, R.id.workgroup, R.id.confronted, R.id.cabling, R.id.avery, R.id.economic};
    static final int[] IMAGES = {R.id.evyavan, R.id.playlists, R.id.elastic, R.id.peach, R.id.doppler, R.id.chandranath, R.id.annotation, R.id.pork};
    static final String[] TITLE_KEYS = {"portsmouth", "tail", "iyyappan", "laughs", "atari", "goose", "vanity", "luck"};
    static final String[] TARGET_KEYS = {"smaller", "reporters", "brandon", "alton", "prime", "nirvan", "lobby", "imports"};

    Intent opened;

    @Before
    public void reachFromPristine() {
        pals gallery = launch();
        gallery.findViewById(R.id.lund).performClick();
        prefs().edit().putLong("customers", 1).commit();
        // getNextStartedActivity yields the Intent pals started on the R.id.lund click, so
        // pristine is built as that click would open it; "customers" is written just before so it
        // is already stored when pristine is created.
        pristine after = Robolectric.buildActivity(pristine.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        after.findViewById(R.id.indies).performClick();
        // The Intent returned by started(after) is kept for every test, so the path through pals
        // and pristine runs once per test in setup.
        opened = started(after);
    }

    /**
     * Each call builds, creates and resumes a new ilug from the same Intent, so a test can open
     * the screen twice, as the close test does once the first instance is finishing.
     */
    ilug open() {
        return Robolectric.buildActivity(ilug.class, opened).setup().get();
    }

    @Test
    public void showsTheEntriesAndEachImageOpensItsOwnTarget() {
        ilug screen = open();
        assertEquals(prefs().getString("craftsman", "?"), text(screen, R.id.tapestry));
        for (int i = 0; i < 8; i++) {
            assertEquals(prefs().getString(TITLE_KEYS[i], "?"), text(screen, TITLES[i]));
            assertEquals(prefs().getString("shrinath", "?"), text(screen, CAPTIONS[i]));
            screen.findViewById(IMAGES[i]).performClick();
            // The expected address is the "oldmedline" value followed by this entry's own target
            // value, so a click that opened another entry's target fails here.
            assertEquals(Uri.parse(prefs().getString("oldmedline", "") + prefs().getString(TARGET_KEYS[i], "")), started(screen).getData());
        }
    }

    @Test
    public void informPrefersTheStoreApp() {
        String link = prefs().getString("disney", "") + prefs().getString("imports", "");
        // The store is installed before the screen opens; the link is the "disney" value plus the
        // "imports" value, the target key of index 7, whose image is the R.id.pork clicked below.
        installStore(link);
        ilug screen = open();
        screen.findViewById(R.id.pork).performClick();
        Intent store = started(screen);
        assertEquals(Uri.parse(link), store.getData());
        // The component's package must equal the "hospice" value, so the link has to go to that
        // app and not to any handler.
        assertEquals(prefs().getString("hospice", "?"), store.getComponent().getPackageName());
    }

    @Test
    public void theMenuSharesTheAppLink() {
        ilug screen = open();
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = started(screen);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(prefs().getString("taxable", "?"), share.getType());
        assertEquals(prefs().getString("oldmedline", "") + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theCloseButtonAndTheHeaderClose() {
        ilug screen = open();
        screen.findViewById(R.id.pigment).performClick();
        assertTrue(screen.isFinishing());

        screen = open();
        screen.findViewById(R.id.tapestry).performClick();
        assertTrue(screen.isFinishing());
    }
}
