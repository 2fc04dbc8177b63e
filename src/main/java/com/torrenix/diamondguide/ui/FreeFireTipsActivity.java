/*
 * Builds the tip list from two string-array resources and shows it in a vertical RecyclerView.
 * Titles and URLs are paired by index into FreeFireData items. FreeFireAdapter receives the
 * activity as its context together with the finished list, and it opens a tip's page from there.
 */
package com.torrenix.diamondguide.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrenix.diamondguide.R;
import com.torrenix.diamondguide.ui.data.FreeFireAdapter;
import com.torrenix.diamondguide.ui.data.FreeFireData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tips of the tip_titles and tip_urls arrays, which hold the same number of items.
 */
public class FreeFireTipsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_fire_tips);

        String[] titles = getResources().getStringArray(R.array.tip_titles);
        String[] urls = getResources().getStringArray(R.array.tip_urls);
        List<FreeFireData> ffiresList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Pairing is by position: title i goes with URL i, which is how a tapped row finds its
            // page.
            ffiresList.add(new FreeFireData(titles[i], urls[i]));
        }

        RecyclerView rv_free_fire_tips = findViewById(R.id.rv_free_fire_tips);
        // A RecyclerView with no layout manager lays out no rows, so this must be set for the list
        // to appear.
        rv_free_fire_tips.setLayoutManager(new LinearLayoutManager(this));
        rv_free_fire_tips.setAdapter(new FreeFireAdapter(this, ffiresList));
    }
}
