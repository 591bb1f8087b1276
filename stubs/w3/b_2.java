/*
 * Stand-in for the colour picker library's dialog builder: an AlertDialog holding the picker view
 * v3.c_2, whose OK button hands the selected colour on.
 */
package w3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import v3.c_2;
import v3.d_2;

public class b_2 {

    private final AlertDialog.Builder builder;
    private int initialColor;
    private int density = 10;
    private d_2 selectedListener;
    private c_2 picker;

    private b_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static b_2 n(Context context) {
        return new b_2(context);
    }

    /** The title. */
    public b_2 l(String title) {
        builder.setTitle(title);
        return this;
    }

    /** The colour selected at first. */
    public b_2 g(int color) {
        initialColor = color;
        return this;
    }

    /** The layout of the swatches. */
    public b_2 m(c_2.c_3 wheelType) {
        return this;
    }

    /** How many colours are offered besides the first one. */
    public b_2 c(int density) {
        this.density = density;
        return this;
    }

    /** Called with each tapped colour. */
    public b_2 j(d_2 listener) {
        selectedListener = listener;
        return this;
    }

    /** The positive button. */
    public b_2 k(String text, final a_2 listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, picker.selectedColor, picker.colors);
            }
        });
        return this;
    }

    /** The negative button. */
    public b_2 i(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Builds the dialog. */
    public Dialog b() {
        picker = new c_2(builder.getContext(), initialColor, density, selectedListener);
        builder.setView(picker);
        return builder.create();
    }
}
