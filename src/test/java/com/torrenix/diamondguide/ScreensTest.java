/*
 * Tests the screens reached from the login: the instruction cards and their details, the tip list
 * and a tip's page, the converter, the sticker list, and the dashboard view model. Most tests
 * build their activity directly with Robolectric, then idle the main looper so the RecyclerView
 * lays out its rows before they are counted. The instructions test runs startApp first, because
 * the card and detail texts are read from StickerApplication fields.
 */
package com.torrenix.diamondguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torrenix.diamondguide.ui.DiamondConversorActivity;
import com.torrenix.diamondguide.ui.FreeFireTipsActivity;
import com.torrenix.diamondguide.ui.FreeFireTipsViewActivity;
import com.torrenix.diamondguide.ui.black.InstructionsActivity;
import com.torrenix.diamondguide.ui.black.InstructionsDetailsActivity;
import com.torrenix.diamondguide.ui.dashboard.DashboardViewModel;
import com.torrenix.diamondguide.ui.stickers.EntryActivity;
import com.torrenix.diamondguide.ui.stickers.StickerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

    @Test
    public void instructionCardOpensItsDetailsAndBackReopensTheCards() {
        // This loads the texts the cards and details read, so they are not empty.
        startApp();
        InstructionsActivity instructions = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
        assertEquals(StickerApplication.how_upgrade,
                ((TextView) instructions.findViewById(R.id.info_text_3)).getText().toString());

        // Card 3 sends the ID that the details screen turns into index 2, the upgrade entry.
        instructions.findViewById(R.id.card_view3).performClick();
        assertTrue(instructions.isFinishing());
        InstructionsDetailsActivity details = next(instructions, InstructionsDetailsActivity.class);
        assertEquals(StickerApplication.how_upgrade,
                ((TextView) details.findViewById(R.id.tv_details_title)).getText().toString());
        assertEquals(StickerApplication.how_upgrade_text,
                ((TextView) details.findViewById(R.id.tv_details_text)).getText().toString());

        // Back on the details screen finishes it and starts a new card list.
        details.onBackPressed();
        assertTrue(details.isFinishing());
        next(details, InstructionsActivity.class);
    }

    @Test
    public void tipsListEveryTitleAndATappedTipOpensItsPage() {
        FreeFireTipsActivity tips = Robolectric.buildActivity(FreeFireTipsActivity.class).setup().get();
        RecyclerView list = tips.findViewById(R.id.rv_free_fire_tips);
        ShadowLooper.idleMainLooper();
        String[] titles = tips.getResources().getStringArray(R.array.tip_titles);
        // Every tip must be laid out as a row, so the list's child count equals the number of
        // titles.
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i)).getText().toString());
        }

        list.getChildAt(1).performClick();
        WebView page = next(tips, FreeFireTipsViewActivity.class).findViewById(R.id.wv_free_fire_tip);
        // Row 1 must open tip_urls[1], which shows that titles and URLs stay paired by position.
        assertEquals(tips.getResources().getStringArray(R.array.tip_urls)[1], shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void converterGivesDiamondsForTheAmountAndAnErrorForNone() {
        DiamondConversorActivity converter = Robolectric.buildActivity(DiamondConversorActivity.class).setup().get();
        EditText money = converter.findViewById(R.id.et_money);
        TextView diamonds = converter.findViewById(R.id.tv_diamonds);

        money.setText("5");
        converter.findViewById(R.id.btn_convert).performClick();
        // Together, 5 and 2.5 check that the resource rate is applied and the result rounded. 2.5
        // must give exactly half of what 5 gives.
        assertEquals("500", diamonds.getText().toString());
        money.setText("2.5");
        converter.findViewById(R.id.btn_convert).performClick();
        assertEquals("250", diamonds.getText().toString());

        money.setText("");
        converter.findViewById(R.id.btn_convert).performClick();
        AlertDialog error = latestDialog();
        assertEquals("Error", title(error));
        assertEquals(converter.getString(R.string.error_amount), message(error));
        // An empty field gives the error dialog and an empty result, not a zero.
        assertEquals("", diamonds.getText().toString());
    }

    @Test
    public void stickersListOneRowPerAssetAndUpFinishes() throws Exception {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        RecyclerView list = entry.findViewById(R.id.sticker_list);
        ShadowLooper.idleMainLooper();
        // The BottomFadingRecyclerView must keep its vertical fading edge turned on.
        assertTrue(list.isVerticalFadingEdgeEnabled());
        String[] stickers = entry.getAssets().list("stickers");
        assertTrue(stickers.length > 0);
        assertEquals(stickers.length, list.getChildCount());
        for (int i = 0; i < stickers.length; i++) {
            PipelineDraweeController controller =
                    (PipelineDraweeController) ((SimpleDraweeView) list.getChildAt(i)).getController();
            // isSameImageRequest compares each row's request with a new controller built for the
            // expected asset URI.
            assertTrue(controller.isSameImageRequest(Fresco.newDraweeControllerBuilder()
                    .setUri("asset:///stickers/" + stickers[i]).build()));
        }

        // Up on the sticker screen returns true and finishes it.
        assertTrue(entry.onSupportNavigateUp());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void dashboardTextReachesItsObserver() {
        List<String> seen = new ArrayList<>();
        new DashboardViewModel().getText().observeForever(seen::add);
        // observeForever delivers the current value immediately, so the first element is the
        // initial text.
        assertEquals("This is dashboard fragment", seen.get(0));
    }
}
