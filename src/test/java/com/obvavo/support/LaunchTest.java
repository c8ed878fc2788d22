/*
 * Launches the app the way the home screen does. It resolves the package's launcher Intent, checks
 * that it leads to SplashScreen, runs the splash, lets its delay pass on the main looper, and
 * builds whatever screen the splash started. That screen must be RegistrationCustId with its
 * customer id field visible. describe then prints every visible TextView on it, showing the hint
 * where the text is empty.
 */
package com.obvavo.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the app from its launcher entry, as a user's tap does, and prints the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenCustomerIdScreen() throws Exception {
        // This class has no @Before, so the shared setup runs at the start of the test itself.
        TestSupport.setUp();
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher entry through the package manager, so the test follows the
        // manifest instead of naming the first activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashScreen.class, launcher);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // Advances the main looper's clock by three seconds, running the splash's delayed work;
        // the next-started check only holds after this.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

        View field = screen.findViewById(R.id.EditCustId);
        assertTrue(screen instanceof RegistrationCustId);
        // isShown is true only when the view and every ancestor are visible and attached to a
        // window.
        assertTrue(field.isShown());
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + describe(screen.getWindow().getDecorView()));
    }

    private static String describe(View view) {
        StringBuilder out = new StringBuilder();
        // Only visible TextViews are printed, and an empty one is described by its hint;
        // ViewGroups are walked for their children either way.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            out.append("\n  [").append(view.getClass().getSimpleName()).append("] ")
                    .append(text.getText().length() > 0 ? text.getText() : "hint: " + text.getHint());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(describe(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
