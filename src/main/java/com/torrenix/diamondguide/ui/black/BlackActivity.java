/*
 * Shows an intro screen whose text is downloaded as JSON and copied into static fields of
 * StickerApplication, which later screens also read. On first creation, or whenever those shared
 * texts are still empty, onCreate starts the nested loadText task: onPreExecute shows a blocking
 * progress dialog, doInBackground fetches and parses the JSON off the UI thread, and onPostExecute
 * dismisses the dialog and puts the intro text on screen. A recreated activity that already has
 * text only redisplays it, and onDestroy cancels a running task so it never touches a destroyed
 * view. The continue button replaces this screen with BlackLoginActivity.
 */
package com.torrenix.diamondguide.ui.black;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrenix.diamondguide.R;
import com.torrenix.diamondguide.ui.stickers.StickerApplication;
import com.torrenix.diamondguide.ui.utils.JSONParser;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlackActivity extends AppCompatActivity {

    /**
     * Performs the GET requests for the background task; the same instance serves both language
     * endpoints.
     */
    JSONParser jParser = new JSONParser();


    //URL to get JSON Array
    private static final String URL_GET_EN = "http://texts-host.example/ff3/en_ff3.json";
    /**
     * The response must hold an "app" array whose objects carry every key read in doInBackground;
     * this endpoint is requested only when the device language is Spanish.
     */
    private static final String URL_GET_ESP = "http://texts-host.example/ff3/esp_ff3.json";


    //JSON Node  names
    private static final String TAG_APP = "app";


    // JSONArray
    public static JSONArray text = null;


    /**
     * Created in onPreExecute and dismissed either in onPostExecute or in onDestroy when the task
     * is cancelled.
     */
    private ProgressDialog pDialog;
    private TextView tv_intro_text;
    private Button btn_continue_black;
    private InterstitialAd mInterstitialAd;
    /**
     * Stays null when this instance did not start a load; onCreate and onDestroy both branch on
     * that.
     */
    private loadText loadTextTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView and the findViewById calls below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black);


        // Calling async task to get json, also when the activity is recreated before it had the text
        if (savedInstanceState == null || StickerApplication.intro_text.isEmpty()) {
            // A fresh task object is needed on each load because an AsyncTask can be executed only
            // once.
            loadTextTask = new loadText();
            // execute() runs onPreExecute synchronously here on the UI thread, so pDialog is
            // already shown before onCreate continues.
            loadTextTask.execute();
        }


        // This is assigned before onCreate returns, while onPostExecute can only run later on the
        // UI thread, so the task always finds the view set.
        tv_intro_text = findViewById(R.id.tv_intro);
        // a recreated activity that loads nothing shows the text loaded before
        if (loadTextTask == null) {
            // Reuses the text a previous instance stored in StickerApplication instead of
            // downloading it again.
            tv_intro_text.setText(StickerApplication.intro_text);
        }
        btn_continue_black = findViewById(R.id.btn_continue_black);


        // The click also works while the text is still loading, although the non-cancelable dialog
        // normally covers the screen until then.
        btn_continue_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(BlackActivity.this, BlackLoginActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back on the login
                // screen does not return here.
                finish();

            }
        });


    }

    // a recreated activity loads the text itself: drop this one's task and dialog
    @Override
    protected void onDestroy() {
        // A non-null task implies onPreExecute already ran, so pDialog is non-null when it is
        // dismissed here.
        if (loadTextTask != null) {
            // Passing true interrupts the worker thread; a cancelled AsyncTask calls onCancelled
            // instead of onPostExecute, so the view of this destroyed instance is not updated.
            loadTextTask.cancel(true);
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds and loads an interstitial; every listener outcome that ends with the ad failing or
     * being closed moves on to BlackLoginActivity and finishes this screen.
     */
    private void loadAd() {
        mInterstitialAd = new InterstitialAd(this);


        // Uses the ad unit id kept in StickerApplication.
        mInterstitialAd.setAdUnitId(StickerApplication.id_interstitial_admob);

        // The registered test device receives test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {

            // If no ad can be loaded, the flow still moves on to the login screen.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.

                Intent intent = new Intent(BlackActivity.this, BlackLoginActivity.class);
                startActivity(intent);
                finish();

            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            // Closing the ad continues to the same screen as the continue button.
            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                Intent intent = new Intent(BlackActivity.this, BlackLoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {

                // The ad is shown as soon as it finishes loading, without waiting for any user
                // action.
                mInterstitialAd.show();

            }
        });

    }


/**
 * Background Async Task to load json by making http request
 * */
    class loadText extends AsyncTask<String, String, String> {

    /**
     * Before starting background thread Show Progress Dialog
     * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Logs under the tag "IntroActivity " with its trailing space.
            Log.d("IntroActivity ", "Loading text");

            pDialog = new ProgressDialog(BlackActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss the dialog by back or outside touch while
            // the download runs.
            pDialog.setCancelable(false);
            pDialog.show();

        }


    /**
     * Getting json
     * */

        @Override
        protected String doInBackground(String... args) {
            // Building Parameters
            JSONObject json;

            // An empty list means the GET carries no extra query parameters.
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

            //get JSON from url
            json = jParser.makeHttpRequest(URL_GET_EN, "GET", params);

            // getLanguage gives only the language code, so every Spanish locale (for example es_ES
            // or es_MX) matches "es".
            String language = Locale.getDefault().getLanguage();

            if ("es".equals(language)){

                // Spanish devices use the Spanish texts instead
                json = jParser.makeHttpRequest(URL_GET_ESP, "GET", params);

            }

            // no texts when the host can't be reached
            if (json == null) {
                // With no response the StickerApplication fields keep their previous values;
                // onPostExecute still runs and shows whatever intro_text already held.
                return null;
            }



            // getJSONArray and getString throw JSONException for a missing key, which ends parsing
            // at that point, so only the fields assigned before it are updated.
            try {

                //getting JSONArray
                text = json.getJSONArray(TAG_APP);

                // looping through all text
                for (int i = 0; i < text.length(); i++) {
                    //getting JSONObject
                    JSONObject t = text.getJSONObject(i);

                    // Each object in the array overwrites the same static fields, so the last
                    // object wins; with two objects, the second one's texts remain.
                    StickerApplication.intro_text = t.getString("intro_text");
                    StickerApplication.main_title= t.getString("main_title");
                    StickerApplication.attention_msg_user= t.getString("attention_msg_user");
                    StickerApplication.tv_enter_user_id= t.getString("tv_enter_user_id");
                    StickerApplication.error_msg_user= t.getString("error_msg_user");
                    StickerApplication.connect_title= t.getString("connect_title");
                    StickerApplication.connect_msg= t.getString("connect_msg");
                    StickerApplication.dialog_1= t.getString("dialog_1");
                    StickerApplication.dialog_2= t.getString("dialog_2");
                    StickerApplication.dialog_3= t.getString("dialog_3");
                    StickerApplication.dialog_4= t.getString("dialog_4");
                    StickerApplication.dialog_5= t.getString("dialog_5");
                    StickerApplication.dialog_6= t.getString("dialog_6");
                    StickerApplication.dialog_7= t.getString("dialog_7");
                    StickerApplication.dialog_8= t.getString("dialog_8");
                    StickerApplication.dialog_9= t.getString("dialog_9");
                    StickerApplication.dialog_10= t.getString("dialog_10");
                    StickerApplication.dialog_11= t.getString("dialog_11");
                    StickerApplication.dialog_12= t.getString("dialog_12");
                    StickerApplication.dialog_13= t.getString("dialog_13");
                    StickerApplication.dialog_14= t.getString("dialog_14");
                    StickerApplication.btn_now= t.getString("btn_now");
                    StickerApplication.info_max_msg= t.getString("info_max_msg");
                    StickerApplication.attention_msg_transfer= t.getString("attention_msg_transfer");
                    StickerApplication.g_and_d_warning= t.getString("g_and_d_warning");
                    StickerApplication.gen_g_and_d_text= t.getString("gen_g_and_d_text");
                    StickerApplication.conn= t.getString("conn");
                    StickerApplication.check_tittle= t.getString("check_tittle");
                    StickerApplication.check_msg= t.getString("check_msg");
                    StickerApplication.completed_msg= t.getString("completed_msg");
                    StickerApplication.wait_time_text= t.getString("wait_time_text");
                    StickerApplication.rate_wait_time_text= t.getString("rate_wait_time_text");
                    StickerApplication.error_validate_dialog= t.getString("error_validate_dialog");
                    StickerApplication.seconds_text= t.getString("seconds_text");
                    StickerApplication.completed= t.getString("completed");
                    StickerApplication.how_works= t.getString("how_works");
                    StickerApplication.how_features= t.getString("how_features");
                    StickerApplication.how_upgrade= t.getString("how_upgrade");
                    StickerApplication.how_anonimous= t.getString("how_anonimous");
                    StickerApplication.how_works_text= t.getString("how_works_text");
                    StickerApplication.how_features_text= t.getString("how_features_text");
                    StickerApplication.how_upgrade_text= t.getString("how_upgrade_text");
                    StickerApplication.how_anonimous_text= t.getString("how_anonimous_text");




                }
            } catch (JSONException e) {
                // The error is only printed, and the task finishes normally.
                e.printStackTrace();
            }

            // The result is always null and onPostExecute ignores its argument.
            return null;
        }

        /**
         * After completing background task Update text view and Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // Dismiss the progress dialog after text are loaded
            pDialog.dismiss();
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                public void run() {
                    // Shows the loaded intro text; on failure this is the previous value, which
                    // may be empty.
                    tv_intro_text.setText(StickerApplication.intro_text);

                }
            });

        }

    }


}
