/*
 * Caches the views of one pack row so PackListAdapter can rebind a recycled row without looking
 * each view up again, and keeps the adapter that created it.
 */
package com.brirelin.template.ftclike;

import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

class PackViewHolder {
    public TextView title;
    public TextView restriction;
    public ImageView image;
    public TextView statusText;
    public TextView levelsText;
    public TextView updatesText;
    public TableRow priceRow;
    public TableRow levelsRow;
    public TableRow statusRow;

    final PackListAdapter adapter;
    PackViewHolder(PackListAdapter adapter) {
        this.adapter = adapter;
    }
}
