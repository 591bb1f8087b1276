package adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows a list of drawable ids (Integer) as images.
 */
public class StickerAdapter extends ImageItemAdapter {

    public StickerAdapter(Context context, ArrayList<Object> resIds) {
        super(context, resIds);
    }

    @Override
    protected int getResId(int position) {
        return (Integer) getItem(position);
    }
}
