/*
 * Builds one centred TextView for each list entry, each showing the same sample string in that
 * entry's Typeface.
 */
package widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the same sample text once in each Typeface of the list.
 */
public class FontAdapter extends ArrayAdapter<Object> {

    private final String sample;

    public FontAdapter(Context context, ArrayList<Object> typefaces, String sample) {
        super(context, 0, typefaces);
        this.sample = sample;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view on each call; convertView is not reused.
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 0, 16, 0);
        view.setText(sample);
        // Every entry must be a Typeface, or this cast fails.
        view.setTypeface((Typeface) getItem(position));
        return view;
    }
}
