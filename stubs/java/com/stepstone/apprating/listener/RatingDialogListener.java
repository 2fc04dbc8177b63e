/*
 * Replacement for the rating dialog library's listener, which no registry here serves: the
 * activity that shows an AppRatingDialog implements it to hear which button was pressed.
 */

package com.stepstone.apprating.listener;

public interface RatingDialogListener {

    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
