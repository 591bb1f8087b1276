/*
 * Robolectric tests of the editor, each opening a new one through MainActivityTest.openEditor on a
 * picked 100x80 red photo. Helpers send synthetic touches, taps and two-step drags, and idle()
 * runs posted main-looper work so that changes show before each assertion.
 */
package tshirt.photo.suit.editor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tshirt.photo.suit.editor.Activity.MainActivityTest.openEditor;
import static tshirt.photo.suit.editor.Activity.MainActivityTest.shows;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import data.SharedData;
import tshirt.photo.suit.editor.R;
import tshirt.photo.suit.editor.Subfile.HorizontalListView;
import v3.c_2;
import widget.StickerView;

@RunWith(RobolectricTestRunner.class)
public class ManTShirtActivityTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean touch(View view, int action, float x, float y) {
        // dispatchTouchEvent lets a ViewGroup route the event to its children as a real touch
        // would; the result says whether any view took it.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // Two moves through the midpoint, so a listener that adds up per-move deltas and one that
        // measures from the down point both end at the same offset.
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        idle();
    }

    static void tapItem(HorizontalListView list, int position) {
        View item = list.getChildAt(position);
        tap(list, (item.getLeft() + item.getRight()) / 2f, item.getHeight() / 2f);
    }

    static View open(Activity activity, int button) {
        activity.findViewById(button).performClick();
        idle();
        return activity.findViewById(button);
    }

    /** Taps a swatch of the open colour picker, presses OK and returns the swatch's colour. */
    static int chooseColour(int swatch) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        // The dialog's view is taken as the picker, and the swatch colour is read from the same
        // index of its colors array.
        c_2 picker = (c_2) shadowOf(dialog).getView();
        picker.getChildAt(swatch).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return picker.colors[swatch];
    }

    @Test
    public void overlayShowsTappedItemWithSeekBarAlpha() throws Exception {
        ManTShirtActivity editor = openEditor().get();
        open(editor, R.id.overlay);
        assertEquals(View.VISIBLE, editor.overlayListPanel.getVisibility());
        assertEquals(26, editor.overlayList.getChildCount());

        tapItem(editor.overlayList, 3);
        assertTrue(shows(editor.overlayImage.getDrawable(), R.drawable.over3));
        tapItem(editor.overlayList, 0);
        assertTrue(shows(editor.overlayImage.getDrawable(), R.drawable.trans));
        editor.overlaySeekBar.setProgress(65);
        assertEquals(0.1f, editor.overlayImage.getAlpha(), 1e-6);
    }

    @Test
    public void backgroundListScrollsAndSetsTappedItem() throws Exception {
        ManTShirtActivity editor = openEditor().get();
        open(editor, R.id.bg);
        HorizontalListView list = editor.backgroundList;
        assertEquals(31, list.getChildCount());
        View item = list.getChildAt(5);
        int left = item.getLeft();
        // Item 5 reaches past the right edge, so the row is wider than the view and has room to
        // scroll.
        assertTrue(item.getRight() > list.getWidth());

        // A sideways drag scrolls the row and clicks nothing.
        drag(list, 300, 10, 100, 10);
        // A drag from x 300 to 100 gives onScroll distances of 100 twice, so scrollX grows by 200
        // within onLayout's clamp and every child moves 200 px left.
        assertEquals(left - 200, item.getLeft());
        // A scroll never reaches onSingleTapUp, so the background is still bg_1.
        assertTrue(shows(editor.backgroundView.getBackground(), R.drawable.bg_1));

        tapItem(list, 5);
        assertTrue(shows(editor.backgroundView.getBackground(), R.drawable.bg_5));
    }

    @Test
    public void backgroundColourPaintsBackground() throws Exception {
        ManTShirtActivity editor = openEditor().get();
        open(editor, R.id.bg_color);
        int colour = chooseColour(4);
        assertEquals(colour, ((ColorDrawable) editor.backgroundView.getBackground()).getColor());
    }

    /**
     * Opens the text panel, which must be visible with an empty input, types the text, picks a
     * font and a colour and presses OK. expectedCount is the number of texts after this call, so
     * an empty text must leave the count unchanged, and the text checks run only for non-empty
     * text.
     */
    private static void addText(ManTShirtActivity editor, String text, int font, int swatch, int expectedCount) {
        open(editor, R.id.text);
        assertEquals(View.VISIBLE, editor.textPanel.getVisibility());
        assertEquals("", editor.textInput.getText().toString());
        editor.textInput.setText(text);
        tapItem(editor.fontList, font);
        // The input previews the chosen font: it must hold the very Typeface object from
        // fontItems.
        assertSame(editor.fontItems.get(font), editor.textInput.getTypeface());
        open(editor, R.id.t_color);
        int colour = chooseColour(swatch);
        editor.okButton.performClick();

        assertEquals(View.GONE, editor.textPanel.getVisibility());
        assertEquals(expectedCount, editor.stickerText.getChildCount());
        if (!text.isEmpty()) {
            TextView added = (TextView) editor.stickerText.getChildAt(expectedCount - 1);
            assertEquals(text, added.getText().toString());
            assertSame(editor.fontItems.get(font), added.getTypeface());
            assertEquals(colour, added.getCurrentTextColor());
        }
    }

    @Test
    public void textIsAddedInChosenFontAndColourAndEmptyTextIsNot() throws Exception {
        ManTShirtActivity editor = openEditor().get();
        assertEquals(11, editor.fontList.getChildCount());
        addText(editor, "Hello", 2, 3, 1);
        addText(editor, "World", 5, 9, 2);
        addText(editor, "", 1, 1, 2);

        // A text is dragged by a finger.
        TextView world = (TextView) editor.stickerText.getChildAt(1);
        // The drag is sent to mainFrame, not to the text, so the touch must be routed down to the
        // text; its listener adds raw-coordinate deltas, so a 30 by 20 drag gives translations of
        // 30 and 20.
        float x = world.getLeft() + 5, y = world.getTop() + 5;
        drag(editor.mainFrame, x, y, x + 30, y + 20);
        assertEquals(30, world.getTranslationX(), 1e-3);
        assertEquals(20, world.getTranslationY(), 1e-3);
    }

    @Test
    public void stickersAreAddedEditedMovedAndDeleted() throws Exception {
        ManTShirtActivity editor = openEditor().get();
        open(editor, R.id.sticker);
        assertEquals(55, editor.stickerList.getChildCount());
        tapItem(editor.stickerList, 0);
        tapItem(editor.stickerList, 1);
        idle();
        // Both stickers start centred on top of each other, and the one added last is the edited
        // one.
        StickerView first = editor.stickerViews.get(0), second = editor.stickerViews.get(1);
        assertSame(second, editor.activeSticker);

        android.widget.FrameLayout frame = editor.mainFrame;
        float cx = frame.getWidth() / 2f, cy = frame.getHeight() / 2f;
        // The second sticker, drawn over the first, takes the down on its image and is dragged 80
        // px right, which leaves the first alone at the centre.
        drag(frame, cx, cy, cx + 80, cy);
        // The moved 48x48 image now spans cx+56 to cx+104, so it declines this down and the first
        // sticker takes it and becomes the edited one.
        tap(frame, cx, cy);
        assertSame(first, editor.activeSticker);
        tap(frame, cx + 80, cy);
        assertSame(second, editor.activeSticker);
        // onTop is expected to move the touched sticker to the end of stickerViews.
        assertEquals(1, editor.stickerViews.indexOf(second));
        tap(frame, cx, cy);
        assertEquals(1, editor.stickerViews.indexOf(first));

        // The delete corner of the edited sticker, at the top-left of its 48x48 image.
        tap(frame, cx - 24, cy - 24);
        assertEquals(-1, frame.indexOfChild(first));
        assertEquals(-1, editor.stickerViews.indexOf(first));

        // A touch beside every sticker reaches the photo.
        drag(frame, 5, 5, 15, 5);
        float[] values = new float[9];
        editor.previewImage.getImageMatrix().getValues(values);
        // No sticker covers (5,5), so every sticker declines the touch and ImageTouchListener pans
        // the photo by the 10 px drag.
        assertEquals(10, values[Matrix.MTRANS_X], 1e-3);
    }

    @Test
    public void stickerCornerScales() throws Exception {
        ManTShirtActivity editor = openEditor().get();
        open(editor, R.id.sticker);
        tapItem(editor.stickerList, 0);
        idle();
        StickerView sticker = editor.stickerViews.get(0);
        // The sticker fills the frame, so its 48x48 image is centred on cx,cy and spans cx-24 to
        // cx+24.
        float cx = sticker.getWidth() / 2f, cy = sticker.getHeight() / 2f;
        // (cx+40, cy+40) lies beyond the image and outside the bottom-right circle, so the down is
        // declined.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, cx + 40, cy + 40));

        // Dragging the bottom-right corner from 24 to 48 px out along the diagonal passes through
        // 36, which gives scales of 1.5 and then 4/3 about the centre: 2 in all, with no turn, so
        // the image grows to 96x96 and now covers (cx+40, cy+40).
        drag(sticker, cx + 24, cy + 24, cx + 48, cy + 48);
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, cx + 40, cy + 40));
    }

    /**
     * Builds one MotionEvent with one pointer for each x,y pair, with pointer ids counting up from
     * 0; for ACTION_POINTER_DOWN the caller puts the pointer index into the action bits.
     */
    private static MotionEvent fingers(int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void photoIsDraggedAndPinchZoomed() throws Exception {
        ManTShirtActivity editor = openEditor().get();
        View image = editor.previewImage;
        drag(image, 10, 10, 40, 30);
        float[] values = new float[9];
        editor.previewImage.getImageMatrix().getValues(values);
        // The translation of 30,20 equals the drag's offset from its down point, because each move
        // rebuilds the matrix from the one saved on down.
        assertEquals(30, values[Matrix.MTRANS_X], 1e-3);
        assertEquals(20, values[Matrix.MTRANS_Y], 1e-3);

        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger, at index 1, is 20 px from the first, above the 10 px minimum, so
        // zooming starts about the midpoint (110,100).
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 120, 100));
        // The fingers spread to 40 px apart, twice the starting 20, so the scale becomes 2.
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 90, 100, 130, 100));
        editor.previewImage.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 1e-3);
    }

    @Test
    public void eraserClearsAlongDragOnDoneAndBackKeepsPhoto() throws Exception {
        ManTShirtActivity editor = openEditor().get();
        Bitmap photo = ManTShirtActivity.originalBitmap;
        editor.findViewById(R.id.eraser).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();

        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class, intent).setup().get();
        View image = erase.imageView;
        drag(image, 0, image.getHeight() / 2f, image.getWidth(), image.getHeight() / 2f);
        // Back finishes without Done, so originalBitmap must still be the same object: erasing
        // only changed a copy.
        erase.onBackPressed();
        assertTrue(erase.isFinishing());
        assertSame(photo, ManTShirtActivity.originalBitmap);

        erase = Robolectric.buildActivity(EraseActivity.class, intent).setup().get();
        drag(erase.imageView, 0, image.getHeight() / 2f, image.getWidth(), image.getHeight() / 2f);
        erase.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(erase).getResultCode());
        // Delivering RESULT_OK back to the editor is expected to make it show the new
        // originalBitmap.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap();
        // The centre pixel (50,40) was on the stroke and is now fully transparent, while row 5
        // lies outside the stroke's width and stays red.
        assertEquals(0, Color.alpha(shown.getPixel(50, 40)));
        assertEquals(Color.RED, shown.getPixel(50, 5));
    }

    @Test
    public void doneSavesCroppedJpegAndSharesIt() throws Exception {
        // AsyncTask work runs on this single-thread executor, so submitting an empty task and
        // waiting for it returns only after all earlier background work has ended.
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ManTShirtActivity editor = openEditor().get();
        final Thread[] drawnOn = new Thread[1];
        // An extra child that records the thread that last drew it; saving must draw the frame on
        // the main thread.
        editor.mainFrame.addView(new View(editor) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawnOn[0] = Thread.currentThread();
            }
        });
        open(editor, R.id.bg);
        tapItem(editor.backgroundList, 0);

        // A file stands where the folder should be made: the save fails and says so.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                editor.getString(R.string.app_name));
        // A plain file at the folder's path makes creating the folder fail.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        editor.doneButton.performClick();
        background.submit(() -> { }).get();
        idle();
        assertFalse(editor.saveDialog.isShowing());
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
        assertTrue(folder.delete());

        editor.doneButton.performClick();
        // Before the background work may finish, the dialog is up and shows its saving layout.
        assertTrue(editor.saveDialog.isShowing());
        assertEquals(View.VISIBLE, editor.savingLayout.getVisibility());
        background.submit(() -> { }).get();
        idle();
        assertSame(Looper.getMainLooper().getThread(), drawnOn[0]);
        assertEquals(View.GONE, editor.savingLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.savedLayout.getVisibility());

        File file = new File(SharedData.savedPath);
        // The name must be eight digits, an underscore, six digits and .jpeg, and the file must
        // sit in the Downloads folder named after the app.
        assertTrue(file.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertEquals(folder, file.getParentFile());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
        assertEquals(100, saved.getWidth());
        assertEquals(80, saved.getHeight());

        editor.saveButton.performClick();
        assertFalse(editor.saveDialog.isShowing());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        assertSame(SharedData.savedBitmap, ((BitmapDrawable) share.picture.getDrawable()).getBitmap());
        share.shareButton.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
