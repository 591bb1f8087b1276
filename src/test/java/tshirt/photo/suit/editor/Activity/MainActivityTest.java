/*
 * Robolectric tests of the launch flow. pickPhoto writes a 100x80 red PNG, clicks the picker
 * button, feeds the file back as the picker's result and returns the activity intent started next,
 * which ManTShirtActivityTest also uses. The photo reaches the editor through
 * SharedData.sourceBitmap and not through the intent, so openEditor needs nothing but that intent
 * to build the editor.
 */
package tshirt.photo.suit.editor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import tshirt.photo.suit.editor.R;
import z3.i_2;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher, picks a 100x80 red photo and returns the intent that it starts. */
    static Intent pickPhoto(int resultCode) throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The button is the content view's only child, because MainActivity sets it as the whole
        // content.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        shadow.receiveResult(picker, resultCode, new Intent().setData(Uri.fromFile(file)));
        // This is null when the result made MainActivity start nothing, as after a cancel.
        return shadow.getNextStartedActivity();
    }

    static ActivityController<ManTShirtActivity> openEditor() throws Exception {
        return Robolectric.buildActivity(ManTShirtActivity.class, pickPhoto(Activity.RESULT_OK)).setup();
    }

    /**
     * Compares pixels with Bitmap.sameAs, so a drawable counts as showing resId only when its
     * bitmap equals the decoded resource; both drawables must be BitmapDrawables.
     */
    static boolean shows(Drawable drawable, int resId) {
        Drawable expected = RuntimeEnvironment.getApplication().getDrawable(resId);
        return ((BitmapDrawable) drawable).getBitmap().sameAs(((BitmapDrawable) expected).getBitmap());
    }

    @Test
    public void pickedPhotoOpensInEditor() throws Exception {
        ManTShirtActivity editor = openEditor().get();

        Bitmap preview = ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap();
        assertEquals(100, preview.getWidth());
        // The centre pixel of the 100x80 photo is still red, so the picked image itself is shown.
        assertEquals(Color.RED, preview.getPixel(50, 40));
        assertTrue(shows(editor.backgroundView.getBackground(), R.drawable.bg_1));
        View banner = ((ViewGroup) editor.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertTrue(banner instanceof i_2);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void cancelledPickOpensNothing() throws Exception {
        // RESULT_CANCELED makes onActivityResult return before decoding, so no editor intent
        // exists.
        assertNull(pickPhoto(Activity.RESULT_CANCELED));
    }

    @Test
    public void backClosesEditorAndDestroysBanner() throws Exception {
        ActivityController<ManTShirtActivity> controller = openEditor();
        ManTShirtActivity editor = controller.get();
        View banner = ((ViewGroup) editor.findViewById(R.id.ad_view_container)).getChildAt(0);

        editor.findViewById(R.id.back).performClick();
        assertTrue(editor.isFinishing());
        // The banner check needs the lifecycle driven to destroy; finishing alone does not run
        // onDestroy here.
        controller.pause().stop().destroy();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
