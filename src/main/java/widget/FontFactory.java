/*
 * Loads the text panel's eleven fonts from the app's assets; each public getter passes its number
 * to one helper that builds the asset path.
 */
package widget;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The fonts of the text panel, read from assets/fonts/font1.ttf to font11.ttf.
 */
public class FontFactory {

    private static Typeface font(Context context, int number) {
        // The path is fonts/font, then the number, then .ttf, so 3 reads fonts/font3.ttf; nothing
        // is cached, so each call reads the asset again and returns a new Typeface.
        return Typeface.createFromAsset(context.getAssets(), "fonts/font" + number + ".ttf");
    }

    public static Typeface getFont1(Context context) {
        return font(context, 1);
    }

    public static Typeface getFont2(Context context) {
        return font(context, 2);
    }

    public static Typeface getFont3(Context context) {
        return font(context, 3);
    }

    public static Typeface getFont4(Context context) {
        return font(context, 4);
    }

    public static Typeface getFont5(Context context) {
        return font(context, 5);
    }

    public static Typeface getFont6(Context context) {
        return font(context, 6);
    }

    public static Typeface getFont7(Context context) {
        return font(context, 7);
    }

    public static Typeface getFont8(Context context) {
        return font(context, 8);
    }

    public static Typeface getFont9(Context context) {
        return font(context, 9);
    }

    public static Typeface getFont10(Context context) {
        return font(context, 10);
    }

    public static Typeface getFont11(Context context) {
        return font(context, 11);
    }
}
