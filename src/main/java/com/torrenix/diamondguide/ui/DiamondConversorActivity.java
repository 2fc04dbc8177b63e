/*
 * Turns a typed amount of money into a whole number of diamonds each time the convert button is
 * pressed. onCreate inflates the layout, keeps the input and output views in fields so the click
 * listener can reach them, and wires the button. A click either writes the amount times the
 * diamonds_per_dollar integer resource, rounded, or clears the output and shows an error dialog.
 */
package com.torrenix.diamondguide.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torrenix.diamondguide.R;

/**
 * Converts an amount of money into diamonds at R.integer.diamonds_per_dollar.
 */
public class DiamondConversorActivity extends AppCompatActivity {

    private EditText et_money;
    private TextView tv_diamonds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond_conversor);

        et_money = findViewById(R.id.et_money);
        tv_diamonds = findViewById(R.id.tv_diamonds);

        Button btn_convert = findViewById(R.id.btn_convert);
        btn_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field means no amount was given. Only the else branch handles it, so a
                // blank input never reaches Double.parseDouble.
                if (!et_money.getText().toString().isEmpty()) {
                    double diamonds = Double.parseDouble(et_money.getText().toString())
                            * getResources().getInteger(R.integer.diamonds_per_dollar);
                    // Math.round returns a long, so the text has no decimal part: a product of
                    // 250.0 is shown as 250.
                    tv_diamonds.setText(String.valueOf(Math.round(diamonds)));
                } else {
                    // The previous result is cleared so that an old count is not left next to the
                    // error dialog.
                    tv_diamonds.setText("");

                    AlertDialog dialog = new AlertDialog.Builder(DiamondConversorActivity.this).create();
                    dialog.setTitle(R.string.error);
                    dialog.setMessage(getString(R.string.error_amount));
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The dismiss call is the whole action of the OK button, so no state
                            // changes when the dialog closes.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }
}
