/*
 * RecyclerView holder that delegates getView to a ViewHolder wrapping the same item view, so
 * repeated id lookups are cached per item.
 */
package com.yc.basis.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private ViewHolder holder;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        holder = new ViewHolder(itemView);
    }

    public <T extends View> T getView(int id) {
        return holder.getView(id);
    }
}
