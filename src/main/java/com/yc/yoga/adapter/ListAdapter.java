/*
 * Binds each Exercise into a list row. A row shows a rounded thumbnail, the name and a fixed
 * "00:30" duration, plus a VIP badge that is hidden when isVip is true. The last row gets a larger
 * bottom margin than the others.
 */
package com.yc.yoga.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.yoga.R;
import com.yc.yoga.entity.Exercise;

import java.util.List;

public class ListAdapter extends CommonRecyclerAdapter<Exercise> {


    /**
     * Read on every bind, so rows that are already on screen keep their old badge until they are
     * bound again.
     */
    public boolean isVip = false;

    public ListAdapter(Context context, List<Exercise> datas) {
        super(context, datas, R.layout.activity_list_item);
    }

    @Override
    public void convert(RecyclerViewHolder holder, Exercise item, int position) {

        FrameLayout mLayout = holder.getView(R.id.fl_list_item_layout);

        ImageView mIcon = holder.getView(R.id.iv_list_item_icon);
        TextView mName = holder.getView(R.id.tv_list_item_name);
        TextView mTime = holder.getView(R.id.tv_list_item_time);
        ImageView mVip = holder.getView(R.id.iv_list_item_vip);

        GlideUtil.filletPhoto(item.photo, mIcon, 3);
        mName.setText(item.name);
        mTime.setText("00:30");

        if (isVip) {
            mVip.setVisibility(View.GONE);
        } else {
            mVip.setVisibility(View.VISIBLE);
        }

        /*还是必须设置*/
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLayout.getLayoutParams();
        // Both branches set the margin because holders are recycled. For example, a holder that
        // was the last row (95dp) and is reused for row 0 would keep 95dp unless it is reset to
        // 15dp.
        if (position == mDatas.size() - 1) {
            /*底部边距*/
            lp.bottomMargin = DeviceUtils.dip2px(95);
        } else {
            /*默认边距*/
            lp.bottomMargin = DeviceUtils.dip2px(15);
        }
        mLayout.setLayoutParams(lp);
    }

}
