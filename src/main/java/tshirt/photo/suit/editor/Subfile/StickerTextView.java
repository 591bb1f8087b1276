package tshirt.photo.suit.editor.Subfile;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds the texts put over the photo. Each text starts in the middle and is dragged by a finger;
 * a touch beside every text goes on to the views below.
 */
public class StickerTextView extends FrameLayout {

    private static final int TEXT_SIZE_SP = 30;

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addText(String text, Typeface typeface, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTypeface(typeface);
        view.setTextColor(color);
        view.setTextSize(TEXT_SIZE_SP);
        view.setOnTouchListener(new OnTouchListener() {
            private float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
                    v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
