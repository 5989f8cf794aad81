/*
 * One-method callback that hands a banner View to its implementer.
 */
package selrevan.firebase;

import android.view.View;

public interface AdMobPresenter {
    void presentBanner(View banner);
}
