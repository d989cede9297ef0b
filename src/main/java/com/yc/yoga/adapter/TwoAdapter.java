/*
 * Binds plan cards, each showing an icon drawn from a resource id, a name and a time. Its start
 * button opens PlanListActivity with the whole entity passed as the "data" extra.
 */
package com.yc.yoga.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.yoga.R;
import com.yc.yoga.entity.TwoBannerEntity;
import com.yc.yoga.ui.PlanListActivity;

import java.util.List;

public class TwoAdapter extends CommonRecyclerAdapter<TwoBannerEntity> {


    public TwoAdapter(Context context, List<TwoBannerEntity> datas) {
        super(context, datas, R.layout.fragment_two_item);
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final TwoBannerEntity item, final int position) {
        ImageView icon = holder.getView(R.id.iv_two_item_icon);
        TextView mName = holder.getView(R.id.tv_two_item_name);
        TextView mTime = holder.getView(R.id.tv_two_item_time);
        TextView mStart = holder.getView(R.id.tv_two_item_start);


        // icon holds a drawable resource id, not a URL, so it is set directly without an image
        // loader.
        icon.setImageResource(item.icon);
        mName.setText(item.name);
        mTime.setText(item.time);

        // Set anew on each bind, replacing the listener of a recycled holder so each card opens
        // its own item.
        mStart.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PlanListActivity.class);
            intent.putExtra("data", item);
            mContext.startActivity(intent);
        });
    }


}
