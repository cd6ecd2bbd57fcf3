/*
 * Shows each Sharer in a list row, writing its name into the row's text view with its icon drawn
 * above the text.
 */
package com.melrolia.player.helper.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrolia.player.R;

public class SharerListAdapter extends ArrayAdapter {

    Context context;
    Sharer[] items;
    int layoutId;

    public SharerListAdapter(Context context, int layoutId, Sharer[] items) {
        super(context, layoutId, items);
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * A new row is inflated on every call and convertView is never reused; inflating with no
     * parent means the layout root's own layout parameters are ignored.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(layoutId, null);
        TextView textView = v.findViewById(R.id.share_row_text);

        textView.setText(items[position].getName(context));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, items[position].getIcon(context), null, null);

        return v;
    }

}
