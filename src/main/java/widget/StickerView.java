/*
 * Draws a bitmap sticker through its own matrix and handles its own touches. A touch on the image
 * drags it and reports onTop, and also onEdit when the sticker is not yet in edit state; in edit
 * state the top-left circle deletes the sticker and the bottom-right circle scales and rotates it
 * about the image's centre. corners() maps the bitmap's rectangle through the matrix, and drawing
 * and hit tests both use it, so the drawn controls are where touches find them. setImageResource
 * must run before the view first gets its size, because centring reads the bitmap.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the photo. It fills its parent and draws its image through a matrix, first in
 * the middle. In edit state it shows a border, a delete control on the top-left corner and a
 * scale/rotate control on the bottom-right one. A touch outside the image and the controls is not
 * taken, so the views below get it.
 */
public class StickerView extends View {

    public interface StickerOperationListener {
        void onEdit(StickerView stickerView);

        void onDelete();

        void onTop(StickerView stickerView);
    }

    /**
     * DRAG or SCALE_ROTATE is set on down and lasts until an up or cancel resets it to NONE.
     */
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float controlRadius;
    private boolean inEdit;
    private StickerOperationListener operationListener;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        // 12 density-independent pixels turned into real pixels, used both as the hit radius and
        // the drawn radius of the control circles.
        controlRadius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size, coming from 0x0, centres the image, so later size changes keep it
        // where the user moved it; a 48x48 image in a 400x300 view gets a translation of 176,126.
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    /** The image's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        paint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            // The modulo closes the outline: at i = 6 the last corner joins back to the first.
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(c[0], c[1], controlRadius, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], controlRadius, paint);
    }

    private boolean near(float x, float y, float cx, float cy) {
        return Math.hypot(x - cx, y - cy) <= controlRadius;
    }

    private boolean onImage(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] < bitmap.getWidth() && point[1] >= 0 && point[1] < bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete circle is tested first, so it wins over a drag where it overlaps the
                // image's corner.
                if (inEdit && near(x, y, c[0], c[1])) {
                    operationListener.onDelete();
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = SCALE_ROTATE;
                } else if (onImage(x, y)) {
                    mode = DRAG;
                    operationListener.onTop(this);
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                } else {
                    // Declining the down keeps the rest of the gesture away from this view, so the
                    // parent can give it to the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    // Turns and scales about the image's centre so that the corner follows the finger.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    // With the centre at (100,100), a corner that moves from (124,124) to
                    // (148,148) doubles its distance from the centre, which gives a scale of 2 and
                    // no turn.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(degrees, cx, cy);
                }
                invalidate();
                break;
            default:
                mode = NONE;
                break;
        }
        // Recorded on every event, the down included, so the first move is measured from the down
        // point.
        lastX = x;
        lastY = y;
        return true;
    }
}
