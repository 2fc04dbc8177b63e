/*
 * Shows the title and body of one instruction card, chosen by the intent's "ID" extra. It sends
 * both up and back to a newly started card list. The texts are static fields of StickerApplication
 * held in two parallel arrays, so index i of one goes with index i of the other.
 */
package com.torrenix.diamondguide.ui.black;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrenix.diamondguide.R;
import com.torrenix.diamondguide.ui.stickers.StickerApplication;

public class InstructionsDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions_details);
        // This shows the up arrow, and pressing it calls onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tv_details_title = findViewById(R.id.tv_details_title);
        TextView tv_details_text = findViewById(R.id.tv_details_text);

        // The ID is the number of the card clicked in InstructionsActivity, in the order of its cards
        String[] titles = {StickerApplication.how_works, StickerApplication.how_features,
                StickerApplication.how_upgrade, StickerApplication.how_anonimous};
        String[] texts = {StickerApplication.how_works_text, StickerApplication.how_features_text,
                StickerApplication.how_upgrade_text, StickerApplication.how_anonimous_text};
        // The extra is a string that counts from 1: "3" selects index 2, the upgrade card, which
        // is what ScreensTest checks.
        int card = Integer.parseInt(getIntent().getStringExtra("ID")) - 1;
        tv_details_title.setText(titles[card]);
        tv_details_text.setText(texts[card]);
    }

    // go back to the instructions, which finished itself when it opened this activity
    @Override
    public boolean onSupportNavigateUp() {
        // A new InstructionsActivity is started instead of returning to an existing one. This
        // screen then finishes so it does not stay below the list.
        Intent myIntent = new Intent(this, InstructionsActivity.class);
        startActivity(myIntent);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as up, so both of them start the list and finish this screen.
        onSupportNavigateUp();
    }
}
