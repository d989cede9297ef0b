/*
 * Builds the home tab: a three-page banner pager with dot indicators, above a list of thirty
 * training days. Selecting a banner page picks a difficulty name. loadData uses that name to read
 * each day's videos from JsonUtil.dayMap and played progress from DayPlayData, then refills the
 * list the adapter shows. onResume reloads the current page so progress from playback elsewhere
 * appears, and tapping a day with videos opens ListActivity. initView must run before onResume or
 * a page change, since both use pager, rlv and adapter.
 */
package com.yc.yoga.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.widget.ViewPagerFixed;
import com.yc.yoga.R;
import com.yc.yoga.adapter.OneAdapter;
import com.yc.yoga.entity.BannerEntity;
import com.yc.yoga.entity.DayPlayEntity;
import com.yc.yoga.entity.OneDataEntity;
import com.yc.yoga.entity.VideoEntity;
import com.yc.yoga.ui.ListActivity;
import com.yc.yoga.util.DayPlayData;
import com.yc.yoga.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OneFragment extends BaseFragment {


    /**
     * 轮播数据源
     */
    private List<BannerEntity> list = new ArrayList<>();

    /**
     * 轮播图底部小圆点
     */
    private LinearLayout pointLayout;

    /**
     * 轮播图
     */
    private ViewPagerFixed pager;

    /**
     * 未选中的小圆点
     */
    private int N_selectImag = R.drawable.round_boder;

    /**
     * 白色小圆点
     */
    private int Y_selectImag = R.drawable.round_bj_whilte;

    /**
     * The adapter holds mData itself, so loadData clears and refills this list in place and then
     * notifies, rather than replacing it.
     */
    private RecyclerView rlv;
    private OneAdapter adapter;
    private List<OneDataEntity> mData = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.fragment_one;
    }


    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_title));

        pager = findViewById(R.id.vp_one_banner);
        pointLayout = findViewById(R.id.ll_one_point);

        // The banner number also sets the strength level: 1, 2 and 3 light that many of the three
        // strength icons in the page view.
        BannerEntity entity1 = new BannerEntity();
        entity1.name="全身瑜伽";
        entity1.number=1;
        entity1.photoId=R.drawable.banner1;
        list.add(entity1);

        BannerEntity entity2 = new BannerEntity();
        entity2.name="腹部瑜伽";
        entity2.number=2;
        entity2.photoId=R.drawable.banner2;
        list.add(entity2);

        BannerEntity entity3 = new BannerEntity();
        entity3.name="深度拉伸和力量";
        entity3.number=3;
        entity3.photoId=R.drawable.banner3;
        list.add(entity3);

        //轮播点
        for (int i = 0; i < list.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                point.setImageResource(Y_selectImag);
            } else {
                point.setImageResource(N_selectImag);
                params.leftMargin = DeviceUtils.dip2px(10);
            }
            point.setLayoutParams(params);
            pointLayout.addView(point);
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_one_banner, container, false);
                ImageView icon = inflate.findViewById(R.id.iv_one_banner_icon);
                TextView name = inflate.findViewById(R.id.tv_one_banner_name);
                ImageView qd1 = inflate.findViewById(R.id.iv_one_banner_qd1);
                ImageView qd2 = inflate.findViewById(R.id.iv_one_banner_qd2);
                ImageView qd3 = inflate.findViewById(R.id.iv_one_banner_qd3);
                BannerEntity entity = list.get(position);
                icon.setImageResource(entity.photoId);
                name.setText(entity.name);
                if (entity.number==1){
                    qd1.setImageResource(R.drawable.qiangdu_s);
                    qd2.setImageResource(R.drawable.qiangdu);
                    qd3.setImageResource(R.drawable.qiangdu);
                }else if (entity.number ==2){
                    qd1.setImageResource(R.drawable.qiangdu_s);
                    qd2.setImageResource(R.drawable.qiangdu_s);
                    qd3.setImageResource(R.drawable.qiangdu);
                }else {
                    qd1.setImageResource(R.drawable.qiangdu_s);
                    qd2.setImageResource(R.drawable.qiangdu_s);
                    qd3.setImageResource(R.drawable.qiangdu_s);
                }

                container.addView(inflate);
                return inflate; // 必须要返回的
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);   //必须要实现的
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;  //必须要实现的
            }
        });

        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Resets every dot to the unselected image, then sets only the one at the new
                // position to white; with three banners and position 2, dots 0 and 1 end
                // unselected.
                for (int i = 0; i < pointLayout.getChildCount(); i++) {
                    ((ImageView) pointLayout.getChildAt(i)).setImageResource(N_selectImag);
                    if (i == position) {
                        ((ImageView) pointLayout.getChildAt(i)).setImageResource(Y_selectImag);
                    }
                }

                // Scrolls back to the top before refilling, so the newly chosen difficulty's list
                // starts at day one.
                rlv.scrollToPosition(0);
                loadData(position);

            }

        });

        rlv = findViewById(R.id.rlv_one);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OneAdapter(getActivity(),mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Taps on days with no videos are ignored. Otherwise the day entity, its 1-based day
        // number (position 0 is day 1) and the current difficulty name go to ListActivity.
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            if (mData.get(position).count>0){
                Intent intent = new Intent(getContext(),ListActivity.class);
                intent.putExtra("data",mData.get(position));
                intent.putExtra("day",position+1);
                intent.putExtra("name",adapter.name);
                startActivity(intent);
            }
        });

    }

    @Override
    public void baseClick(View v) {

    }

    /**
     * Maps the page position to a difficulty name stored on adapter.name, so this lookup and the
     * click handler share one key. Any position above 1 falls to the third name.
     */
    private void loadData(int position){
        if (position==0){
            adapter.name="难度1";
        }else if (position==1){
            adapter.name="难度2";
        }else{
            adapter.name="难度3";
        }
        mData.clear();
        // Any failure, such as a missing day making map.get(i).size() throw, is caught and stops
        // the fill, leaving only the days added so far; the adapter is still notified below.
        try {
            Map<Integer, ArrayList<VideoEntity>> map = JsonUtil.dayMap.get(adapter.name);
            List<DayPlayEntity> list = DayPlayData.query(adapter.name);
            // Builds exactly days 1 to 30. A day with 4 videos gets count 4, kll 20 and a time
            // from JsonUtil.getTime(120).
            for (int i = 1; i <= 30; i++) {
                OneDataEntity entity = new OneDataEntity();
                entity.count=map.get(i).size();
                entity.day="第"+i+"天";
                entity.kll=entity.count*5;
                entity.time=JsonUtil.getTime(entity.count*30);
                // Finds the saved record for day i by comparing against a new DayPlayEntity(i), so
                // a match depends on how that class defines equality.
                if (list.contains(new DayPlayEntity(i))){
                    int index = list.indexOf(new DayPlayEntity(i));
                    // Progress is played items over total as a truncated whole percent: 3 of 4
                    // gives 75, and 2 of 3 gives 66.
                    entity.pro=(int) (((double) list.get(index).data.size()/list.get(index).total)*100);
                }else {
                    entity.pro=0;
                }
                mData.add(entity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current page's difficulty on every resume, so progress saved while another
        // screen was open shows on return.
        loadData(pager.getCurrentItem());
    }
}
