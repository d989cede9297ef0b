/*
 * Caches the child views of one row by id in a SparseArray; the constructor tags the row with this
 * holder so adapters can recover it from a recycled view.
 */
package com.yc.basis.base;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    private SparseArray<View> views = new SparseArray<>();
    private View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
