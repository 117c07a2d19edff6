/*
 * Runs the app's launcher activity under Robolectric, either as a JUnit test or from main, and
 * prints the text views and wallpaper lists it shows. main runs the one test through JUnitCore and
 * turns its outcome into the exit status. launch finds the launcher in the manifest and drives it
 * through setup. It then lets posted main-thread tasks run before print walks the view tree.
 */
package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does here: Robolectric launches the manifest's launcher activity with
 * the real resources and stubs, and what the screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass fails with a ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // idle() runs tasks posted to the main looper, such as the stub ad and database callbacks,
        // so the printed screen reflects them.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + launcher.getSimpleName() + ":");
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // AdapterView is tested before ViewGroup because it is itself a ViewGroup; an adapter view
        // prints its count instead of its children, and a view that is neither a text view nor a
        // group prints nothing.
        if (view instanceof AdapterView) {
            System.out.println("  " + view.getClass().getSimpleName() + " showing " + ((AdapterView<?>) view).getCount() + " wallpapers");
        } else if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
