/*
 * Opens the system content picker for an image, decodes the chosen photo into SharedData and opens
 * the editor only when decoding gave a bitmap.
 */
package tshirt.photo.suit.editor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.IOException;
import java.io.InputStream;

import data.SharedData;

/**
 * The start: the user picks a photo, which the editor then opens.
 */
public class MainActivity extends Activity {

    private static final int REQ_CODE_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pick = new Button(this);
        pick.setText("Pick a photo");
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_CODE_PICK);
            }
        });
        setContentView(pick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without data leaves this screen as it
        // is.
        if (requestCode != REQ_CODE_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The stream is closed even when decoding throws an IOException.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            SharedData.sourceBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // decodeStream returns null for data it cannot decode, and then no editor opens.
        if (SharedData.sourceBitmap != null) {
            startActivity(new Intent(this, ManTShirtActivity.class));
        }
    }
}
