/*
 * List adapter that shows each share target as a text row with its icon drawn to the left, sized
 * from the screen density.
 */
package com.rentafen.core.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class ShareAdapter extends ArrayAdapter<ShareTarget> {

    final ArrayList<ShareTarget> items;
    final ShareActivity shareActivity;

    ShareAdapter(ShareActivity shareActivity, Context context, int resource,
                 int textViewResourceId, List<ShareTarget> objects, ArrayList<ShareTarget> itemsList) {
        super(context, resource, textViewResourceId, objects);
        this.shareActivity = shareActivity;
        items = itemsList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView textView = (TextView) v.findViewById(android.R.id.text1);

        // Converts 32dp to pixels with rounding: at density 1.5 that is 48 + 0.5 = 48.5, truncated
        // to 48 px. The icon is read from items at the same position, so items must line up with
        // the list passed to the superclass.
        int px = (int) (32 * shareActivity.getResources().getDisplayMetrics().density + 0.5f);
        items.get(position).icon.setBounds(0, 0, px, px);


        textView.setCompoundDrawables(items.get(position).icon, null,
                null, null);
        textView.setCompoundDrawablePadding((int) (5 * shareActivity.getResources().getDisplayMetrics().density
                + 0.5f));
        return v;
    }
}
