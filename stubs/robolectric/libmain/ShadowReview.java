// Part of the stand-in for the game's native side (libmain.so): see Libmain.
package libmain;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import selrevan.review.Review;

@Implements(Review.class)
public class ShadowReview {
    @Implementation
    protected void REVIEW_init() {
        Libmain.got("REVIEW_init");
    }

    @Implementation
    protected void REVIEW_feedback(String feedback) {
        Libmain.got("REVIEW_feedback", feedback);
    }
}
