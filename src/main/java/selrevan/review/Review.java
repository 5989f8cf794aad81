/*
 * Shows a RatingDialog over the given activity and hands any feedback text from its form to native
 * code; the constructor runs native initialisation first.
 */
package selrevan.review;

import android.app.Activity;

import com.codemybrainsout.ratingdialog.RatingDialog;

public class Review
{
    private Activity spawner;

    public Review(Activity _spawner) {
        spawner = _spawner;
        REVIEW_init();
    }

    public void askReview() {
        // Building and showing the dialog is posted to the UI thread, so askReview may be called
        // from any thread.
        spawner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RatingDialog ratingDialog = new RatingDialog.Builder(spawner)
                        .threshold(3)
                        .session(10)
                        .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                            @Override
                            public void onFormSubmitted(String feedback) {
                                // The submitted feedback text is passed to native code unchanged.
                                REVIEW_feedback(feedback);
                            }
                        }).build();
                ratingDialog.show();
            }
        });
    }

    public native void REVIEW_init();
    public native void REVIEW_feedback(String feedback);
}
