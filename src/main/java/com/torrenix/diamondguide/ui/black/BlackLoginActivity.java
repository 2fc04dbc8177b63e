/*
 * Holds the main menu reached after the intro: the user enters a name, confirms a warning, waits
 * through a two-second progress dialog, and moves on to GeneratorActivity with the name saved in
 * the "MyData" preferences. Every navigation here goes through one shared interstitial. If it is
 * loaded, it is shown and given a listener whose onAdClosed requests a new ad and then opens the
 * target screen; otherwise the target opens at once. Dialog texts come from the StickerApplication
 * fields filled by BlackActivity. The options menu opens the privacy policy, a share sheet or a
 * rating dialog, and a high rating opens the store listing.
 */
package com.torrenix.diamondguide.ui.black;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torrenix.diamondguide.R;
import com.torrenix.diamondguide.ui.DiamondConversorActivity;
import com.torrenix.diamondguide.ui.FreeFireTipsActivity;
import com.torrenix.diamondguide.ui.stickers.EntryActivity;
import com.torrenix.diamondguide.ui.stickers.StickerApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.Arrays;

public class BlackLoginActivity extends AppCompatActivity implements RatingDialogListener {

    /**
     * One ad object for all buttons: each tap sets its own listener, so the destination after
     * closing is always the one tapped last.
     */
    private InterstitialAd mInterstitialAd;

