/*
 * Small replacement for the rating dialog library, which no registry here serves: a dialog with a
 * title, a description, a five-star RatingBar with the note of the chosen rating under it, a
 * comment field, and buttons that call the activity's RatingDialogListener.
 */

package com.stepstone.apprating;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.List;

public class AppRatingDialog {

    private final AlertDialog dialog;

    private AppRatingDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The library shows a DialogFragment that returns after the activity is recreated; this stub
     * shows a plain AlertDialog, which does not.
     */
    public void show() {
        dialog.show();
    }

    public static class Builder {

        // Each text is a string resource id (Integer) or a String, resolved in create().
        private Object positiveButtonText, negativeButtonText, neutralButtonText, title, description, hint;
        private List<String> noteDescriptions;
        private int defaultRating;

        public Builder setPositiveButtonText(int resId) {
            positiveButtonText = resId;
            return this;
        }

        public Builder setNegativeButtonText(int resId) {
            negativeButtonText = resId;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            negativeButtonText = text;
            return this;
        }

        public Builder setNeutralButtonText(int resId) {
            neutralButtonText = resId;
            return this;
        }

        public Builder setNoteDescriptions(List<String> noteDescriptions) {
            this.noteDescriptions = noteDescriptions;
            return this;
        }

        public Builder setDefaultRating(int defaultRating) {
            this.defaultRating = defaultRating;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(int resId) {
            description = resId;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setHint(int resId) {
            hint = resId;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public AppRatingDialog create(FragmentActivity activity) {
            final RatingDialogListener listener = (RatingDialogListener) activity;

            TextView descriptionView = new TextView(activity);
            descriptionView.setText(text(activity, description));

            final TextView noteView = new TextView(activity);
            RatingBar.OnRatingBarChangeListener showNote = (bar, rating, fromUser) ->
                    noteView.setText(rating >= 1 ? noteDescriptions.get((int) rating - 1) : "");
            RatingBar ratingBar = new RatingBar(activity);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(1);
            ratingBar.setOnRatingBarChangeListener(showNote);
            ratingBar.setRating(defaultRating);

            EditText commentView = new EditText(activity);
            commentView.setHint(text(activity, hint));

            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(descriptionView);
            // Wrapped width, or the bar draws more stars than numStars.
            layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(noteView);
            layout.addView(commentView);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(text(activity, title))
                    .setView(layout)
                    .setPositiveButton(text(activity, positiveButtonText), (dialog, which) ->
                            listener.onPositiveButtonClicked((int) ratingBar.getRating(), commentView.getText().toString()))
                    .setNegativeButton(text(activity, negativeButtonText), (dialog, which) ->
                            listener.onNegativeButtonClicked());
            if (neutralButtonText != null) {
                builder.setNeutralButton(text(activity, neutralButtonText), (dialog, which) ->
                        listener.onNeutralButtonClicked());
            }
            return new AppRatingDialog(builder.create());
        }

        private static String text(Context context, Object text) {
            return text instanceof Integer ? context.getString((Integer) text) : (String) text;
        }
    }
}
