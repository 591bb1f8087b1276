/*
 * Lets the user decorate a shared source bitmap with stickers, text, an overlay image and a
 * background, then saves the on-screen composition as a JPEG. onCreate copies
 * SharedData.sourceBitmap into the static originalBitmap, wires the views through findViews, sets
 * up the text controls and the save dialog, builds the composite and flipped bitmaps, and attaches
 * the banner view. onClick decides which bottom panel is visible, and each panel-opening case
 * calls hideAllPanels before showing its own panel. Stickers are StickerView children of
 * mainFrame, also kept in stickerViews, with activeSticker marking the one in edit mode. Saving
 * runs SaveImageTask: onPreExecute captures mainFrame into SharedData.savedBitmap on the UI
 * thread, doInBackground writes it, and onPostExecute updates the dialog.
 */
package tshirt.photo.suit.editor.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import adapter.ImageItemAdapter;
import adapter.StickerAdapter;

import model.DrawableItem;

import touch.ImageTouchListener;

import data.SharedData;

import widget.EditStateListener;
import widget.FontAdapter;
import widget.FontFactory;
import widget.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import tshirt.photo.suit.editor.R;
import tshirt.photo.suit.editor.Subfile.HorizontalListView;
import tshirt.photo.suit.editor.Subfile.StickerTextView;

import z3.g_2;
import z3.h_2;
import z3.i_2;

/**
 * Implements View.OnClickListener so that findViews can register the activity itself on every
 * toolbar button, which sends all of those taps through the single onClick switch.
 */
public class ManTShirtActivity extends Activity implements View.OnClickListener {

    /**
     * Set in onCreate to SharedData.sourceBitmap and read by updatePreviewImage and
     * createCompositeBitmap; being static, it is one field shared by every instance of this class.
     */
    public static Bitmap originalBitmap;
    /**
     * Rebuilt by createCompositeBitmap in onCreate and again when the eraser screen returns; in
     * this class it is read only as the input to flipHorizontal.
     */
    Bitmap compositeBitmap;
    Bitmap flippedBitmap;

    ImageView doneButton;
    ImageView backButton;
    Button bgColorButton;
    LinearLayout textButton;
    LinearLayout stickerButton;
    LinearLayout overlayButton;
    LinearLayout backgroundButton;
    LinearLayout eraserButton;

    ImageView previewImage;

    SeekBar overlaySeekBar;

    EditStateListener editListener;

    StickerView activeSticker;
    /**
     * Resource id of the sticker most recently tapped in stickerList, stored before the new
     * StickerView is added.
     */
    Integer selectedStickerRes;

    HorizontalListView suitList;

    HorizontalListView stickerList;
    LinearLayout suitPanel;
    LinearLayout stickerPanel;
    LinearLayout textPanel;
    LinearLayout backgroundPanel;
    LinearLayout overlayListPanel;

    HorizontalListView overlayList;
    HorizontalListView backgroundList;

    /**
     * The three lists hold Object, so readers cast: DrawableItem for overlay and background
     * entries, Integer for sticker resource ids.
     */
    ArrayList<Object> overlayItems;
    ArrayList<Object> backgroundItems;
    ArrayList<Object> stickerResIds;
    StickerAdapter stickerAdapter;
    FontAdapter fontAdapter;

    Animation scaleUpAnimation;
    ImageView overlayImage;
    ImageView backgroundView;
    FrameLayout mainFrame;
    /**
     * onActivityResult compares against this code and returns early for any other request, so only
     * the eraser's return rebuilds the bitmaps.
     */
    private final int REQ_CODE_ERASER = 1;

    /**
     * Tracks the sticker views added to mainFrame; onTop moves an entry to the end so the list
     * order follows the frame's drawing order.
     */
    ArrayList<StickerView> stickerViews;

    ImageView colorButton;
    ImageView okButton;
    EditText textInput;
    StickerTextView stickerText;
    HorizontalListView fontList;
    String inputText;
    Typeface selectedTypeface;
    ArrayList<Object> fontItems;

    int defaultTextSize = 30;
    /**
     * Starts as white in onCreate, is replaced by the text color picker's "ok" callback, and is
     * passed to addText when text is confirmed.
     */
    int textColor;

