/*
 * Binds one row per plan day, showing day, time, calories, group count and a progress percent with
 * a bar scaled to it. The day label colour is chosen from the level name held in name. Rows with
 * no groups show as rest days with no click action. Other rows open ListActivity with the entity,
 * the 1-based day number and the level name.
 */
package com.yc.yoga.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.DeviceUtils;
import com.yc.yoga.R;
import com.yc.yoga.entity.OneDataEntity;
import com.yc.yoga.ui.ListActivity;

import java.util.List;

public class OneAdapter extends CommonRecyclerAdapter<OneDataEntity> {

    /**
     * Must be set before rows are bound. It picks the day colour and is forwarded as the "name"
     * extra; null or any other text gives the default colour.
     */
    public String name;
    private int width;

    public OneAdapter(Context context, List<OneDataEntity> datas) {
        super(context, datas, R.layout.fragment_one_item);
        // Full bar width in pixels for 100%, computed once per adapter.
        width = DeviceUtils.dip2px(50);
    }

    @Override
    public void convert(final RecyclerViewHolder holder, final OneDataEntity item, final int position) {

        TextView mDay = holder.getView(R.id.tv_one_item_day);
        TextView mTime = holder.getView(R.id.tv_one_item_time);
        TextView mKll = holder.getView(R.id.tv_one_item_kll);
        TextView mCount = holder.getView(R.id.tv_one_item_count);
        TextView mPro = holder.getView(R.id.tv_one_item_pro);
        TextView mStart = holder.getView(R.id.tv_one_item_start);

        View mBack = holder.getView(R.id.view_one_item_pro);
        View mLayout = holder.getView(R.id.ll_one_item_layout);


        mDay.setText(item.day);
        mTime.setText(item.time);
        mKll.setText(item.kll + "kCal");
        mCount.setText(item.count + "组");
        mPro.setText(item.pro + "%");

        /*进度条宽度按百分比计算*/
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBack.getLayoutParams();
        // Multiplying before dividing keeps integer precision. For example, pro 40 with a 150px
        // full width gives 40*150/100 = 60px.
        lp.width = item.pro * width / 100;
        mBack.setLayoutParams(lp);

        if ("难度2".equals(name)) {
            mDay.setTextColor(mContext.getResources().getColor(R.color.color_FF9F16));
        } else if ("难度3".equals(name)) {
            mDay.setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            mDay.setTextColor(mContext.getResources().getColor(R.color.color_1D1D1D));
        }

        /*没有组数即休息日*/
        if (item.count <= 0) {
            mLayout.setVisibility(View.GONE);
            mPro.setVisibility(View.GONE);
            mStart.setBackgroundResource(R.drawable.one_item_n);
            mStart.setText("休息");
            // Clears any listener left by a recycled workout row, so a rest day cannot start a
            // session.
            mStart.setOnClickListener(null);
        } else {
            mLayout.setVisibility(View.VISIBLE);
            mPro.setVisibility(View.VISIBLE);
            mStart.setBackgroundResource(R.drawable.button_bj_s);
            mStart.setText("开始");

            mStart.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, ListActivity.class);
                intent.putExtra("data", item);
                // Positions start at 0, so the first row is sent as day 1.
                intent.putExtra("day", position + 1);
                intent.putExtra("name", name);
                mContext.startActivity(intent);
            });
        }


    }


}
