/*
 * Tests the login screen the intro leads to. It covers the empty-name error, saving the name with
 * the delayed move to the generator, the bottom navigation and instructions button, the options
 * menu's policy and share actions, and the rating dialog. Each test reaches the login through
 * AppTest, so the loaded texts are in place first. Menu items are chosen by filling a PopupMenu's
 * Menu with onCreateOptionsMenu and passing items to onOptionsItemSelected. Rating also goes
 * through that menu.
 */
package com.torrenix.diamondguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrenix.diamondguide.ui.DiamondConversorActivity;
import com.torrenix.diamondguide.ui.FreeFireTipsActivity;
import com.torrenix.diamondguide.ui.black.BlackLoginActivity;
import com.torrenix.diamondguide.ui.black.GeneratorActivity;
import com.torrenix.diamondguide.ui.black.InstructionsActivity;
import com.torrenix.diamondguide.ui.stickers.EntryActivity;
import com.torrenix.diamondguide.ui.stickers.StickerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void emptyUserNameShowsTheError() {
        BlackLoginActivity login = openLogin();
        login.findViewById(R.id.btn_continue).performClick();

        AlertDialog error = latestDialog();
        assertEquals("Error", title(error));
        // Checking for a non-empty message first means the equality below cannot pass by matching
        // two empty strings.
        assertFalse(StickerApplication.error_msg_user.isEmpty());
        assertEquals(StickerApplication.error_msg_user, message(error));
        // No screen is started when the name is missing.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void userNameIsSavedAndOpensTheGeneratorAfterTwoSeconds() {
        BlackLoginActivity login = loginAs("player1");

        ProgressDialog connecting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(connecting.isShowing());
        assertEquals(StickerApplication.connect_msg, shadowOf(connecting).getMessage());
        // The name is stored under userName in the MyData preferences before the generator opens.
        assertEquals("player1", login.getSharedPreferences("MyData", Context.MODE_PRIVATE).getString("userName", ""));
        // Nothing is started while the connecting dialog is still showing.
        assertNull(shadowOf(login).getNextStartedActivity());

        // Two seconds of looper time close the dialog and start the generator.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(connecting.isShowing());
        next(login, GeneratorActivity.class);
        // The login finishes itself when it opens the generator.
        assertTrue(login.isFinishing());
    }

    @Test
    public void bottomNavigationAndInstructionsOpenTheirScreens() {
        BlackLoginActivity login = openLogin();
        BottomNavigationView nav = login.findViewById(R.id.nav_view);

        // setSelectedItemId fires the item's selection listener just as a tap would.
        nav.setSelectedItemId(R.id.navigation_dashboard);
        next(login, FreeFireTipsActivity.class);
        nav.setSelectedItemId(R.id.navigation_notifications);
        next(login, DiamondConversorActivity.class);
        nav.setSelectedItemId(R.id.navigation_stickers);
        next(login, EntryActivity.class);
        // The instructions button is checked last, after each bottom navigation item.
        login.findViewById(R.id.btn_instructions).performClick();
        next(login, InstructionsActivity.class);
    }

    @Test
    public void menuOpensThePrivacyPolicyAndSharesTheApp() {
        BlackLoginActivity login = openLogin();

        choose(login, R.id.action_policy);
        Intent policy = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(login.getString(R.string.privacy_policy_url), policy.getDataString());

        choose(login, R.id.action_share);
        Intent share = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent carries the app link as its text extra.
        assertEquals(login.getString(R.string.share_app_url), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratingOfThreeStarsOrFewerThanks() {
        BlackLoginActivity login = openLogin();
        rate(login, 2);
        assertEquals(login.getString(R.string.thanks_rate), ShadowToast.getTextOfLatestToast());
        // Ratings of three stars or fewer start nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void ratingOfMoreStarsOpensTheStoreOrItsWebPage() {
        BlackLoginActivity login = openLogin();
        rate(login, 5);
        // Five stars first go to the store through the market scheme.
        assertEquals("market://details?id=com.torrenix.diamondguide",
                shadowOf(login).getNextStartedActivity().getDataString());

        // When only an http browser answers, the market link no longer resolves and the app opens
        // the store's web address instead.
        onlyABrowserAnswers("http");
        rate(login, 5);
        assertEquals("http://play.google.com/store/apps/details?id=com.torrenix.diamondguide",
                shadowOf(login).getNextStartedActivity().getDataString());
    }

    /** Picks the item of the login's options menu. */
    private static void choose(BlackLoginActivity login, int itemId) {
        // PopupMenu is used only to get an empty Menu for onCreateOptionsMenu to fill. The popup
        // is never shown.
        Menu menu = new PopupMenu(login, null).getMenu();
        assertTrue(login.onCreateOptionsMenu(menu));
        assertTrue(login.onOptionsItemSelected(menu.findItem(itemId)));
    }

    /** Opens the rating dialog from the menu, chooses the stars and sends them. */
    private static void rate(BlackLoginActivity login, int stars) {
        choose(login, R.id.action_rate);
        AlertDialog rating = latestDialog();
        RatingBar bar = find(rating.getWindow().getDecorView(), RatingBar.class);
        // The rating dialog starts at five stars, so each test sets its own value.
        assertEquals(5, (int) bar.getRating());
        bar.setRating(stars);
        press(rating, DialogInterface.BUTTON_POSITIVE);
    }
}
