package tshirt.photo.suit.editor.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Erases parts of ManTShirtActivity.originalBitmap: a finger drag clears the pixels along its
 * path on a copy. Done puts the copy in place of the photo; back leaves the photo as it was.
 */
public class EraseActivity extends Activity {

    /** Width of the erasing stroke on the screen, in pixels. */
    private static final float BRUSH_WIDTH = 30f;

    Bitmap erasedBitmap;
    ImageView imageView;
    Button doneButton;
    private float[] lastPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        erasedBitmap = ManTShirtActivity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        final Canvas canvas = new Canvas(erasedBitmap);
        final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        imageView = new ImageView(this);
        imageView.setImageBitmap(erasedBitmap);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // From the view's points to the bitmap's, through the inverse of the fit-centre matrix.
                Matrix toBitmap = new Matrix();
                imageView.getImageMatrix().invert(toBitmap);
                float[] point = {event.getX(), event.getY()};
                toBitmap.mapPoints(point);
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    eraser.setStrokeWidth(toBitmap.mapRadius(BRUSH_WIDTH));
                    canvas.drawLine(lastPoint[0], lastPoint[1], point[0], point[1], eraser);
                    imageView.invalidate();
                }
                lastPoint = point;
                return true;
            }
        });
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        doneButton = new Button(this);
        doneButton.setText("Done");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManTShirtActivity.originalBitmap = erasedBitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
        layout.addView(doneButton);
        setContentView(layout);
    }
}
