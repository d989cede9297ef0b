/*
 * Shows the exercise list for one course day and opens the player. initView reads the day summary,
 * the day number (default 1) and the course name from the intent. loadData then builds Exercise
 * rows from JsonUtil.dayMap off the main thread and hands them to the adapter on the UI thread.
 * onResume reads the saved DayPlayData progress for this name and day. Taps on a row or on the
 * start button go through the same login, VIP and free-level gate before PlayActivity opens.
 */
package com.yc.yoga.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.SPUtils;
import com.yc.yoga.R;
import com.yc.yoga.adapter.ListAdapter;
import com.yc.yoga.dialog.LoginDialog;
import com.yc.yoga.entity.DayPlayEntity;
import com.yc.yoga.entity.Exercise;
import com.yc.yoga.entity.OneDataEntity;
import com.yc.yoga.entity.VideoEntity;
import com.yc.yoga.util.DayPlayData;
import com.yc.yoga.util.JsonUtil;
import com.yc.yoga.widget.MyProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends BasisBaseActivity {

    private List<Exercise> mData = new ArrayList<>();
    private ListAdapter adapter;

    /**
     * Comes from the "data" extra and only feeds the header texts in initData.
     */
    private OneDataEntity dataEntity;
    private int day;
    private MyProgressBar progressBar;
    private TextView pro, time, kll, dl;
    private RecyclerView rlv;
    private String name;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_list);

        setTextBlack(false);

        //数据
        dataEntity = (OneDataEntity) getIntent().getSerializableExtra("data");
        // The day number selects the video list inside dayMap and the progress record in
        // DayPlayData.
        day = getIntent().getIntExtra("day", 1);
        name = getIntent().getStringExtra("name");

        //view
        progressBar = findViewById(R.id.pro_list);
        pro = findViewById(R.id.tv_list_number);
        time = findViewById(R.id.tv_list_time);
        kll = findViewById(R.id.tv_list_kll);
        dl = findViewById(R.id.tv_list_count);

        rlv = findViewById(R.id.rlv_list);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListAdapter(this, mData);
        rlv.setAdapter(adapter);

        //解锁第一关
        if (name.equals("难度1") && day == 1) {
            // Marks the rows as unlocked in the adapter. startPlayActivity skips its checks for
            // the same name-and-day pair.
            adapter.isVip = true;
        }
    }

    @Override
    protected void initData() {
        titleLayout.setTitleText(dataEntity.day);
        time.setText(dataEntity.time);
        kll.setText(dataEntity.kll + "kCal");
        dl.setText(dataEntity.count + "组");

        //加载数据
        loadData();

        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            startPlayActivity(position);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so progress saved by PlayActivity appears without
        // reloading the list.
        List<DayPlayEntity> data = DayPlayData.query(name);
        if (data.contains(new DayPlayEntity(day))) {
            // Lookup uses only index, so the day number alone finds the record.
            int indexOf = data.indexOf(new DayPlayEntity(day));
            DayPlayEntity dayPlayEntity = data.get(indexOf);
            // Doubles avoid integer division. For example, 3 of 8 gives 3 / 8 * 100 = 37.5, which
            // is cast down to 37.
            double x = dayPlayEntity.data.size();
            double y = dayPlayEntity.total;
            int p = 0;
            // A total of zero or less leaves the progress at 0.
            if (y > 0) {
                p = (int) (x / y * 100);
            }
            progressBar.setProgress(p);
            pro.setText(p + "%");
        } else {
            progressBar.setProgress(0);
            pro.setText("0%");
        }
    }

    private void loadData() {
        showLoadLayout();
        new Thread() {
            @Override
            public void run() {
                // Videos for this course name and day, read from the map that JsonUtil holds in
                // memory.
                ArrayList<VideoEntity> videoEntities = JsonUtil.dayMap.get(name).get(day);
                // Built here and handed to the adapter on the main thread, with its notification.
                ArrayList<Exercise> list = new ArrayList<>();
                for (int i = 0; i < videoEntities.size(); i++) {
                    VideoEntity videoEntity = videoEntities.get(i);
                    Exercise exercise = new Exercise();
                    exercise.name = videoEntity.name;
                    // The video path doubles as the English name, and "photo/<path>.png" is its
                    // thumbnail.
                    exercise.enName = videoEntity.path;
                    // Every row shows a fixed 30-second duration.
                    exercise.time = "00:30";
                    exercise.photo = File10Util.getFilePath("photo", videoEntity.path + ".png");
                    list.add(exercise);
                }

                // mData is the list the adapter holds, so it is changed only on the UI thread,
                // just before notifyDataSetChanged.
                runOnUiThread(() -> {
                    removeLoadLayout();
                    mData.addAll(list);
                    adapter.notifyDataSetChanged();
                });
            }
        }.start();
    }

    private void startPlayActivity(int position) {
        // The free first level of 难度1 goes straight to the player. Every other day needs a login
        // first and then VIP.
        if (name.equals("难度1") && day == 1) {

        } else {
            if (!SPUtils.isLogin()) {
                // Shows the login dialog and stops, so the player opens only after a later tap.
                new LoginDialog(this).myShow();
                return;
            }

            if (!SPUtils.isVip()) {
                //弹出vip
                CommonDialog dialog = new CommonDialog(this);
                dialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
                dialog.setOk("开通VIP");
                dialog.setBaseDialogListener(new BaseDialogListener() {
                    @Override
                    public void ok(Object obj) {
                        // Only the dialog's confirm button leads to VipActivity.
                        startActivity(new Intent(getApplicationContext(), VipActivity.class));
                    }
                });
                dialog.myShow();
                return;
            }
        }

        Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
        // Passes the whole video list along with the tapped position. The player can then step
        // through neighbours, and type and day let it save progress under the same keys onResume
        // reads.
        intent.putExtra("data", JsonUtil.dayMap.get(name).get(day));
        intent.putExtra("position", position);
        intent.putExtra("type", name);
        intent.putExtra("day", day);
        startActivity(intent);
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_list_start:
                // The start button always begins from the first exercise.
                startPlayActivity(0);
                break;
        }
    }
}
