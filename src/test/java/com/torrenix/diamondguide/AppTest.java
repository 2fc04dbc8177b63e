/*
 * Shared base for the Robolectric tests. It starts a local HTTP server at most once per JVM and
 * gives helpers that drive the app's screens. startApp, openLogin and loginAs build on each other,
 * and each takes the previous screen one step further. next checks which activity was started and
 * builds it from that same intent, so tests move between screens in the app's order. The other
 * helpers idle the main looper while waiting, press dialog buttons and post their handlers, read
 * dialog text, and search view trees.
 */
package com.torrenix.diamondguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.torrenix.diamondguide.ui.black.BlackActivity;
import com.torrenix.diamondguide.ui.black.BlackLoginActivity;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import textshost.TextsHost;

/**
 * Runs the texts host stub for the app (through the JVM's HTTP proxy setting) and joins the app's
 * screens as the app itself does.
 */
public abstract class AppTest {

    /**
     * The field is static so the server outlives each test class. The null check in startTextsHost
     * keeps it to one server per JVM.
     */
    private static HttpServer textsHost;

    @BeforeClass
    public static void startTextsHost() throws IOException {
        if (textsHost == null) {
            // The proxy port below is read from the address the server actually bound, not from
            // the argument passed here.
            textsHost = TextsHost.start(0, new File("stubs/texts-host"));
            // Setting the proxy on the JVM, not in the app, routes the app's plain http requests
            // to this server whatever host they name.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(textsHost.getAddress().getPort()));
        }
    }

    /** Opens the launcher and waits until it shows the intro text that the texts host served. */
    static BlackActivity startApp() {
        BlackActivity activity = Robolectric.buildActivity(BlackActivity.class).setup().get();
        TextView intro = activity.findViewById(R.id.tv_intro);
        // The intro text fills in only after the app's background load finishes. This wait is what
        // lets later steps see the loaded texts.
        waitFor(() -> intro.getText().length() > 0);
        return activity;
    }

    /** Loads the texts and presses the intro's continue button. */
    static BlackLoginActivity openLogin() {
        BlackActivity intro = startApp();
        intro.findViewById(R.id.btn_continue_black).performClick();
        return next(intro, BlackLoginActivity.class);
    }

    /** Types the user name in the login and presses OK in the attention dialog. */
    static BlackLoginActivity loginAs(String userName) {
        BlackLoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(userName);
        login.findViewById(R.id.btn_continue).performClick();
        // The attention dialog's OK button is its negative button, so that is the one pressed.
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        return login;
    }

    /** Asserts that the activity started the given screen, and creates it from that intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each call
        // checks exactly one start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the started intent keeps its extras, such as the ID or URL the new screen
        // reads.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From now on no app answers an intent, but a browser answers VIEW for the scheme. */
    static void onlyABrowserAnswers(String scheme) {
        // With checkActivities on, Robolectric makes startActivity fail for intents that nothing
        // resolves. Only the browser filter registered below can answer, which sends the app down
        // its alternative route.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser.example", "browser.example.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme(scheme);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        packageManager.addIntentFilterForActivity(browser, web);
    }

    /** Runs the main looper until the app's background work makes the condition true. */
    static void waitFor(BooleanSupplier condition) {
        // The 60-second limit turns a stalled background task into a failed assertion instead of a
        // test that hangs.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Posted callbacks run only when the looper is idled. The short sleep gives background
            // threads time to work between checks.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog has already been dismissed, so callers always get one that is
        // on screen.
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    /** Presses a dialog's button and runs what the dialog posts for it. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // AlertDialog buttons post their handler as a message, so idling is needed before the
        // click has any effect.
        ShadowLooper.idleMainLooper();
    }

    static String title(AlertDialog dialog) {
        // The title view uses AppCompat's alertTitle ID because these are androidx AlertDialogs.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The first view of the given type in the tree. */
    static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first with children in order, so the first match in layout order wins.
        // Returns null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
