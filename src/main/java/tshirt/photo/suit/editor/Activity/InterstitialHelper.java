package tshirt.photo.suit.editor.Activity;

import android.content.Context;

/**
 * Shows the interstitial ad between saving and sharing. No interstitial ad is served in this
 * build, so showAd goes straight on to the callback.
 */
public class InterstitialHelper {

    /** The unit of the editor's banner ad. */
    public static String bannerAdUnitId = "banner";

    private static final InterstitialHelper instance = new InterstitialHelper();

    public interface InterstitialCallback {
        void onComplete();
    }

    public static InterstitialHelper getInstance(Context context) {
        return instance;
    }

    /** Calls back once the ad is over. */
    public void showAd(InterstitialCallback callback) {
        callback.onComplete();
    }
}
