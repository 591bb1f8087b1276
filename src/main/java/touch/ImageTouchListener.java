/*
 * Pans and pinch-zooms an ImageView's picture by rewriting its image matrix on every touch event.
 * A gesture starts from the view's current matrix. Each move rebuilds the matrix from a snapshot
 * taken when the gesture or the second finger began, so a change is measured from that point and
 * is not added up event by event.
 */
package touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the picture of an ImageView with scaleType matrix: one finger drags it, two fingers
 * pinch-zoom it about their midpoint.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    /** Two fingers closer than this, in pixels, give no reliable zoom. */
    private static final float MIN_SPACING = 10f;

    /**
     * matrix is what is shown; savedMatrix is the snapshot that each move starts over from.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float oldSpacing;
    private int mode = NONE;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                matrix.set(view.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldSpacing = spacing(event);
                if (oldSpacing > MIN_SPACING) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && spacing(event) > MIN_SPACING) {
                    // The ratio of the current finger spacing to the spacing at the second
                    // finger's down: fingers 20 px apart that move to 40 px apart give a scale of
                    // 2 about mid.
                    float scale = spacing(event) / oldSpacing;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
            // Up, cancel and a lifted second finger all end the gesture; a finger left on the
            // screen moves nothing until a new down.
            default:
                mode = NONE;
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    private float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
