/*
 * Stand-in for the ads SDK's banner view. No ad is served in this build: the view shows the word
 * "Ad" in the banner's place once a request is loaded, and hides when it is destroyed.
 */
package z3;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class i_2 extends TextView {

    public i_2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(h_2 adSize) {
    }

    public void setAdListener(d_2 listener) {
    }

    /** Loads the request. */
    public void b(g_2 request) {
        setText("Ad");
    }

    /** Destroys the view. */
    public void a() {
        setVisibility(GONE);
    }
}
