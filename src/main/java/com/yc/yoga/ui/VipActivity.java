/*
 * Membership purchase screen built on BasisVipActivity, whose mData, adapter, index, payType and
 * typeListener fields it fills and reads. Plans appear in a grid, and tapping a plan passes the
 * position to setIndex. When the server returns payment parameters, typeListener starts either
 * WeChat Pay or Alipay. Expiry text comes from the cached user and is refreshed from the server,
 * and login results arriving over EventBus update the user shown.
 */
package com.yc.yoga.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.yoga.R;
import com.yc.yoga.dialog.LoginDialog;
import com.yc.yoga.pay.WeChatPay;
import com.yc.yoga.pay.ZFBPay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisVipActivity {

    private TextView vipName,time;

    private GridView gv;
    private User user;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);

        // Every outcome, including error, removes the loading overlay; the payment SDK call is
        // made before that.
        typeListener = new HttpVip.PayTypeListener() {
            @Override
            public void weChat(WeChatPayEntity entity) {
                WeChatPay.pay(VipActivity.this, entity);
                removeLoadLayout();
            }

            @Override
            public void aliPay(String url) {
                ZFBPay.startAlipay(VipActivity.this, url);
                removeLoadLayout();
            }

            @Override
            public void error() {
                removeLoadLayout();
            }
        };

        vipName = findViewById(R.id.tv_vip_name);
        time = findViewById(R.id.tv_vip_time);

        zfbZf = findViewById(R.id.tv_vip_zfb);
        wxZf = findViewById(R.id.tv_vip_wx);

        wxZfLayout = findViewById(R.id.fl_vip_wx);
        zfbZfLayout = findViewById(R.id.fl_vip_zfb);
        gv = findViewById(R.id.gv_vip);

        adapter = new CommonAdapter<VipEntity>(this,mData,R.layout.activity_vip_item) {

            @Override
            public void convert(ViewHolder holder, VipEntity entity, int position) {
                View view = holder.getView(R.id.ll_vip_item);
                TextView name = holder.getView(R.id.tv_vip_item_name);
                TextView zfb = holder.getView(R.id.tv_vip_item_zfb);
                TextView wx = holder.getView(R.id.tv_vip_item_wx);
                ImageView tj = holder.getView(R.id.iv_vip_tj);

                // Only the plan at the base class's `index` is highlighted, so the grid must be
                // redrawn after the selection changes.
                view.setSelected(position == index);
                name.setText(entity.name);
                zfb.setText(DataUtils.getYuan()+entity.zfbMoney);
                wx.setText(DataUtils.getYuan()+entity.wxMoney);

                // Each price label is shown only when payType enables that payment method.
                wx.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                zfb.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);

                // The current-plan name is set as a side effect of binding rows, so it appears
                // only once the user's plan row has been bound.
                if(user != null && !DataUtils.isEmpty(user.vipId) && user.vipId.equals(entity.id)){
                    vipName.setText(entity.name);
                }
                tj.setVisibility(View.GONE);
            }
        };
        gv.setAdapter(adapter);
        gv.setOnItemClickListener((adapterView, view, i, l) -> setIndex(i));
    }

    @Override
    protected void initData() {
        super.initData();

        // Without a login, the dialog is shown and user stays null until a successful login event.
        if(!SPUtils.isLogin()){
            new LoginDialog(this).myShow();
        }else {
            user = SPUtils.getUser();
            setTimeText(user,time);
            // Cached data is displayed at once; on success the text is redrawn from the user now
            // stored in SPUtils, and errors leave the cached text as it is.
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object result) {
                    user = SPUtils.getUser();
                    setTimeText(user, time);
                }

                @Override
                public void error(String errStr) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity event){
        // Flag "1" marks success; on failure user keeps its previous value, which may be null, and
        // the time text is still redrawn.
        if("1".equals(event.flag)){
            Toaster.toast("登录成功");
            user = SPUtils.getUser();
        }else{
            Toaster.toast("登录失败");
        }
        setTimeText(user,time);
    }

    @Override
    protected void login() {
        new LoginDialog(this).myShow();
    }

    @Override
    public void baseClick(View v) {

    }
}
