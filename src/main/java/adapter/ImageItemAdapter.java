/*
 * Turns each list item into a new padded ImageView showing a drawable resource; getView takes the
 * id from getResId, so a subclass can change how an item becomes an id and keep the view code.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import model.DrawableItem;

/**
 * Shows a list of DrawableItem as images.
 */
public class ImageItemAdapter extends ArrayAdapter<Object> {

    public ImageItemAdapter(Context context, ArrayList<Object> items) {
        super(context, 0, items);
    }

    /** The drawable shown at this position. */
    protected int getResId(int position) {
        // Every item must be a DrawableItem, or this cast throws.
        return ((DrawableItem) getItem(position)).getResId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = new ImageView(getContext());
        view.setPadding(4, 4, 4, 4);
        view.setImageResource(getResId(position));
        return view;
    }
}
