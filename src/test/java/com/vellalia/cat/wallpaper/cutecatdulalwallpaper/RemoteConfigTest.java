/*
 * Checks how a launch of pals treats the config node of the in-process database stub, depending on
 * whether the Play services package is installed. Each test clears the node, may install that
 * package or store a local config in preferences, then launches and reads the node back or
 * inspects preferences. Without Play services the stored local config is applied and the node
 * stays absent. With them, an absent node is filled with defaults, and a node holding another
 * version is fetched into preferences.
 */
package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

import static com.vellalia.cat.wallpaper.cutecatdulalwallpaper.StartTest.launch;
import static com.vellalia.cat.wallpaper.cutecatdulalwallpaper.StartTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    DatabaseReference node;

    @Before
    public void emptyNode() {
        launch(); // decodes the settings; without Play services the database is not touched
        // The node path is the "nutrients" value followed by the "zimbabwe" value; setValue(null)
        // removes it, since the stub keeps its tree in one static instance whose contents could
        // otherwise carry into this test.
        node = FirebaseDatabase.getInstance().getReference(prefs().getString("nutrients", "") + prefs().getString("zimbabwe", ""));
        node.setValue(null);
    }

    /**
     * The GoogleApiAvailability stub answers SUCCESS once a package by this name is known to the
     * package manager, SERVICE_MISSING otherwise.
     */
    static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * "sussex" is set to the numeric "chakor" value, the version a first launch stores and writes
     * as the node's default version, so the stored config counts as the current one.
     */
    static void storeLocalConfig(AppConfig config) {
        prefs().edit().putString("writers", new Gson().toJson(config))
                .putLong("sussex", Long.parseLong(prefs().getString("chakor", ""))).commit();
    }

    static AppConfig config(long tragedy, String locale, String slotCLine) {
        AppConfig config = new AppConfig();
        config.tragedy = tragedy;
        config.locally = locale;
        config.mihir21 = slotCLine;
        config.herpes = prefs().getString("clubhouse", "");
        config.viswajit = prefs().getString("refundable", "");
        return config;
    }

    /**
     * The listener runs from a task posted to the main looper, so idle() must run before the value
     * is read; the one-slot array lets the anonymous listener hand it back, and the result is null
     * when the node is absent.
     */
    VersionedConfig read() {
        VersionedConfig[] value = new VersionedConfig[1];
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(VersionedConfig.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    @Test
    public void withoutPlayServicesTheLocalConfigIsAppliedAndTheDatabaseUntouched() {
        storeLocalConfig(config(1000, prefs().getString("bologna", ""), null));
        launch();
        assertTrue(prefs().getBoolean("meredith", false));
        // A null read shows the launch wrote nothing to the node, which setup left absent.
        assertNull(read());
    }

    @Test
    public void anAbsentNodeGetsTheDefaults() {
        installPlayServices();
        launch();
        VersionedConfig stored = read();
        // With Play services and no node, the launch writes one whose version is the "chakor"
        // value and whose config carries the "barefoot" and "fever" defaults.
        assertEquals(Long.parseLong(prefs().getString("chakor", "")), stored.inferior);
        assertEquals(Long.parseLong(prefs().getString("barefoot", "")), stored.unanswered.algorithms);
        assertEquals(prefs().getString("fever", ""), stored.unanswered.locally);
    }

    @Test
    public void anotherVersionIsFetchedStoredAndItsAdLineActedOn() {
        VersionedConfig remote = new VersionedConfig();
        // Version 7 differs from the "chakor" version held locally; after launch "sussex" is 7 and
        // the stored config's locale is "remote", showing the node was fetched and stored.
        remote.inferior = 7;
        remote.unanswered = config(1000, "remote", "3, 0, 3, 0, 1, 1000, " + prefs().getString("katherine", "") + ", unit-c");
        node.setValue(remote);
        installPlayServices();

        pals activity = launch();

        assertEquals(7, prefs().getLong("sussex", 0));
        assertEquals("remote", new Gson().fromJson(prefs().getString("writers", ""), AppConfig.class).locally);
        assertEquals(1, AdHelper.showsToday(activity, prefs().getString("erica", "")));
        assertEquals(prefs().getString("mere", "?"), prefs().getString("clarkson", ""));
    }

    @Test
    public void applyConfigRules() {
        String adLine = "3, 0, 3, 0, 1, 1000, " + prefs().getString("katherine", "") + ", unit-c";
        // The diagnostic locale turns on toasts and skips the slot checks.
        storeLocalConfig(config(1000, prefs().getString("bologna", ""), adLine));
        pals activity = launch();
        assertTrue(prefs().getBoolean("meredith", false));
        assertEquals(0, AdHelper.showsToday(activity, prefs().getString("erica", "")));
        assertTrue(prefs().getBoolean("folk", false));

        // Every roll is above a tragedy of 0, so ads are off for this launch.
        storeLocalConfig(config(0, "en", adLine));
        activity = launch();
        assertFalse(prefs().getBoolean("folk", true));
        assertFalse(prefs().getBoolean("meredith", true));
        assertEquals(0, AdHelper.showsToday(activity, prefs().getString("erica", "")));
    }
}
