package com.torrenix.diamondguide.ui.stickers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torrenix.diamondguide.R;

import java.io.IOException;

/**
 * Lists the sticker images that ship in the assets' stickers folder.
 */
public class EntryActivity extends BaseActivity {

    /**
     * The same constant lists the assets and builds each image URI, so the two always name the
     * same folder.
     */
    private static final String STICKERS_FOLDER = "stickers";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String[] stickers;
        try {
            stickers = getAssets().list(STICKERS_FOLDER);
        } catch (IOException e) {
            // A failed listing is treated like an empty folder, so both cases end in the same
            // dialog.
            stickers = null;
        }
        if (stickers == null || stickers.length == 0) {
            MessageDialogFragment.newInstance(R.string.error, getString(R.string.no_stickers))
                    .show(getSupportFragmentManager(), "no_stickers");
            // Returning here leaves the list with no layout manager and no adapter, so it shows
            // nothing.
            return;
        }

        BottomFadingRecyclerView sticker_list = findViewById(R.id.sticker_list);
        sticker_list.setLayoutManager(new LinearLayoutManager(this));
        sticker_list.setAdapter(new StickerAdapter(stickers));
    }

    private static class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final String[] stickers;

        /**
         * The adapter keeps the array it is given and reads it for both the count and each row's
         * URI.
         */
        StickerAdapter(String[] stickers) {
            this.stickers = stickers;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_row, parent, false);
            // An empty anonymous holder is enough because rows hold no extra view references.
            // Binding works directly on itemView.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((SimpleDraweeView) holder.itemView).setImageURI("asset:///" + STICKERS_FOLDER + "/" + stickers[position]);
        }

        @Override
        public int getItemCount() {
            // There is one row for each asset name listed.
            return stickers.length;
        }
    }
}
