/*
 * Resolves the launcher entry from the merged manifest instead of naming the class, so the test
 * also fails when the manifest declares no launcher activity or more than one.
 */
package app.ultimate.callrecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does: the launcher intent, the splash, then HomePage. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsSplashThenHomePage() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Exactly one activity in this package may answer MAIN with LAUNCHER.
        assertEquals(1, found.size());
        String name = found.get(0).activityInfo.name;
        launcher.setClassName(RuntimeEnvironment.getApplication(), name);
        Activity splash = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
        // Printed to the test output only; nothing checks it.
        System.out.println("Started " + name);

        // Three seconds of looper time covers the splash's 2000 ms delay, after which it must have
        // started HomePage and finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        HomePage home = Robolectric.buildActivity(HomePage.class, next).setup().get();
        // isShown needs the toggle and all its parents to be visible, so this shows that HomePage
        // laid out its main screen.
        assertTrue(home.findViewById(R.id.startStopRec).isShown());
        System.out.println("HomePage is up: " + home.getTitle());
    }
}
