/*
 * Fills the shared "me" screen from stored preferences. setUser picks the photo, name and button
 * label by whether a token is saved, and setVipText sets the VIP switch and expiry label. The two
 * actions open the login dialog or the VIP page.
 */
package com.yc.yoga.ui.fragment;

import android.content.Intent;

import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.yoga.R;
import com.yc.yoga.dialog.LoginDialog;
import com.yc.yoga.ui.VipActivity;

public class MeFragment extends MeBasisFragment {


    @Override
    protected void setUser() {

        if (DataUtils.isEmpty(SPUtils.getToken())) {
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("未登录");
            login.setText("登录");
        } else {
            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo,userPhoto);
            userName.setText(user.name);
            login.setText("退出登录");
        }

    }

    @Override
    protected void setVipText() {
        // Non-VIP users always see the switch unselected and the plain label, while VIP users get
        // the switch state from the stored ad flag.
        if (SPUtils.isVip()){
            vipKg.setSelected(SPUtils.getAd());
            long time = SPUtils.getUser().time;
            // Only a stored time above 1000 is formatted as a yyyy-MM-dd expiry date; smaller
            // values fall back to the plain label.
            if (time > 1000) {
                vip.setText("会员中心   到期时间:" + DataUtils.timeToData(time, "yyyy-MM-dd"));
            }else {
                vip.setText("会员中心");
            }
        }else {
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }

    }

    @Override
    protected void login() {
        // Opens the dialog only when not logged in; when logged in this method does nothing.
        if (!SPUtils.isLogin()) {
            new LoginDialog(getActivity()).myShow();
        }
    }

    @Override
    protected void startVipActivity() {
       startActivity(new Intent(getContext(), VipActivity.class));
    }

}