    /**
     * It is only read, as the initial color of both color pickers.
     */
    int selectedBgColor = Color.WHITE;

    /**
     * Width and height of the source bitmap, set in onCreate before createCompositeBitmap, which
     * scales both to size its output.
     */
    int canvasWidth;
    int canvasHeight;

    /**
     * Created in loadAd and handed to onDestroy, which skips it when it is still null.
     */
    private i_2 adView;
    /**
     * The dialog's "saving" and "saved" layouts; SaveImageTask shows one and hides the other at
     * each stage.
     */
    LinearLayout savingLayout;
    LinearLayout savedLayout;
    Button saveButton;
    Dialog saveDialog;

    Random random;
    /**
     * Shows originalBitmap, not compositeBitmap or flippedBitmap, so after the eraser returns the
     * preview is refreshed from the static field.
     */
    private void updatePreviewImage() {
        previewImage.setImageBitmap(originalBitmap);
    }

    /**
     * Built once in onCreate; it must exist before any SaveImageTask runs, because onPreExecute
     * shows it and onPostExecute changes or dismisses it.
     */
    private void createSaveDialog() {
        saveDialog = new Dialog(
                ManTShirtActivity.this,
                R.style.Theme_Dialog);
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close it; it closes only through btnSave or when
        // a failed save dismisses it.
        saveDialog.setCancelable(false);
        saveDialog.setContentView(R.layout.save_dialog);

        savingLayout = saveDialog.findViewById(R.id.lin1);
        savedLayout = saveDialog.findViewById(R.id.lin2);

        saveButton = saveDialog.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; ShareActivity is started from the callback given
                // to showAd, so the share screen opens only when the helper calls onComplete.
                saveDialog.dismiss();
                InterstitialHelper.getInstance(ManTShirtActivity.this).showAd(new InterstitialHelper.InterstitialCallback() {
                    @Override
                    public void onComplete() {
                        Intent share = new Intent(ManTShirtActivity.this,
                                ShareActivity.class);
                        startActivity(share);
                    }
                });

            }

        });
    }

    /**
     * The order of these additions fixes the list positions, and fontList's click handler indexes
     * this list by position, so reordering changes which Typeface each cell applies; eleven fonts
     * in all.
     */
    private void loadFontList(){
        fontItems = new ArrayList<>();
        fontItems.add(FontFactory.getFont8(getApplicationContext()));
        fontItems.add(FontFactory.getFont9(getApplicationContext()));
        fontItems.add(FontFactory.getFont10(getApplicationContext()));
        fontItems.add(FontFactory.getFont11(getApplicationContext()));
        fontItems.add(FontFactory.getFont1(getApplicationContext()));
        fontItems.add(FontFactory.getFont2(getApplicationContext()));
        fontItems.add(FontFactory.getFont3(getApplicationContext()));
        fontItems.add(FontFactory.getFont4(getApplicationContext()));
        fontItems.add(FontFactory.getFont5(getApplicationContext()));
        fontItems.add(FontFactory.getFont6(getApplicationContext()));
        fontItems.add(FontFactory.getFont7(getApplicationContext()));
    }

    /**
     * Runs on every tap of the overlay button, each time building a fresh list and adapter; entry
     * 0 is the trans drawable, which the click handler in onClick treats separately.
     */
    private void loadOverlayList() {

        overlayItems = new ArrayList<>();


        overlayItems.add(new DrawableItem(R.drawable.trans));
        overlayItems.add(new DrawableItem(R.drawable.over1));
        overlayItems.add(new DrawableItem(R.drawable.over2));
        overlayItems.add(new DrawableItem(R.drawable.over3));
        overlayItems.add(new DrawableItem(R.drawable.over4));
        overlayItems.add(new DrawableItem(R.drawable.over5));
        overlayItems.add(new DrawableItem(R.drawable.over6));
        overlayItems.add(new DrawableItem(R.drawable.over7));
        overlayItems.add(new DrawableItem(R.drawable.over8));
        overlayItems.add(new DrawableItem(R.drawable.over9));
        overlayItems.add(new DrawableItem(R.drawable.over10));
        overlayItems.add(new DrawableItem(R.drawable.over11));
        overlayItems.add(new DrawableItem(R.drawable.over12));
        overlayItems.add(new DrawableItem(R.drawable.over13));
        overlayItems.add(new DrawableItem(R.drawable.over14));
        overlayItems.add(new DrawableItem(R.drawable.over15));
        overlayItems.add(new DrawableItem(R.drawable.over16));
        overlayItems.add(new DrawableItem(R.drawable.over17));
        overlayItems.add(new DrawableItem(R.drawable.over18));
        overlayItems.add(new DrawableItem(R.drawable.over19));
        overlayItems.add(new DrawableItem(R.drawable.over20));
        overlayItems.add(new DrawableItem(R.drawable.over21));
        overlayItems.add(new DrawableItem(R.drawable.over22));
        overlayItems.add(new DrawableItem(R.drawable.over23));
        overlayItems.add(new DrawableItem(R.drawable.over24));
        overlayItems.add(new DrawableItem(R.drawable.over25));

        // Only the adapter is attached here; the item click listener is set in onClick right after
        // this call.
        overlayList.setAdapter(new ImageItemAdapter(this, overlayItems));
    }

    /**
     * Called from onCreate after findViews and setContentView, since it looks up the text panel
     * views; it also loads fonts and attaches the font list and the button handlers.
     */
    private void initTextViews() {

        loadFontList();

        // Used for added text until a font cell is tapped, so confirming text without choosing a
        // font uses the default face.
        selectedTypeface = Typeface.DEFAULT;

        stickerText = findViewById(R.id.stickerText);
        textPanel = findViewById(R.id.linText);
        textInput = findViewById(R.id.t_edtText);
        colorButton = findViewById(R.id.t_color);
        okButton = findViewById(R.id.t_ok);
        fontList = findViewById(R.id.t_font);


        fontAdapter = new FontAdapter(ManTShirtActivity.this, fontItems, "Font");

        fontList.setAdapter(fontAdapter);
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes fontItems directly, so adapter and list must stay the same
                // length and order; the input field previews the chosen face.
                selectedTypeface = (Typeface) fontItems.get(position);
                textInput.setTypeface(selectedTypeface);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputText = textInput.getText().toString();

                // Empty input (length zero) adds nothing to stickerText, and the panel still
                // closes on the next step.
                if (!TextUtils.isEmpty(inputText)) {
                    stickerText.addText(inputText, selectedTypeface, textColor);
                }

                // The text panel and all other panels close whether or not text was added.
                hideAllPanels();
            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                w3.b_2
                        .n(ManTShirtActivity.this)
                        .l("Choose color")
                        .g(selectedBgColor)
                        .m(v3.c_2.c_3.FLOWER)
                        .c(12)
                        .j(new v3.d_2() {
                            @Override
                            public void a(int selectedColor) {

                            }
                        })
                        .k("ok", new w3.a_2() {
                            @Override
                            public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Kept for the next addText call; the input field shows the color
                                // at once, so the user sees it before confirming the text.
                                textColor = selectedColor;
                                textInput.setTextColor(textColor);
                            }
                        })
                        .i("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .b()
                        .show();
            }
        });
    }

    /**
     * Thirty-one entries: index 0 is the trans drawable and indices 1 to 30 are the backgrounds,
     * so bg_1, the default set in findViews, is position 1.
     */
    private void loadBackgroundList() {

        backgroundItems = new ArrayList<>();

        backgroundItems.add(new DrawableItem(R.drawable.trans));
        backgroundItems.add(new DrawableItem(R.drawable.bg_1));
        backgroundItems.add(new DrawableItem(R.drawable.bg_2));
        backgroundItems.add(new DrawableItem(R.drawable.bg_3));
        backgroundItems.add(new DrawableItem(R.drawable.bg_4));
        backgroundItems.add(new DrawableItem(R.drawable.bg_5));
        backgroundItems.add(new DrawableItem(R.drawable.bg_6));
        backgroundItems.add(new DrawableItem(R.drawable.bg_7));
        backgroundItems.add(new DrawableItem(R.drawable.bg_8));
        backgroundItems.add(new DrawableItem(R.drawable.bg_9));
        backgroundItems.add(new DrawableItem(R.drawable.bg_10));
        backgroundItems.add(new DrawableItem(R.drawable.bg_11));
        backgroundItems.add(new DrawableItem(R.drawable.bg_12));
        backgroundItems.add(new DrawableItem(R.drawable.bg_13));
        backgroundItems.add(new DrawableItem(R.drawable.bg_14));
        backgroundItems.add(new DrawableItem(R.drawable.bg_15));
        backgroundItems.add(new DrawableItem(R.drawable.bg_16));
        backgroundItems.add(new DrawableItem(R.drawable.bg_17));
        backgroundItems.add(new DrawableItem(R.drawable.bg_18));
        backgroundItems.add(new DrawableItem(R.drawable.bg_19));
        backgroundItems.add(new DrawableItem(R.drawable.bg_20));
        backgroundItems.add(new DrawableItem(R.drawable.bg_21));
        backgroundItems.add(new DrawableItem(R.drawable.bg_22));
        backgroundItems.add(new DrawableItem(R.drawable.bg_23));
        backgroundItems.add(new DrawableItem(R.drawable.bg_24));
        backgroundItems.add(new DrawableItem(R.drawable.bg_25));
        backgroundItems.add(new DrawableItem(R.drawable.bg_26));
        backgroundItems.add(new DrawableItem(R.drawable.bg_27));
        backgroundItems.add(new DrawableItem(R.drawable.bg_28));
        backgroundItems.add(new DrawableItem(R.drawable.bg_29));
        backgroundItems.add(new DrawableItem(R.drawable.bg_30));
    }

    /**
     * Called on each tap of the background button, so the list, adapter and listener are rebuilt
     * every time the panel opens.
     */
    private void initBackgroundPanel() {

        loadBackgroundList();
        backgroundList.setAdapter(new ImageItemAdapter(this, backgroundItems));
        backgroundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int res = ((DrawableItem) backgroundItems.get(position)).getResId();
                // Clearing first and then setting the resource replaces whatever is there, either
                // a color from the bg_color picker or an earlier background image.
                backgroundView.setBackground(null);
                backgroundView.setBackgroundResource(res);
            }
        });


    }

    /**
     * Called on each tap of the sticker button; each tap on a list item creates a new StickerView,
     * so the same sticker can be placed any number of times.
     */
    private void initStickerPanel() {

        loadStickerList();
        stickerAdapter = new StickerAdapter(ManTShirtActivity.this, stickerResIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {

                        final StickerView stickerView = new StickerView(
                                ManTShirtActivity.this);

                        int stickerResId = (Integer) stickerResIds.get(position);
                        selectedStickerRes = stickerResId;
                        stickerView.setImageResource(stickerResId);
                        stickerView
                                .setOperationListener(new StickerView.StickerOperationListener() {
                                    @Override
                                    public void onEdit(
                                            StickerView stickerView) {
                                        // activeSticker is non-null here, since setCurrentEdit set
                                        // it when this sticker was added; the old one leaves edit
                                        // mode before the tapped one enters it.
                                        activeSticker.setInEdit(false);
                                        activeSticker = stickerView;
                                        activeSticker.setInEdit(true);
                                    }

                                    @Override
                                    public void onDelete() {
                                        // Removing from both the list and the frame keeps
                                        // stickerViews in step with mainFrame's sticker children.
                                        stickerViews.remove(stickerView);
                                        mainFrame.removeView(stickerView);
                                    }

                                    @Override
                                    public void onTop(
                                            StickerView stickerView) {
                                        // The sticker moves to the end of stickerViews and is
                                        // drawn above the other children of mainFrame.
                                        mainFrame.bringChildToFront(stickerView);
                                        int location = stickerViews
                                                .indexOf(stickerView);

                                        // move the sticker to the end of the list
                                        if (location != stickerViews.size() - 1) {
                                            // Example: with [A, B, C], onTop(A) finds index 0,
                                            // which is not 2, removes A to give [B, C], and
                                            // appends it to give [B, C, A].
                                            StickerView item = stickerViews
                                                    .remove(location);
                                            stickerViews.add(
                                                    stickerViews.size(),
                                                    item);
                                        }
                                    }
                                });
                        // Each sticker view is sized to fill the whole frame and is added after
                        // earlier children, so it draws above them.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        mainFrame.addView(stickerView, params);

                        stickerViews.add(stickerView);
                        // Turns off edit mode on the previously active sticker and puts the new
                        // one in edit mode.
                        setCurrentEdit(stickerView);
                    }
                });


    }

    /**
     * Must run after setContentView; it looks up every view, registers this activity as click
     * listener on the toolbar buttons, and puts the source bitmap in the preview with an
     * ImageTouchListener.
     */
    private void findViews() {

        previewImage = findViewById(R.id.image);
        previewImage.setImageBitmap(SharedData.sourceBitmap);
        previewImage.setOnTouchListener(new ImageTouchListener());

        backgroundView = findViewById(R.id.iv_background);
        // The starting background; the background list and the bg_color picker later replace it.
        backgroundView.setBackgroundResource(R.drawable.bg_1);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);


        eraserButton = findViewById(R.id.eraser);
        eraserButton.setOnClickListener(this);

        mainFrame = findViewById(R.id.main_frame);

        overlaySeekBar = findViewById(R.id.overlay_seekbar);
        overlayImage = findViewById(R.id.overlayimage);

        suitPanel = findViewById(R.id.listsuit);
        suitList = findViewById(R.id.suitlist);

        backgroundPanel = findViewById(R.id.listframe);
        backgroundList = findViewById(R.id.framelist);

        overlayList = findViewById(R.id.fmoverlay);
        overlayListPanel = findViewById(R.id.overlay_list);

        stickerPanel = findViewById(R.id.liststicker);
        stickerList = findViewById(R.id.fmsticker);


        textButton = findViewById(R.id.text);
        textButton.setOnClickListener(this);
        stickerButton = findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);
        overlayButton = findViewById(R.id.overlay);
        overlayButton.setOnClickListener(this);

        backgroundButton = findViewById(R.id.bg);
        backgroundButton.setOnClickListener(this);

        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(this);

        bgColorButton = findViewById(R.id.bg_color);
        bgColorButton.setOnClickListener(this);
        // A single Animation instance is shared by every panel that opens.
        scaleUpAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.scale_up);
    }

    /**
     * Example: a 1000x800 source gives an 800x560 result, while the image is scaled into a 900x720
     * rectangle, so the right 100 and bottom 160 pixels of the scaled image fall outside the
     * canvas and are clipped; the int casts truncate fractions.
     */
    private Bitmap createCompositeBitmap() {
        Bitmap result = Bitmap.createBitmap((int) (canvasWidth * 0.8),
                (int) (canvasHeight * 0.7), Bitmap.Config.ARGB_8888);

        Canvas resultCanvas = new Canvas(result);

        int width = (int) (canvasWidth * 0.9);
        int height = (int) (canvasHeight * 0.9);

        Rect bgRect = new Rect(0, 0, width, height);
        resultCanvas.drawBitmap(originalBitmap, null, bgRect, new Paint());
        return result;
    }

    /**
     * Keeps at most one sticker in edit mode when switching through this method: the previous one,
     * if any, is turned off before the new one is marked.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Public; called by the text panel's ok handler and by onClick before a panel is shown, so
     * only one panel is visible at a time.
     */
    public void hideAllPanels() {
        suitPanel.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        overlayListPanel.setVisibility(View.GONE);
        backgroundPanel.setVisibility(View.GONE);
        textPanel.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not checked, so a cancelled eraser screen also leads to the rebuild
        // below.
        if (requestCode != REQ_CODE_ERASER) {
            return;
        }
        // Rebuilds from the static originalBitmap and then refreshes the preview.
        compositeBitmap = createCompositeBitmap();
        flippedBitmap = flipHorizontal(compositeBitmap);
        updatePreviewImage();
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the tapped view; ids without a case fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.eraser:
                Intent i = new Intent(ManTShirtActivity.this, EraseActivity.class);
                // The request code lets onActivityResult recognise the eraser's return.
                startActivityForResult(i, REQ_CODE_ERASER);
                break;

            case R.id.overlay:
                // Clears the active sticker's edit state before the overlay panel opens.
                editListener.clearEdit();
                hideAllPanels();
                overlayListPanel.setVisibility(View.VISIBLE);
                overlayListPanel.startAnimation(scaleUpAnimation);
                loadOverlayList();
                // The listener is attached after this call, so on the first open setting the
                // progress changes no alpha; alpha is progress / 650, so 50 gives about 0.077 and
                // 650 would give 1.0.
                overlaySeekBar.setProgress(50);
                overlaySeekBar
                        .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            public void onProgressChanged(SeekBar seekBar,
                                                          int progress, boolean fromUser) {
                                overlayImage.setAlpha(progress / 650f);
                            }

                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                overlayList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {

                                // Position 0 also holds the trans drawable, so both branches load
                                // the same resource for the first cell.
                                if (position == 0) {
                                    overlayImage.setImageResource(R.drawable.trans);
                                } else {
                                    int res = ((DrawableItem) overlayItems.get(position)).getResId();
                                    overlayImage.setImageResource(res);
                                }
                            }
                        });
                break;

            case R.id.sticker:
                hideAllPanels();
                stickerPanel.setVisibility(View.VISIBLE);
                stickerPanel.startAnimation(scaleUpAnimation);
                // Rebuilds the sticker list on every open; stickers already placed on mainFrame
                // are kept.
                initStickerPanel();
                editListener.clearEdit();
                break;

            case R.id.text:
                editListener.clearEdit();
                hideAllPanels();
                // The input starts empty on every open, but the chosen typeface and color carry
                // over.
                textInput.setText("");
                textPanel.setVisibility(View.VISIBLE);
                textPanel.startAnimation(scaleUpAnimation);
                break;

            case R.id.bg:
                hideAllPanels();
                backgroundPanel.setVisibility(View.VISIBLE);
                backgroundPanel.startAnimation(scaleUpAnimation);
                initBackgroundPanel();
                editListener.clearEdit();
                break;

            case R.id.bg_color:
                w3.b_2
                        .n(ManTShirtActivity.this)
                        .l("Choose color")
                        .g(selectedBgColor)
                        .m(v3.c_2.c_3.FLOWER)
                        .c(12)
                        .j(
                                new v3.d_2() {
                                    @Override
                                    public void a(int selectedColor) {

                                    }
                                })
                                .k("ok", new w3.a_2() {
                                    @Override
                                    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                        // Resource 0 removes any background image before the
                                        // picked color is applied, so the color is not drawn under
                                        // a resource background.
                                        backgroundView.setBackgroundResource(0);
                                        backgroundView.setBackgroundColor(selectedColor);
                                    }
                                })
                        .i("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .b()
                        .show();

                break;

            case R.id.done:
                // Edit mode is cleared before the task starts, so no sticker is in edit mode when
                // onPreExecute draws mainFrame.
                editListener.clearEdit();
                hideAllPanels();
                // onPreExecute shows the save dialog with the "saving" layout. onPostExecute
                // switches it to the "saved" layout once the file has been written, or closes it
                // with a message if the save failed.
                new SaveImageTask().execute();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_shirt);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Shared by the toolbar cases; it turns off edit mode on the active sticker and does
        // nothing when none has been added.
        editListener = new EditStateListener() {
            @Override
            public void clearEdit() {
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
            }
        };

        findViews();

        stickerViews = new ArrayList<>();
        random = new Random();

        originalBitmap = SharedData.sourceBitmap;

        canvasWidth = originalBitmap.getWidth();
        canvasHeight = originalBitmap.getHeight();

        textColor = Color.WHITE;

        initTextViews();
        createSaveDialog();

        compositeBitmap = createCompositeBitmap();

        flippedBitmap = flipHorizontal(compositeBitmap);

        updatePreviewImage();
        loadAd();
    }

    /**
     * Replaces any existing child of ad_view_container with adView; requestAd runs before the
     * listener is attached, and the listener override only calls super.
     */
    private void loadAd() {

        adView = new i_2(this);
        adView.setAdUnitId(InterstitialHelper.bannerAdUnitId);
        ((LinearLayout) findViewById(R.id.ad_view_container)).removeAllViews();
        ((LinearLayout) findViewById(R.id.ad_view_container)).addView(adView);



        requestAd();

        adView.setAdListener(new z3.d_2() {
            @Override
            public void o() {
                super.o();
            }
        });

    }
    /**
     * The size from getAdSize is set on adView before the request object is handed to it.
     */
    private void requestAd() {
        g_2 request = new g_2.a_2().g();
        h_2 adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.b(request);
    }
    /**
     * Works in density-independent units. Example: 1080 pixels at density 2.75 gives 392.7,
     * truncated to 392.
     */
    private h_2 getAdSize() {
        // Determine the screen width (less decorations) to use for the ad
        // width.

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float adWidthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (adWidthPixels / density);

        // Get the ad size for this width and return it for the ad view.
        return h_2.a(this, adWidth);

    }
    @Override
    protected void onDestroy() {

        if (adView != null) {
            adView.a();

        }
        super.onDestroy();
    }
    /**
     * The view must have nonzero width and height, or Bitmap.createBitmap throws
     * IllegalArgumentException. A fully transparent view makes cropToContent return null, and
     * SaveImageTask then reports a failed save.
     */
    private Bitmap captureView(View view) {
        // Here we are getting created bitmap from view and storing it in save object.
        Bitmap save = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(save);
        view.draw(canvas);
        save = cropToContent(save); // for cropping bitmap according to blank spaces.
        return save;
    }

    // bitmap converted to flip horizontal direction
    private Bitmap flipHorizontal(Bitmap bitmap) {

        // Flipping TShirt Bitmap

        Matrix matrix = new Matrix();
        // Mirroring around x = 0 sends pixel column 0 to column width-1; createBitmap moves the
        // mirrored result back into positive coordinates, and false turns off filtering.
        matrix.preScale(-1, 1);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
        // Marks the result at the default density of 160 dpi whatever the source density, which
        // sets how it scales when drawn.
        bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);

        return bitmap;
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null if there are none.
    Bitmap cropToContent(Bitmap bmp) {
        // Alpha is the top byte of the ARGB int from getPixel. Example: a 4x3 bitmap whose only
        // opaque pixels are at (1,0) and (2,2) gives left 1, right 2, top 0, bottom 2, so a 2x3
        // crop at (1,0). With no visible pixel, top stays at height and bottom at -1, so null is
        // returned. Cost grows with width times height, one getPixel per pixel.
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int top = height, bottom = -1, left = width, right = -1;
        for (int y = 0; y < bmp.getHeight(); ++y) {
            for (int x = 0; x < bmp.getWidth(); ++x) {
                if (((bmp.getPixel(x, y) >> 24) & 0xff) > 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (top > bottom || left > right) return null;
        return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Runs in order: onPreExecute on the UI thread, doInBackground on a worker thread, then
     * onPostExecute back on the UI thread with the boolean result.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // The null check short-circuits when the capture was fully transparent, returning
            // false without touching the file system.
            return SharedData.savedBitmap != null && saveImage(SharedData.savedBitmap);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A failed save closes the dialog and shows a toast; on success the dialog stays open
            // with the "saved" layout and its button.
            if (!result) {
                saveDialog.dismiss();
                Toast.makeText(ManTShirtActivity.this, "The image could not be saved",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            savedLayout.setVisibility(View.VISIBLE);
            savingLayout.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            savingLayout.setVisibility(View.VISIBLE);
            savedLayout.setVisibility(View.GONE);
            saveDialog.show();
            // Drawn here, on the UI thread that owns mainFrame's views.
            SharedData.savedBitmap = captureView(mainFrame);
        }
    }
    /**
     * Writes to Downloads/<app_name>/ with a name from yyyyMMdd_HHmmss in the default locale and
     * time zone; names change only once per second, so two saves in the same second use one file
     * and the second overwrites the first.
     */
    private boolean saveImage(Bitmap b) {
        Log.v("TAG", "saveImage is called");

        File picsDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);

        File dir = new File(picsDir.getAbsolutePath() + "/"
                + getString(R.string.app_name));
        // The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
        // constructor throws and the catch returns false.
        dir.mkdirs();
        Date d = new Date();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(d);
        String fileName = timeStamp + ".jpeg";
        final File file = new File(dir, fileName);

        String fileUri = "file://" + picsDir.getAbsolutePath() + "/"
                + getString(R.string.app_name) + "/" + fileName;
        // Stored before the write, so it holds this path even when the write then fails.
        SharedData.savedPath = picsDir.getAbsolutePath() + "/"
                + getString(R.string.app_name) + "/" + fileName;

        Log.d("file uri=", fileUri);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);

            int quality = 100;
            // Quality 100 is the highest JPEG quality; when compress reports failure, the stream
            // is still flushed and closed before the file is deleted.
            boolean written = b.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            if (!written) {
                file.delete();
                return false;
            }
            // Asks the media scanner to index the new file so it shows up in media apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            // Any exception, including one from opening the stream, leads to deleting the file and
            // a false result, which onPostExecute turns into the failure toast.
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    /**
     * Fifty-five drawable ids, autoboxed to Integer; the sticker click handler casts by position,
     * so order here fixes which sticker each cell places.
     */
    private void loadStickerList() {

        stickerResIds = new ArrayList<>();

        stickerResIds.add(R.drawable.st1);
        stickerResIds.add(R.drawable.st2);
        stickerResIds.add(R.drawable.st3);
        stickerResIds.add(R.drawable.st4);
        stickerResIds.add(R.drawable.st5);
        stickerResIds.add(R.drawable.st6);
        stickerResIds.add(R.drawable.st7);
        stickerResIds.add(R.drawable.st8);
        stickerResIds.add(R.drawable.st9);
        stickerResIds.add(R.drawable.st10);
        stickerResIds.add(R.drawable.st11);
        stickerResIds.add(R.drawable.st12);
        stickerResIds.add(R.drawable.st13);
        stickerResIds.add(R.drawable.st14);
        stickerResIds.add(R.drawable.st15);
        stickerResIds.add(R.drawable.st16);
        stickerResIds.add(R.drawable.st17);
        stickerResIds.add(R.drawable.st18);
        stickerResIds.add(R.drawable.st19);
        stickerResIds.add(R.drawable.st20);
        stickerResIds.add(R.drawable.st21);
        stickerResIds.add(R.drawable.st22);
        stickerResIds.add(R.drawable.st23);
        stickerResIds.add(R.drawable.st24);
        stickerResIds.add(R.drawable.st25);
        stickerResIds.add(R.drawable.st26);
        stickerResIds.add(R.drawable.st27);
        stickerResIds.add(R.drawable.st28);
        stickerResIds.add(R.drawable.st29);
        stickerResIds.add(R.drawable.st30);
        stickerResIds.add(R.drawable.st31);
        stickerResIds.add(R.drawable.st32);
        stickerResIds.add(R.drawable.st33);
        stickerResIds.add(R.drawable.st34);
        stickerResIds.add(R.drawable.st35);
        stickerResIds.add(R.drawable.st36);
        stickerResIds.add(R.drawable.st37);
        stickerResIds.add(R.drawable.st38);
        stickerResIds.add(R.drawable.st39);
        stickerResIds.add(R.drawable.st40);
        stickerResIds.add(R.drawable.st41);
        stickerResIds.add(R.drawable.st42);
        stickerResIds.add(R.drawable.st43);
        stickerResIds.add(R.drawable.st44);
        stickerResIds.add(R.drawable.st45);
        stickerResIds.add(R.drawable.st46);
        stickerResIds.add(R.drawable.st47);
        stickerResIds.add(R.drawable.st48);
        stickerResIds.add(R.drawable.st49);
        stickerResIds.add(R.drawable.st50);
        stickerResIds.add(R.drawable.st51);
        stickerResIds.add(R.drawable.st52);
        stickerResIds.add(R.drawable.st53);
        stickerResIds.add(R.drawable.st54);
        stickerResIds.add(R.drawable.st55);
    }

}
