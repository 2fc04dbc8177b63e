/*
 * Opens a single WebView screen and loads the address read from the starting intent once, during
 * onCreate. Nothing else is kept or shown.
 */
package com.torrenix.diamondguide.ui;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrenix.diamondguide.R;

/**
 * Shows the page of the tip that FreeFireAdapter passes as "freefire_url".
 */
public class FreeFireTipsViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_fire_tips_view);

        WebView wv_free_fire_tip = findViewById(R.id.wv_free_fire_tip);
        // The page loads only in onCreate, so a recreated activity reloads it from the same
        // intent.
        wv_free_fire_tip.loadUrl(getIntent().getStringExtra("freefire_url"));
    }
}
