/*
 * Shows SharedData.savedBitmap above a Share button that sends the file at SharedData.savedPath
 * through a chooser as a JPEG stream.
 */
package tshirt.photo.suit.editor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import data.SharedData;

/**
 * Shows the saved picture and shares its JPEG file.
 */
public class ShareActivity extends Activity {

    ImageView picture;
    Button shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        picture = new ImageView(this);
        picture.setImageBitmap(SharedData.savedBitmap);
        // Height 0 with weight 1 gives the picture all the height that the button leaves.
        layout.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        shareButton = new Button(this);
        shareButton.setText("Share");
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is handed on by its path, which StrictMode's default policy forbids.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                Intent send = new Intent(Intent.ACTION_SEND)
                        .setType("image/jpeg")
                        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(SharedData.savedPath)));
                // The chooser asks for the target app each time instead of using a default
                // handler.
                startActivity(Intent.createChooser(send, "Share"));
            }
        });
        layout.addView(shareButton);
        setContentView(layout);
    }
}
