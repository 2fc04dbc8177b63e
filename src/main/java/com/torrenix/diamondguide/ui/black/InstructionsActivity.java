package com.torrenix.diamondguide.ui.black;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.torrenix.diamondguide.R;
import com.torrenix.diamondguide.ui.stickers.StickerApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InstructionsActivity extends AppCompatActivity {
    // Views:
    private CardView card_view1, card_view2, card_view3, card_view4;
    private TextView info_text_1, info_text_2, info_text_3, info_text_4;
    //interstitial
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(StickerApplication.id_interstitial_admob);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        info_text_1 = findViewById(R.id.info_text_1);
        info_text_2 = findViewById(R.id.info_text_2);
        info_text_3 = findViewById(R.id.info_text_3);
        info_text_4 = findViewById(R.id.info_text_4);

        info_text_1.setText(StickerApplication.how_works);
        info_text_2.setText(StickerApplication.how_features);
        info_text_3.setText(StickerApplication.how_upgrade);
        info_text_4.setText(StickerApplication.how_anonimous);

        card_view1 = findViewById(R.id.card_view1);
        card_view2 = findViewById(R.id.card_view2);
        card_view3 = findViewById(R.id.card_view3);
        card_view4 = findViewById(R.id.card_view4);


        card_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                            mInterstitialAd.loadAd(adRequest);
                            Intent intent = new Intent(getBaseContext(), InstructionsDetailsActivity.class);
                            intent.putExtra("ID", "1");
                            startActivity(intent);
                            finish(); //Kill actual activity
                        }
                    });
                } else {
                    Intent intent = new Intent(getBaseContext(), InstructionsDetailsActivity.class);
                    intent.putExtra("ID", "1");
                    startActivity(intent);
                    finish(); //Kill actual activity
                }
            }
        });

        card_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                            mInterstitialAd.loadAd(adRequest);
                            Intent intent = new Intent(getBaseContext(), InstructionsDetailsActivity.class);
                            intent.putExtra("ID", "2");
                            startActivity(intent);
                            finish(); //Kill actual activity
                        }
                    });
                } else {
                    Intent intent = new Intent(getBaseContext(), InstructionsDetailsActivity.class);
                    intent.putExtra("ID", "2");
                    startActivity(intent);
                    finish(); //Kill actual activity
                }

            }
        });

        card_view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                            mInterstitialAd.loadAd(adRequest);
                            Intent intent = new Intent(getBaseContext(), InstructionsDetailsActivity.class);
                            intent.putExtra("ID", "3");
                            startActivity(intent);
                            finish(); //Kill actual activity
                        }
                    });
                } else {
                    Intent intent = new Intent(getBaseContext(), InstructionsDetailsActivity.class);
                    intent.putExtra("ID", "3");
                    startActivity(intent);
                    finish(); //Kill actual activity
                }
            }
        });

        card_view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                            mInterstitialAd.loadAd(adRequest);
                            Intent intent = new Intent(getBaseContext(), InstructionsDetailsActivity.class);
                            intent.putExtra("ID", "4");
                            startActivity(intent);
                            finish(); //Kill actual activity
                        }
                    });
                } else {
                    Intent intent = new Intent(getBaseContext(), InstructionsDetailsActivity.class);
                    intent.putExtra("ID", "4");
                    startActivity(intent);
                    finish(); //Kill actual activity
                }
            }
        });
    }

    // go back to the previous activity when press on back button from the action bar
    @Override
    public boolean onSupportNavigateUp() {
        // finish current activity and go to previous
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();//finish actual activity and go to previous
    }
}
