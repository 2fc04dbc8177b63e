/*
 * Runs the app's start under Robolectric. The first test checks that the Application is
 * StickerApplication with Fresco already initialized. It then resolves the launcher activity from
 * the package manager, builds it and waits for the intro text to begin with the English welcome.
 * The second test presses continue on the activity that startApp from AppTest returns. It checks
 * that the intro finishes and that BlackLoginActivity is the next activity started.
 */
package com.torrenix.diamondguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.torrenix.diamondguide.ui.black.BlackActivity;
import com.torrenix.diamondguide.ui.black.BlackLoginActivity;
import com.torrenix.diamondguide.ui.stickers.StickerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, as Android does it; `mvn -B test -Dtest=StartTest` prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void launcherShowsTheIntroFromTheTextsHost() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof StickerApplication);
        // Checked before any activity is built, so the initialization has to happen during
        // application startup alone.
        assertTrue(Fresco.hasBeenInitialized());

        // The launcher comes from the manifest's MAIN/LAUNCHER entry rather than from naming
        // BlackActivity, so a changed manifest fails at the assertEquals below; with no launcher
        // entry the intent is null and getComponent throws.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(BlackActivity.class, launcher);
        // setup() runs create, start, postCreate, resume and visible, so the view tree exists
        // before findViewById.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TextView intro = activity.findViewById(R.id.tv_intro);
        // The text is not read at once: the condition goes to waitFor, so the intro may be filled
        // after setup returns.
        waitFor(() -> intro.getText().length() > 0);

        System.out.println("Started " + activity.getClass().getSimpleName() + ", intro: " + intro.getText());
        assertTrue(intro.getText().toString().startsWith("Welcome!"));
    }

    @Test
    public void continueOpensTheLogin() {
        BlackActivity intro = startApp();
        intro.findViewById(R.id.btn_continue_black).performClick();
        assertTrue(intro.isFinishing());
        // performClick runs the listener on the test thread. getNextStartedActivity pops the
        // recorded intent and gives null when none was started, which fails here with a
        // NullPointerException.
        assertEquals(BlackLoginActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
