package com.torrenix.diamondguide.ui.black;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torrenix.diamondguide.R;
import com.torrenix.diamondguide.ui.stickers.StickerApplication;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.Arrays;
import java.util.Random;

public class GeneratorActivity extends AppCompatActivity implements RatingDialogListener {

    private String userName = "";

    private Button btn_info_diamonds, btn_now;
    private EditText et_diamonds;
    private AlertDialog dialog;
    private ProgressDialog progressDialog;
    private Thread progressThread;

    Boolean validate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //get user name from local storage
        SharedPreferences prefs = getSharedPreferences("MyData", Context.MODE_PRIVATE);
        userName = prefs.getString("userName", "");

        btn_info_diamonds = findViewById(R.id.btn_info_diamonds);
        btn_info_diamonds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(GeneratorActivity.this);
                AlertDialog dialog = builder.create();
                dialog.setTitle(GeneratorActivity.this.getString(R.string.info));
                dialog.setMessage(StickerApplication.info_max_msg);
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, GeneratorActivity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, GeneratorActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse(GeneratorActivity.this.getString(R.string.url_other_app1));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GeneratorActivity.this.getString(R.string.url_other_app2))));
                        }
                    }
                });
                dialog.show();
            }
        });
        //Cantidad de diamantes introducida por el usuario
        et_diamonds = findViewById(R.id.et_diamonds);


        btn_now = findViewById(R.id.btn_now);
        btn_now.setText(StickerApplication.btn_now);
        btn_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!et_diamonds.getText().toString().isEmpty()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(GeneratorActivity.this);
                    alertDialog.setTitle(R.string.attention);
                    alertDialog.setMessage(StickerApplication.attention_msg_transfer);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            generateAction();
                        }
                    });

                    alertDialog.setNegativeButton(GeneratorActivity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                } else {

                    AlertDialog dialog = new AlertDialog.Builder(GeneratorActivity.this).create();
                    dialog.setTitle(R.string.error);
                    dialog.setMessage(StickerApplication.g_and_d_warning);
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    //region Generate
    //*******************************************//
    private void generateAction() {

        progressDialog = new ProgressDialog(GeneratorActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(StickerApplication.gen_g_and_d_text);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(StickerApplication.conn);
        progressDialog.show();

        // Start long running operation in a background thread
        progressThread = new Thread(new Runnable() {
            public void run() {
                int progress = 0;
                while (progress < 100) {
                    try {
                        Thread.sleep(getRandomMilliseconds(180, 420));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    // Update the progress bar
                    progress++;
                    runOnUiThread(new Runnable() {
                        public void run() {

                            progressDialog.incrementProgressBy(1);
                            if (progressDialog.getProgress() > 2 && progressDialog.getProgress() < 8) {

                                progressDialog.setMessage(StickerApplication.dialog_1);

                            } else if (progressDialog.getProgress() > 8 && progressDialog.getProgress() < 16) {
                                progressDialog.setMessage(StickerApplication.dialog_2);
                            } else if (progressDialog.getProgress() > 16 && progressDialog.getProgress() < 26) {

                                progressDialog.setMessage(StickerApplication.dialog_3 + " " + userName);
                            } else if (progressDialog.getProgress() > 26 && progressDialog.getProgress() < 31) {

                                progressDialog.setMessage(StickerApplication.dialog_4);
                            } else if (progressDialog.getProgress() > 31 && progressDialog.getProgress() < 39) {

                                progressDialog.setMessage(StickerApplication.dialog_5);
                            } else if (progressDialog.getProgress() > 39 && progressDialog.getProgress() < 47) {

                                progressDialog.setMessage(StickerApplication.dialog_6);
                            } else if (progressDialog.getProgress() > 47 && progressDialog.getProgress() < 53) {

                                progressDialog.setMessage(StickerApplication.dialog_7);
                            } else if (progressDialog.getProgress() > 71 && progressDialog.getProgress() < 78) {

                                progressDialog.setMessage(GeneratorActivity.this.getString(R.string.add) + " " + et_diamonds.getText().toString() + " " + StickerApplication.dialog_10 + " " + userName);
                            } else if (progressDialog.getProgress() > 78 && progressDialog.getProgress() < 83) {

                                progressDialog.setMessage(et_diamonds.getText().toString() + " " + StickerApplication.dialog_11);
                            } else if (progressDialog.getProgress() > 83 && progressDialog.getProgress() < 87) {

                                progressDialog.setMessage(StickerApplication.dialog_12);
                            } else if (progressDialog.getProgress() > 87 && progressDialog.getProgress() < 100) {

                                progressDialog.setMessage(StickerApplication.dialog_13);
                            }

                        }
                    });
                }

                // Progress done
                progressDialog.dismiss();
                // show verification dialog
                showVerificationCheckDialog();
            }
        });
        progressThread.start();
        //***********************************
    }
    //endregion

    //region Verification  after transference dialog
    //Creation Dialog verification
    public void showVerificationCheckDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                // the activity may have been destroyed while the progress ran
                if (isDestroyed()) {
                    return;
                }

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(GeneratorActivity.this);
                alertDialog.setTitle(StickerApplication.check_tittle);
                alertDialog.setMessage(StickerApplication.check_msg);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(R.string.check, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        //set a variable to true, to allow that the dialog validation can only be ran
                        //if the user click on check of the currently dialog
                        validate = true;
                        //set timer to continue with the process 5 seconds after check button from
                        //currently dialog has been clicked
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed()) {
                                    validateDialog();
                                }
                            }
                        };

                        Handler handler = new Handler();
                        handler.postDelayed(runnable, 5000);
                    }
                });

                alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        validateDialog();
                    }
                });

                //inflate second background layout to display counter number on dialog
                LayoutInflater inflater = LayoutInflater.from(GeneratorActivity.this);
                View subView = inflater.inflate(R.layout.ly_background, null);
                final TextView counterText = subView.findViewById(R.id.counterText);

                // Create CountDownTimer of 20 Seconds with a step of 1 second
                final CountDownTimer countDownTimer = new CountDownTimer(20000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        // show remaining time
                        counterText.setText(getString(R.string.have_text) + " " + millisUntilFinished / 1000 + " " + StickerApplication.seconds_text);

                    }

                    public void onFinish() {

                        // restart the countdown, until the dialog closes
                        start();

                    }
                }.start();

                dialog = alertDialog.create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        countDownTimer.cancel();
                    }
                });
                // enable cancel button after 20 seconds
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
                    }
                }, 20000);

                dialog.setView(subView);

                dialog.show();
                dialog.setCancelable(false);
                // disable cancel button until the timer ends
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
            }
        });
    }

    private void validateDialog() {
        //Mensaje de validacion si presiono sobre el boton de verificar
        if (!validate) {
            Toast.makeText(getApplicationContext(), StickerApplication.error_validate_dialog, Toast.LENGTH_SHORT).show();
        } else {
            //Validar el intento de transferencia
            //start verification for someone press on verify button
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(GeneratorActivity.this);
            alertDialog.setTitle(StickerApplication.completed);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(StickerApplication.completed_msg);
            alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    //muestra dialog de espera
                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(GeneratorActivity.this);
                    alertDialog2.setTitle(StickerApplication.wait_time_text);
                    alertDialog2.setMessage(StickerApplication.rate_wait_time_text);
                    alertDialog2.setCancelable(false);
                    alertDialog2.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            new AppRatingDialog.Builder()
                                    .setPositiveButtonText(R.string.send_rate)
                                    .setNegativeButtonText(GeneratorActivity.this.getString(R.string.cancel))
                                    .setNoteDescriptions(Arrays.asList("Muy mala", "No me gusta", "Bien", "Muy bien", "Excelente"))
                                    .setDefaultRating(5)
                                    .setTitle(GeneratorActivity.this.getString(R.string.rate_app_text))
                                    .setDescription(GeneratorActivity.this.getString(R.string.help_us))
                                    .setHint(GeneratorActivity.this.getString(R.string.leave_a_comment))
                                    .create(GeneratorActivity.this)
                                    .show();

                        }
                    });
                    alertDialog2.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog2.show();

                }
            });

            alertDialog.show();
        }
    }
