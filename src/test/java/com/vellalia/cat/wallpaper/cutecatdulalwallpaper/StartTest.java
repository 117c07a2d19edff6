/*
 * Provides the prefs() and launch() helpers that the other tests import. Checks what a first
 * launch of pals does to the "rebuilding" preferences and to its gallery. Also checks that a
 * stored config survives a later launch.
 */
package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("rebuilding", 0);
    }

    /**
     * setup() creates, starts and resumes the activity; idling the main looper then runs the
     * callbacks the stubs post, so callers see the state after them.
     */
    static pals launch() {
        pals activity = Robolectric.buildActivity(pals.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launchDecodesSettingsResetsCountersWritesDefaultsAndFillsGallery() {
        // The seeded values let the asserts below tell a reset from an untouched value: "getaway"
        // goes from 4 to 5, while 3, 2 and 1 all become 0 and both flags flip.
        prefs().edit().putLong("getaway", 4).putLong("angles", 3).putLong("sqrt", 2).putLong("fishes", 1)
                .putBoolean("folk", false).putBoolean("meredith", true).commit();

        pals activity = launch();

        SharedPreferences prefs = prefs();
        int chakor = Integer.parseInt(prefs.getString("chakor", ""));
        assertTrue(chakor > 0);
        assertEquals("/", prefs.getString("thru", ""));
        assertFalse(prefs.getString("spine", "").isEmpty());

        assertEquals(5, prefs.getLong("getaway", 0));
        // A default of -1 makes an absent key fail instead of passing as 0; the boolean defaults
        // likewise oppose the expected value.
        assertEquals(0, prefs.getLong("angles", -1));
        assertEquals(0, prefs.getLong("sqrt", -1));
        assertEquals(0, prefs.getLong("fishes", -1));
        assertTrue(prefs.getBoolean("folk", false));
        assertFalse(prefs.getBoolean("meredith", true));
        // The roll is stored under "kanal" followed by the "erica" value and must lie from 1 up to
        // the "chakor" value.
        long roll = prefs.getLong("kanal" + prefs.getString("erica", ""), 0);
        assertTrue(roll >= 1 && roll <= chakor);
        assertEquals(prefs.getString("change", "?"), prefs.getString("floor", ""));

        AppConfig config = new com.google.gson.Gson().fromJson(prefs.getString("writers", ""), AppConfig.class);
        assertEquals(Long.parseLong(prefs.getString("barefoot", "")), config.algorithms);
        assertEquals(prefs.getString("fever", ""), config.locally);
        assertEquals(chakor, prefs.getLong("sussex", 0));

        Gallery gallery = activity.findViewById(R.id.nonsense);
        assertEquals(activity.getResources().getStringArray(R.array.hriday).length, gallery.getAdapter().getCount());
    }

    @Test
    public void storedConfigIsKeptOnLaunch() {
        launch();
        String stored = "{\"algorithms\":42,\"tragedy\":1000,\"locally\":\"xx\"}";
        prefs().edit().putString("writers", stored).commit();

        launch();

        // The compare is on the exact string, so even a rewrite into equal JSON would fail.
        assertEquals(stored, prefs().getString("writers", ""));
    }
}
