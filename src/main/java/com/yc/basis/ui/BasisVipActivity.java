/*
 * Membership page base: initData binds the two pay buttons, loads the pay types to show or hide
 * each option, and loads the plans, selecting the first. A pay tap requires login and a plan,
 * shows the loading layer, and orders the plan at index through HttpVip.pay with the subclass's
 * typeListener. A PayEntity event toasts its text, and on success it reruns initData.
 */
package com.yc.basis.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.PayTypeEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员页基类：从服务器加载套餐和支付方式，选中套餐后下单，订单交给 typeListener 去支付，
 * 支付结果以 PayEntity 事件回来。
 */
public abstract class BasisVipActivity extends BasisBaseActivity {

    protected HttpVip.PayTypeListener typeListener;
    protected View zfbZf, wxZf, zfbZfLayout, wxZfLayout;
    protected CommonAdapter<VipEntity> adapter;
    protected List<VipEntity> mData = new ArrayList<>();
    protected int index = 0;
    protected PayTypeEntity payType = new PayTypeEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscription exists before initView and initData
        // run.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        wxZf.setOnClickListener(v -> pay(HttpVip.WX));
        zfbZf.setOnClickListener(v -> pay(HttpVip.ZFB));
        HttpVip.getPayType(new BaseHttpListener() {
            @Override
            public void success(Object object) {
                payType = (PayTypeEntity) object;
                wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String error) {

            }
        });
        HttpVip.getVipList(new BaseHttpListener() {
            @Override
            public void success(Object object) {
                mData.clear();
                mData.addAll((List<VipEntity>) object);
                // Each reload resets the selection to the first plan; with an empty list index
                // stays 0 and pay returns early.
                setIndex(0);
            }

            @Override
            public void error(String error) {

            }
        });
    }

    protected void setIndex(int i) {
        index = i;
        adapter.notifyDataSetChanged();
    }

    /**
     * The login check and the empty-list check come before the loading layer, so neither early
     * return leaves it showing.
     */
    private void pay(String type) {
        if (!SPUtils.isLogin()) {
            login();
            return;
        }
        if (mData.isEmpty()) return;
        // Nothing in this class removes the layer afterward.
        showLoadLayout();
        HttpVip.pay(mData.get(index), type, typeListener);
    }

    /**
     * 会员到期时间
     */
    protected void setTimeText(User user, TextView view) {
        // A blank vipId counts as no membership, because isEmpty trims.
        if (user == null || DataUtils.isEmpty(user.vipId)) {
            view.setText("未开通会员");
        } else if (user.time > 1000) {
            view.setText("到期时间:" + DataUtils.timeToData(user.time, "yyyy-MM-dd"));
        } else {
            view.setText("永久会员");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEntity event) {
        Toaster.toast(event.msg);
        // Rerunning initData reattaches both buttons, fetches the pay types and plans again, and
        // resets the selection to index 0.
        if ("支付成功".equals(event.msg)) {
            // 重新读取会员信息
            initData();
        }
    }

    protected abstract void login();
}
