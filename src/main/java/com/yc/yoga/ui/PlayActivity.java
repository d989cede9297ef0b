/*
 * Plays a series of exercise videos passed in through the intent, starting at the "position"
 * extra, and tracks how much of the day's session has been watched. Playback, fullscreen switching
 * and the overlay controls are delegated to PlayHorizontalUtils, which initData creates. initView
 * runs first: it wires the views and registers this activity on EventBus. PlayEvent messages (up,
 * next, save) then move `index` through mData. Saved progress is stored in DayPlayData under
 * `type` and `day` and shown as a percentage on both the local progress bar and the fullscreen
 * controls.
 */
package com.yc.yoga.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.yoga.R;
import com.yc.yoga.entity.DayPlayEntity;
import com.yc.yoga.entity.VideoEntity;
import com.yc.yoga.event.PlayEvent;
import com.yc.yoga.util.DayPlayData;
import com.yc.yoga.util.PlayHorizontalUtils;
import com.yc.yoga.widget.MyProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayActivity extends BasisBaseActivity{

    private FrameLayout playLayout;
    private ImageView qp, bf, yl;
    private TextView desc, number, time, jl;
    private MyProgressBar bar;
    private PlayHorizontalUtils utils;
    /**
     * `type` and `day` together select this session's progress record in DayPlayData; `day` falls
     * back to 1 when the extra is missing.
     */
    private String type;
    private int day;
    private List<VideoEntity> mData = new ArrayList<>();
    /**
     * Position of the current video in mData; the up and next handlers never move it outside
     * 0..size-1.
     */
    private int index = 0;
    private CommonDialog dialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_play);

        EventBus.getDefault().register(this);

        // Confirmation shown when leaving while a video is playing; confirming finishes the
        // activity.
        dialog = new CommonDialog(this);
        dialog.setDesc("运动还未完成，确定退出么?");
        dialog.setBaseDialogListener(new BaseDialogListener() {

            @Override
            public void ok(Object o) {
                finish();
            }
        });

        type = getIntent().getStringExtra("type");
        day = getIntent().getIntExtra("day",1);

        playLayout =  findViewById(R.id.fl_play_layout);

        qp = findViewById(R.id.iv_play_qp);
        bf = findViewById(R.id.iv_play_bf);
        desc = findViewById(R.id.tv_play_desc);
        number = findViewById(R.id.tv_play_pro);
        time = findViewById(R.id.tv_play_time);
        jl = findViewById(R.id.tv_play_jl);
        bar = findViewById(R.id.bar_play_jd);
        yl = findViewById(R.id.iv_title_right_h);

        qp.setOnClickListener(this);
        bf.setOnClickListener(this);
        findViewById(R.id.video_player).setOnClickListener(this);
        // utils is still null at this point; because isShow starts true and qp is unselected, only
        // the delayed callback inside setShow touches utils, and by then initData has created it.
        setShow();


    }

    /**
     * Keeps the three progress displays in step: the bar, the percent label, and the bar inside
     * the fullscreen controls.
     */
    private void setBar(int i){
        bar.setProgress(i);
        number.setText(i+"%");
        utils.setBar(i);
    }

    private long oldTime;
    private boolean isShow = true;
    /**
     * Toggles the overlay controls; each visible call restarts the auto-hide timer by refreshing
     * oldTime.
     */
    public void setShow(){
        if(isShow){
            qp.setVisibility(View.VISIBLE);
            yl.setVisibility(View.VISIBLE);
            oldTime = System.currentTimeMillis();
            // hide the controls again if there was no further interaction in the meantime
            yl.postDelayed(() -> {
                // A later call moves oldTime forward and cancels this hide. Example: calls at t=0
                // and t=1000 make the first callback run near t=5000, where 5000-4700=300 is below
                // 1000, so it does nothing. The 300 ms slack absorbs late delivery of the posted
                // runnable.
                if (System.currentTimeMillis() - 4700 >= oldTime) {
                    qp.setVisibility(View.GONE);
                    yl.setVisibility(View.GONE);
                    utils.setShow(false);
                    isShow = false;
                }
            }, 5000);
            if (qp.isSelected()) utils.setShow(true);
        }else{
            qp.setVisibility(View.GONE);
            yl.setVisibility(View.GONE);
            isShow = false;
            utils.setShow(false);
        }
    }


    @Override
    protected void initData() {
        // Replaces the empty list with the serialized list from the intent; `index` must point
        // into this list.
        mData = (List<VideoEntity>) getIntent().getSerializableExtra("data");
        utils = new PlayHorizontalUtils(playLayout,titleLayout,yl,time,qp,this);

        index = getIntent().getIntExtra("position",0);

        qp.postDelayed(() -> {
            utils.setVideoURI(mData.get(index));

        },100);
        // query returns a list, so this resolves to the setBar(List) overload below.
        setBar(DayPlayData.query(type));
        setTitle();

        backLayout.setOnClickListener(this);

    }

    private void setTitle(){
        titleLayout.setTitleText(mData.get(index).name);
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen; otherwise a playing video asks for
        // confirmation before leaving.
        if(utils.isShow()){
            qp.setSelected(false);
            utils.setHorizontal(false);
        }else {
            if (this.utils.isPlay()) {
                dialog.myShow();
            } else super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        utils.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayEvent event) {
        if (PlayEvent.up.equals(event.flag)) {
            if (index <= 0) return;
            index--;
            setTitle();
            bf.setSelected(false);
            utils.setVideoURI(mData.get(index));

        } else if (PlayEvent.next.equals(event.flag)) {
            if (index >= mData.size() - 1) return;
            index++;
            setTitle();
            bf.setSelected(false);
            utils.setVideoURI(mData.get(index));

        } else if (PlayEvent.save.equals(event.flag)) {
            // save returns true only when the day's set is complete, which triggers carryOut.
            boolean isok = DayPlayData.save(type, String.valueOf(index), day);
            if(isok){//全部完成
                carryOut();
            }else{
                // On the last video, jump back to the first index missing from the day's saved
                // list and replay it after stopping; the 500 ms delay separates stop from the new
                // load.
                if(index >= mData.size() - 1){//是最后一个视频，计算漏看的
                    List<DayPlayEntity> list = DayPlayData.query(type);
                    setBar(list);
                    ArrayList<String> data = list.get(list.indexOf(new DayPlayEntity(day))).data;
                    for (int i = 0;i < mData.size();i++){
                        if(!data.contains(String.valueOf(i))){
                            index = i;
                            setTitle();
                            utils.stop();
                            bf.postDelayed(() -> utils.setVideoURI(mData.get(index)), 500);
                            return;
                        }
                    }
                }else {
                    //保存之后，重新绘制进度条
                    setBar(DayPlayData.query(type));
                }
                // Reached when no gap was found or the video was not the last: finish on the last
                // video, otherwise advance to the next one.
                if (index >= mData.size() - 1) {
                    carryOut();
                } else {
                    index++;
                    setTitle();
                    utils.defaultNext(mData.get(index));
                }
            }
        }
    }
    /**
     * Converts watched count over total into a percent, truncated. For example, 3 of 8 gives 37.5,
     * shown as 37; a day with no record shows 0.
     */
    private void setBar(List<DayPlayEntity> list){
        int indexOf = list.indexOf(new DayPlayEntity(day));
        if(indexOf != -1){
            setBar((int) ((double)(list.get(indexOf).data.size()) / list.get(indexOf).total*100));
        }else{
            setBar(0);
        }
    }

    private void carryOut() {
        utils.dayOk();
        setBar(100);
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                if (this.utils.isPlay()) {
                    dialog.myShow();
                } else finish();
                break;
            case R.id.iv_play_qp:
                // The selected state of qp doubles as the fullscreen flag read by setShow.
                qp.setSelected(!qp.isSelected());
                utils.setHorizontal(qp.isSelected());
                isShow = true;
                setShow();
                break;
            case R.id.iv_play_bf:
                // bf selected means paused; loading another video clears it.
                bf.setSelected(!bf.isSelected());
                if (bf.isSelected()) {
                    utils.pause();
                } else utils.start();
                break;
            case R.id.iv_play_up:
                EventBus.getDefault().post(new PlayEvent(PlayEvent.up));
                break;
            case R.id.iv_play_next:
                EventBus.getDefault().post(new PlayEvent(PlayEvent.next));
                break;
            case R.id.video_player:
                // Tapping the video area toggles the controls.
                isShow = !isShow;
                setShow();
                break;
            default:
                break;
        }
    }
}
