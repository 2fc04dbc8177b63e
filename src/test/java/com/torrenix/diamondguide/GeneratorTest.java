/*
 * Tests the generator screen reached after a login: its info dialog, the missing-amount warning,
 * the staged transfer, the verification countdown leading to a rating, recreation, and navigation
 * back. Before each test, logIn logs in as player1, lets the two-second connect delay pass and
 * builds the GeneratorActivity the login started. Dialog titles and messages are compared with
 * StickerApplication fields and string resources through the AppTest helpers.
 */
package com.torrenix.diamondguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torrenix.diamondguide.ui.black.BlackLoginActivity;
import com.torrenix.diamondguide.ui.black.GeneratorActivity;
import com.torrenix.diamondguide.ui.stickers.StickerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GeneratorTest extends AppTest {

    /**
     * A fresh instance is built for every test by logIn.
     */
    private GeneratorActivity generator;

    @Before
    public void logIn() {
        BlackLoginActivity login = loginAs("player1");
        // The login opens the generator only after two seconds, so the clock is moved forward
        // before next looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        generator = next(login, GeneratorActivity.class);
    }

    @Test
    public void infoOpensTheOtherAppOrItsWebPage() {
        generator.findViewById(R.id.btn_info_diamonds).performClick();
        AlertDialog info = latestDialog();
        assertEquals(StickerApplication.info_max_msg, message(info));
        press(info, DialogInterface.BUTTON_POSITIVE);
        // The first press resolves normally, and its intent carries url_other_app1.
        assertEquals(generator.getString(R.string.url_other_app1), shadowOf(generator).getNextStartedActivity().getDataString());

        // Once only an https browser answers, the same press must lead to url_other_app2 instead.
        onlyABrowserAnswers("https");
        generator.findViewById(R.id.btn_info_diamonds).performClick();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(generator.getString(R.string.url_other_app2), shadowOf(generator).getNextStartedActivity().getDataString());
    }

    @Test
    public void nowWithoutAnAmountShowsTheWarning() {
        generator.findViewById(R.id.btn_now).performClick();
        AlertDialog warning = latestDialog();
        // The title is checked as literal text, so this depends on the English value of the error
        // string.
        assertEquals("Error", title(warning));
        assertEquals(StickerApplication.g_and_d_warning, message(warning));
    }

    @Test
    public void transferStepsThroughItsMessagesThenAsksForTheCheck() {
        ((EditText) generator.findViewById(R.id.et_diamonds)).setText("500");
        generator.findViewById(R.id.btn_now).performClick();
        AlertDialog attention = latestDialog();
        assertEquals(StickerApplication.attention_msg_transfer, message(attention));
        press(attention, DialogInterface.BUTTON_POSITIVE);

        // about 30 s of the app's own steps
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        Set<String> messages = new HashSet<>();
        waitFor(() -> {
            messages.add(String.valueOf(shadowOf(progress).getMessage()));
            // The wait ends when another dialog becomes the latest one, which is the check dialog.
            return ShadowDialog.getLatestDialog() != progress;
        });
        assertFalse(progress.isShowing());
        assertTrue(messages.contains(StickerApplication.dialog_1));
        // The user name saved at login is appended after a space.
        assertTrue(messages.contains(StickerApplication.dialog_3 + " player1"));
        assertTrue(messages.contains("Adding 500 " + StickerApplication.dialog_10 + " player1"));
        assertTrue(messages.contains(StickerApplication.dialog_13));

        AlertDialog check = latestDialog();
        assertEquals(StickerApplication.check_tittle, title(check));
        TextView counter = check.findViewById(R.id.counterText);
        assertTrue(counter.getText().toString().matches("You have \\d+ " + StickerApplication.seconds_text));
        // The negative button starts disabled and must become enabled after 20 seconds of looper
        // time.
        assertFalse(check.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
        // Moving the main looper's clock forward runs the countdown's posted steps without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(check.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
        press(check, DialogInterface.BUTTON_NEGATIVE);
        // Pressing the enabled negative button ends with the error_validate_dialog toast.
        assertEquals(StickerApplication.error_validate_dialog, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreatingTheScreenStopsTheTransfer() {
        // A separate controller is needed because only an ActivityController can recreate its
        // activity. The logged-in generator from logIn is not used here.
        ActivityController<GeneratorActivity> controller = Robolectric.buildActivity(GeneratorActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.et_diamonds)).setText("500");
        controller.get().findViewById(R.id.btn_now).performClick();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // recreate destroys this instance, and the open progress dialog must close with it.
        controller.recreate();
        assertFalse(progress.isShowing());
    }

    @Test
    public void checkCompletesThenAsksForARating() {
        // Calling this directly skips the roughly 30-second transfer steps.
        generator.showVerificationCheckDialog();
        ShadowLooper.idleMainLooper();
        AlertDialog check = latestDialog();
        TextView counter = check.findViewById(R.id.counterText);
        // Positive closes the check. The counter text is recorded afterwards to show that the
        // countdown no longer changes it.
        press(check, DialogInterface.BUTTON_POSITIVE);
        String closedAt = counter.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("the countdown stops with its dialog", closedAt, counter.getText().toString());

        // Closing the check opens completed, then wait_time_text, then the rating dialog. Each is
        // opened by the previous dialog's positive button.
        AlertDialog completed = latestDialog();
        assertEquals(StickerApplication.completed, title(completed));
        press(completed, DialogInterface.BUTTON_POSITIVE);
        AlertDialog wait = latestDialog();
        assertEquals(StickerApplication.wait_time_text, title(wait));
        press(wait, DialogInterface.BUTTON_POSITIVE);

        AlertDialog rating = latestDialog();
        assertEquals(generator.getString(R.string.rate_app_text), title(rating));
        // The RatingBar is inside the dialog's custom view, so it is found by type in the window's
        // view tree.
        find(rating.getWindow().getDecorView(), RatingBar.class).setRating(2);
        press(rating, DialogInterface.BUTTON_POSITIVE);
        // Two stars give the thanks toast, as on the login screen.
        assertEquals(generator.getString(R.string.thanks_rate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upAndBackReturnToTheLogin() {
        // Up returns true and finishes the generator after starting the login.
        assertTrue(generator.onSupportNavigateUp());
        assertTrue(generator.isFinishing());
        next(generator, BlackLoginActivity.class);
        // Back takes the same path as up and starts the login again.
        generator.onBackPressed();
        next(generator, BlackLoginActivity.class);
    }
}
