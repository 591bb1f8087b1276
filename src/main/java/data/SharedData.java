package data;

import android.graphics.Bitmap;

/**
 * Hands pictures and paths from one screen to the next.
 */
public class SharedData {

    /** The picked photo, set by MainActivity before the editor opens. */
    public static Bitmap sourceBitmap;

    /** The last saved picture and the path of its JPEG file, shown and shared by ShareActivity. */
    public static Bitmap savedBitmap;
    public static String savedPath;
}
