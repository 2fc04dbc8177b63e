/*
 * Base activity that makes the toolbar Up button act like Back. It also supplies a dialog fragment
 * showing a message, an optional title and an OK button. Title and message travel in the arguments
 * Bundle, so they survive recreation of the fragment.
 */
package com.torrenix.diamondguide.ui.stickers;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

public abstract class BaseActivity extends AppCompatActivity {

    public static final class MessageDialogFragment extends DialogFragment {

        private static final String ARG_MESSAGE = "message";
        private static final String ARG_TITLE_ID = "title_id";

        /**
         * Use this factory rather than the constructor, since onCreateDialog reads the title and
         * message only from the arguments it sets.
         */
        static DialogFragment newInstance(int titleId, String message) {
            DialogFragment fragment = new MessageDialogFragment();

            Bundle args = new Bundle();
            args.putInt(ARG_TITLE_ID, titleId);
            args.putString(ARG_MESSAGE, message);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int titleId = getArguments().getInt(ARG_TITLE_ID);
            String message = getArguments().getString(ARG_MESSAGE);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> MessageDialogFragment.this.dismiss());

            // A titleId of 0 means no title, because 0 is never a valid Android resource id.
            if (titleId != 0) {
                builder.setTitle(titleId);
            }

            return builder.create();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true reports the Up navigation as handled.
        onBackPressed();
        return true;
    }
}
