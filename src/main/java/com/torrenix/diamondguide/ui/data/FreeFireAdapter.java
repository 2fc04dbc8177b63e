/*
 * Binds a list of title and URL entries to RecyclerView rows. Tapping a row starts
 * FreeFireTipsViewActivity with that entry's URL under the "freefire_url" extra. An interstitial
 * ad is created and starts loading whenever a view holder is created. If that ad has finished
 * loading when a row is tapped, the ad is shown first and the activity starts only after it is
 * closed. Otherwise the activity starts at once. The ad unit id comes from a static field on
 * StickerApplication and is read when each holder is created.
 */
package com.torrenix.diamondguide.ui.data;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrenix.diamondguide.R;
import com.torrenix.diamondguide.ui.FreeFireTipsViewActivity;
import com.torrenix.diamondguide.ui.stickers.StickerApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class FreeFireAdapter extends RecyclerView.Adapter<FreeFireAdapter.MyViewHolder> {


    /**
     * Stored as passed, not copied, so later changes by the caller show up in getItemCount and in
     * binding.
     */
    private List<FreeFireData> ffiresList;
    private Context context;
    /**
     * Replaced each time onCreateViewHolder runs, so passData always acts on the most recently
     * created ad.
     */
    private InterstitialAd mInterstitialAd;


    public FreeFireAdapter(Context context,List<FreeFireData> ffiresList) {
        this.ffiresList = ffiresList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tip_title;

        public MyViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            tip_title = view.findViewById(R.id.tv_free_fire_tip);

        }

        @Override
        public void onClick(View v) {
            // Read at tap time rather than bind time, so it reflects the row's current place in
            // the adapter.
            int position = getAdapterPosition();

            passData(position);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row, parent, false);

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(StickerApplication.id_interstitial_admob);
        // Loading is asynchronous; isLoaded in passData stays false until it completes.
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FreeFireData ffireData= ffiresList.get(position);
        holder.tip_title.setText(ffireData.getFFire_title());
    }

    @Override
    public int getItemCount() {
        return ffiresList.size();
    }

    // Shows the interstitial if one is ready and opens the tip once it is closed; otherwise opens the tip directly.
    private void passData(int position){
        // If no ad is ready yet, the tip opens with no delay.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // The listener captures position, so the tip opened after the ad is the one that was
            // tapped.
            mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed(){
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .build();
                    // Requests a fresh ad so a later tap can show one again, since a shown
                    // interstitial cannot be shown twice.
                    mInterstitialAd.loadAd(adRequest);
                    Intent intent = new Intent(context, FreeFireTipsViewActivity.class);
                    intent.putExtra("freefire_url", ffiresList.get(position).getFFire_url());
                    context.startActivity(intent);
                }
            });
        } else {
            Intent intent = new Intent(context, FreeFireTipsViewActivity.class);
            intent.putExtra("freefire_url", ffiresList.get(position).getFFire_url());
            context.startActivity(intent);
        }
    }
}