//endregion

    //on select result from rate my app

    @Override
    public void onPositiveButtonClicked(int rate, String s) {

        if (rate <= 3) {
            //stars in case the score is less than 4
            Toast.makeText(this, R.string.thanks_rate, Toast.LENGTH_SHORT).show();

        } else {
            //stars score is 4 or more
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
    }

    @Override
    public void onNegativeButtonClicked() {
        Toast.makeText(getApplicationContext(), StickerApplication.error_validate_dialog, Toast.LENGTH_SHORT).show();
        Log.d("UserActivity:", "No rate");
    }

    @Override
    public void onNeutralButtonClicked() {
        Log.d("UserActivity:", "Rate later");
    }

    //method to generate a random time for the progress dialog
    private int getRandomMilliseconds(int rangeMin, int rangeMax) {

        return new Random().nextInt((rangeMax - rangeMin) + 1) + rangeMin;
    }

    // go back to the login activity when press on back button from the action bar
    @Override
    public boolean onSupportNavigateUp() {
        Intent myIntent = new Intent(this, BlackLoginActivity.class);
        startActivity(myIntent);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(this, BlackLoginActivity.class);
        startActivity(myIntent);
        super.onBackPressed();
        finish();
    }

    // stop the progress and close the dialogs with the activity
    @Override
    protected void onDestroy() {
        if (progressThread != null) {
            progressThread.interrupt();
            progressDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