    private EditText et_user_name;
    /**
     * Starts as the saved name from preferences and is replaced by the typed text on each continue
     * tap.
     */
    private String userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_login);

        //LOAD ADMOB

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(StickerApplication.id_interstitial_admob);
        // This first request has no test device; every reload after an ad closes adds one.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        //BAR MENU INFERIOR

        BottomNavigationView navView = findViewById(R.id.nav_view);

        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_dashboard:


                        // If the ad is not loaded yet (still loading or failed), the else branch
                        // navigates immediately, so no tap is ever blocked by ads.
                        if (mInterstitialAd.isLoaded()) {

                            mInterstitialAd.show();

                            // The listener is attached right after show() on the UI thread, before
                            // the user can close the ad, so onAdClosed still reaches it.
                            mInterstitialAd.setAdListener(new AdListener() {

                                @Override
                                public void onAdClosed() {

                                    // Load the next interstitial.
                                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

                                    // Requests a fresh ad because a shown interstitial cannot be
                                    // shown again; the next tap falls into the else branch until
                                    // this load completes.
                                    mInterstitialAd.loadAd(adRequest);

                                    Intent intent = new Intent(BlackLoginActivity.this, FreeFireTipsActivity.class);
                                    startActivity(intent);
                                    return;
                                }
                            });
                        } else {

                            // The tips screen is stacked on top without finishing this one, so
                            // back returns to this menu.
                            Intent intent = new Intent(BlackLoginActivity.this, FreeFireTipsActivity.class);
                            startActivity(intent);
                        }

                        break;
                    case R.id.navigation_notifications:


                        // Same ad-then-navigate pattern, leading to DiamondConversorActivity.
                        if (mInterstitialAd.isLoaded()) {

                            mInterstitialAd.show();

                            mInterstitialAd.setAdListener(new AdListener() {

                                @Override
                                public void onAdClosed() {

                                    // Load the next interstitial.
                                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

                                    mInterstitialAd.loadAd(adRequest);

                                    Intent intent = new Intent(BlackLoginActivity.this, DiamondConversorActivity.class);
                                    startActivity(intent);
                                    return;
                                }
                            });
                        } else {

                            Intent intent = new Intent(BlackLoginActivity.this, DiamondConversorActivity.class);
                            startActivity(intent);
                        }

                        break;

                    case R.id.navigation_stickers:


                        // Same ad-then-navigate pattern, leading to EntryActivity.
                        if (mInterstitialAd.isLoaded()) {

                            mInterstitialAd.show();

                            mInterstitialAd.setAdListener(new AdListener() {

                                @Override
                                public void onAdClosed() {

                                    // Load the next interstitial.
                                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

                                    mInterstitialAd.loadAd(adRequest);

                                    Intent intent = new Intent(BlackLoginActivity.this, EntryActivity.class);
                                    startActivity(intent);
                                    return;
                                }
                            });
                        } else {

                            Intent intent = new Intent(BlackLoginActivity.this, EntryActivity.class);
                            startActivity(intent);
                        }

                        break;


                }
                // Returning true for every item lets the bar mark the tapped item as selected.
                return true;
            }
        });

        // Load the saved user name
        SharedPreferences pref1 = getSharedPreferences("MyData", Context.MODE_PRIVATE);
        // Returns the empty string when no name has been saved yet.
        userName = pref1.getString("userName", "");


        Button btn_instructions = findViewById(R.id.btn_instructions);

        btn_instructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same ad-gated pattern as the bottom bar, leading to InstructionsActivity.
                if (mInterstitialAd.isLoaded()) {


                    mInterstitialAd.show();

                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {

                            // Load the next interstitial.
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

                            mInterstitialAd.loadAd(adRequest);

                            Intent intent = new Intent(BlackLoginActivity.this, InstructionsActivity.class);
                            startActivity(intent);
                            return;
                        }
                    });
                } else {

                    Intent intent = new Intent(BlackLoginActivity.this, InstructionsActivity.class);
                    startActivity(intent);
                }

            }
        });


        Button btn_continue = findViewById(R.id.btn_continue);
        et_user_name = findViewById(R.id.et_user_name);


        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                userName = et_user_name.getText().toString();

                // The regex "" matches only the empty string, so a name made only of spaces passes
                // as valid.
                if (userName.matches("")) {

                    AlertDialog alertDialog = new AlertDialog.Builder(BlackLoginActivity.this).create();
                    alertDialog.setTitle(getString(R.string.error));
                    // Uses downloaded text; if loading failed this holds whatever
                    // StickerApplication already had.
                    alertDialog.setMessage(StickerApplication.error_msg_user);


                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();

                                }
                            });

                    alertDialog.show();

                } else {

                    AlertDialog alertDialog = new AlertDialog.Builder(BlackLoginActivity.this).create();
                    alertDialog.setTitle(getString(R.string.attention));
                    alertDialog.setMessage(StickerApplication.attention_msg_user);


                    // The negative button, labelled OK, is the only way forward; dismissing the
                    // dialog any other way leaves the user on this screen.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int which) {


                                    final ProgressDialog pd = new ProgressDialog(BlackLoginActivity.this);
                                    // Not cancelable, so the two-second wait always runs to the
                                    // end.
                                    pd.setCancelable(false);
                                    pd.setTitle(StickerApplication.connect_title);
                                    pd.setMessage(StickerApplication.connect_msg);
                                    pd.show();

                                    // Create a Handler
                                    final Handler handler = new Handler();
                                    // create a Runnable
                                    Runnable r = new Runnable() {
                                        public void run() {
                                            // Removes the connecting dialog before any ad or the
                                            // next screen appears.
                                            pd.cancel();

                                            if (mInterstitialAd.isLoaded()) {

                                                mInterstitialAd.show();

                                                mInterstitialAd.setAdListener(new AdListener() {

                                                    @Override
                                                    public void onAdClosed() {

                                                        // Load the next interstitial.
                                                        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

                                                        mInterstitialAd.loadAd(adRequest);

                                                        Intent intent = new Intent(BlackLoginActivity.this, GeneratorActivity.class);
                                                        startActivity(intent);
                                                        // Finishing here means back from GeneratorActivity
                                                        // skips this menu, unlike the other navigations.
                                                        finish();
                                                    }
                                                });
                                            } else {

                                                Intent intent = new Intent(BlackLoginActivity.this, GeneratorActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }


                                        }
                                    };

                                    // post a delayed Runnable with delay of 2 seconds while the progress dialog is shown
                                    handler.postDelayed(r, 2 * 1000);
                                    // Runs right after the runnable is posted, so the name is
                                    // saved before the delayed step runs.
                                    SharedPreferences pref = getSharedPreferences("MyData", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("userName", userName);
                                    // commit writes to disk synchronously on the UI thread and
                                    // returns a success flag.
                                    editor.commit();


                                    return;
                                }
                            });


                    alertDialog.show();
                }
            }
        });

    }

    // Menu icons are inflated just as they were with actionbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_policy) {
            privacyPolicyApp();
            return true;
        } else if (id == R.id.action_rate) {
            rating();
            return true;
        } else if (id == R.id.action_share) {
            shareApp();
            return true;
        } else {

            // Unknown items go to the default handling, which returns false unless the platform
            // consumes them.
            return super.onOptionsItemSelected(item);
        }
    }

    private void privacyPolicyApp() {


        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);

        // BROWSABLE narrows the targets to apps that can open a link from a browser, typically a
        // web browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);

        // The policy address comes from a string resource, so it can be changed without touching
        // code.
        intent.setData(Uri.parse(getString(R.string.privacy_policy_url)));

        startActivity(intent);

    }


    public void shareApp() {
        // ACTION_SEND with text/plain lets the user pick any app that accepts plain text.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_url));
        share.setType("text/plain");
        startActivity(share);

    }

    public void rating() {
        // The five note descriptions label stars 1 to 5 in order, and the dialog starts at 5; its
        // buttons call back into the RatingDialogListener methods of this activity.
        new AppRatingDialog.Builder()
                .setPositiveButtonText(R.string.send_rate)
                .setNegativeButtonText(R.string.cancel)
                .setNeutralButtonText(R.string.reming)
                .setNoteDescriptions(Arrays.asList("Muy mala", "No me gusta", "Bien", "Muy bien", "Excelente"))
                .setDefaultRating(5)
                .setTitle("Rate Guide for Free Fire")
                .setDescription(R.string.rating)
                .setHint(R.string.leave_a_comment)
                .create(this)
                .show();
    }


    @Override
    public void onPositiveButtonClicked(int rate, String comment) {


        // Ratings 1 to 3 end with a thank-you toast; 4 or 5 opens the store, so rate 3 shows the
        // toast and rate 4 opens the listing.
        if (rate <= 3) {

            Toast.makeText(this, R.string.thanks_rate, Toast.LENGTH_LONG).show();

        } else {

            // The market scheme opens the store app directly on this package's page.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store out of this back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Used when no app handles the market scheme; the web listing opens in a browser
                // instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
    }

    /**
     * Cancelling only closes the rating dialog.
     */
    @Override
    public void onNegativeButtonClicked() {
    }

    /**
     * The reminder button likewise only closes the dialog, and nothing is scheduled.
     */
    @Override
    public void onNeutralButtonClicked() {
    }


}
