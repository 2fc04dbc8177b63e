/*
 * Application subclass that initializes Fresco image loading once when the process starts. It also
 * holds mutable static strings and one int that are shared app-wide, starting empty or at zero.
 * Readers such as FreeFireAdapter get whatever value has been stored at the moment they read.
 */
package com.torrenix.diamondguide.ui.stickers;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class StickerApplication extends Application {
    /**
     * Text slots for dialogs and screens. Being static, they last only as long as the process and
     * return to empty when a new process starts.
     */
    public static String dialog_1 = "";
    public static String dialog_2 = "";
    public static String dialog_3 = "";
    public static String dialog_4 = "";
    public static String dialog_5 = "";
    public static String dialog_6 = "";
    public static String dialog_7 = "";
    public static String dialog_8 = "";
    public static String dialog_9 = "";
    public static String dialog_10 = "";
    public static String dialog_11 = "";
    public static String dialog_12 = "";
    public static String dialog_13 = "";
    public static String dialog_14 = "";
    public static String intro_text = "";
    public static String conn = "";
    public static String error_msg_user = "";
    public static String attention_msg_user = "";
    public static String attention_msg_transfer = "";
    public static String completed = "";
    public static String main_title = "";
    public static String info_max_msg = "";
    public static String error_validate_dialog = "";
    public static String connect_title = "";
    public static String btn_now = "";
    public static String seconds_text = "";
    public static String wait_time_text = "";
    public static String rate_wait_time_text = "";
    public static String g_and_d_warning = "";
    public static String gen_g_and_d_text = "";
    public static String tv_enter_user_id = "";
    public static String completed_msg = "";
    public static String how_works = "";
    public static String how_features = "";
    public static String how_anonimous = "";
    public static String how_upgrade = "";
    public static String how_works_text = "";
    public static String how_features_text = "";
    public static String how_anonimous_text = "";
    public static String how_upgrade_text = "";
    public static String connect_msg = "";
    public static String check_tittle = "";
    public static String check_msg = "";
    /**
     * Starts at 0. Like the strings, it is not saved and returns to 0 in a new process.
     */
    public static int bow = 0;
    /**
     * FreeFireAdapter reads id_interstitial_admob whenever it creates a view holder, so a value
     * stored later affects only holders created after that point.
     */
    public static String id_interstitial_admob = "";
    public static String id_interstitial_facebook = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco must be initialized before its drawee views are inflated. Running it in
        // Application.onCreate does this before any activity starts.
        Fresco.initialize(this);
    }
}
