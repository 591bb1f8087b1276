/*
 * Stand-in for the colour picker library's listener of the OK button.
 */
package w3;

import android.content.DialogInterface;

public interface a_2 {

    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
