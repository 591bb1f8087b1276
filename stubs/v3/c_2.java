/*
 * Stand-in for the colour picker library's picker view: a row of swatches, the given initial
 * colour first and then `density` colours around the hue circle. A tap selects a swatch (drawn
 * full height, the others shorter) and reports its colour.
 */
package v3;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class c_2 extends LinearLayout {

    /** How the swatches are laid out; this stand-in has the one row whatever the type. */
    public enum c_3 {
        FLOWER
    }

    public final Integer[] colors;
    public int selectedColor;

    public c_2(Context context, int initialColor, int density, final d_2 listener) {
        super(context);
        colors = new Integer[density + 1];
        colors[0] = initialColor;
        for (int i = 1; i <= density; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * (i - 1) / density, 1f, 1f});
        }
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        for (final Integer color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(color);
                    if (listener != null) {
                        listener.a(color);
                    }
                }
            });
            addView(swatch, new LayoutParams(0, height, 1));
        }
        select(initialColor);
    }

    private void select(int color) {
        selectedColor = color;
        for (int i = 0; i < colors.length; i++) {
            getChildAt(i).setScaleY(colors[i] == color ? 1f : 0.6f);
        }
    }
}
