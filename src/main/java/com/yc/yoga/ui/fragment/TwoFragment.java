/*
 * Builds the plans tab as a fixed list of ten plans, each tied to a key from "60" to "69" in
 * JsonUtil.planMap. The entry count under that key sets the duration shown. Tapping a plan passes
 * its entity to PlanListActivity. JsonUtil.planMap must already hold all ten keys when initView
 * runs, because a missing key makes get return null and the size() call throw.
 */
package com.yc.yoga.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.yoga.R;
import com.yc.yoga.adapter.TwoAdapter;
import com.yc.yoga.entity.TwoBannerEntity;
import com.yc.yoga.ui.PlanListActivity;
import com.yc.yoga.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class TwoFragment extends BaseFragment {

    private RecyclerView rlv;
    private TwoAdapter adapter;
    private List<TwoBannerEntity> mData = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.fragment_two;
    }


    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_title));

        rlv = findViewById(R.id.rlv_two);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each duration is JsonUtil.getTime of the plan's entry count times 30, so a plan with 8
        // entries passes 240. The same key string is also stored as the entity's last argument.
        mData.add(new TwoBannerEntity(R.drawable.chuxuezhe,
                "初学者瑜伽", JsonUtil.getTime(JsonUtil.planMap.get("60").size()*30),"60"));
        mData.add(new TwoBannerEntity(R.drawable.zaocheng,
                "早晨瑜伽", JsonUtil.getTime(JsonUtil.planMap.get("61").size()*30),"61"));
        mData.add(new TwoBannerEntity(R.drawable.linghuo,
                "灵活训练", JsonUtil.getTime(JsonUtil.planMap.get("62").size()*30),"62"));
        mData.add(new TwoBannerEntity(R.drawable.liliang,
                "力量训练", JsonUtil.getTime(JsonUtil.planMap.get("63").size()*30),"63"));
        mData.add(new TwoBannerEntity(R.drawable.shuhuan2,
                "舒缓训练", JsonUtil.getTime(JsonUtil.planMap.get("64").size()*30),"64"));
        mData.add(new TwoBannerEntity(R.drawable.pingjing,
                "平静内心", JsonUtil.getTime(JsonUtil.planMap.get("65").size()*30),"65"));
        mData.add(new TwoBannerEntity(R.drawable.shuhuan,
                "舒缓伸展", JsonUtil.getTime(JsonUtil.planMap.get("66").size()*30),"66"));
        mData.add(new TwoBannerEntity(R.drawable.jiasu,
                "加速代谢", JsonUtil.getTime(JsonUtil.planMap.get("67").size()*30),"67"));
        mData.add(new TwoBannerEntity(R.drawable.zengqiang,
                "增强活力", JsonUtil.getTime(JsonUtil.planMap.get("68").size()*30),"68"));
        mData.add(new TwoBannerEntity(R.drawable.beibu,
                "背部瑜伽", JsonUtil.getTime(JsonUtil.planMap.get("69").size()*30),"69"));
        // The adapter receives mData itself, already filled above before it is attached.
        adapter = new TwoAdapter(getActivity(), mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Every tap opens the plan screen, with no empty check as on the home tab; the tapped
        // entity is sent as the "data" extra.
        adapter.setRecyclerOnIntemClickListener((view, position) -> {

            Intent intent = new Intent(getContext(),PlanListActivity.class);
            intent.putExtra("data",mData.get(position));
            startActivity(intent);
        });

    }

    @Override
    public void baseClick(View v) {

    }
}
