/*
 * Checks that the game hears about a low rating only through typed feedback. The first nine
 * askReview calls are expected to show nothing and the tenth to open the rating dialog. With a low
 * rating the feedback box appears, and only non-empty text reaches the game as REVIEW_feedback.
 */
package selrevan.cliente;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.codemybrainsout.ratingdialog.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReviewTest extends Launched {
    @Test
    public void feedbackOfALowRatingReachesTheGame() {
        // Sessions 1 to 9 show no dialog; the prompt is expected only on the tenth call.
        for (int session = 1; session < 10; session++) {
            activity.review.askReview();
            assertNull(ShadowDialog.getLatestDialog());
        }
        activity.review.askReview();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(2);
        EditText feedback = dialog.findViewById(R.id.dialog_rating_feedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        View submit = dialog.findViewById(R.id.dialog_rating_button_feedback_submit);
        // Submitting the empty box is expected to pass nothing to the game.
        submit.performClick();
        assertThat(got(), not(hasItem(startsWith("REVIEW_feedback"))));

        feedback.setText("the cards are too small");
        submit.performClick();
        assertThat(got(), hasItem("REVIEW_feedback [the cards are too small]"));
    }
}
