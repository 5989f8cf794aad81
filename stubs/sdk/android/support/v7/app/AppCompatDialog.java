// Stand-in for appcompat-v7's AppCompatDialog (not served here), as the rating dialog uses it: a plain Dialog.
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialog extends Dialog {
    public AppCompatDialog(Context context) {
        super(context);
    }
}
