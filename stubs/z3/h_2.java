/*
 * Stand-in for the ads SDK's banner size. No ad is served in this build, so it holds nothing.
 */
package z3;

import android.content.Context;

public class h_2 {

    /** The adaptive banner size for a width in dp. */
    public static h_2 a(Context context, int widthDp) {
        return new h_2();
    }
}
