/*
 * Tests the Me tab of MainActivity and the LoginDialog it opens. meTab sets up the activity and
 * selects the third tab. The first test subscribes to LoginEventEntity on EventBus and records
 * each flag, so a QQ login against the in-process server can be awaited. The second test changes
 * the stored user with signIn and replays pause and resume to make the tab refresh.
 */
package com.yc.yoga;

import android.app.Dialog;
import android.view.View;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.yoga.dialog.LoginDialog;
import com.yc.yoga.ui.LoginActivity;
import com.yc.yoga.ui.MainActivity;
import com.yc.yoga.ui.VipActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.yc.yoga.OneFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab and the login choices it opens. */
public class MeFragmentTest extends AppTest {

    /**
     * Flags from login events in arrival order; filled only while the first test is registered.
     */
    private final List<String> logins = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginEventEntity event) {
        logins.add(event.flag);
    }

    @Test
    public void loginDialogLogsInWithQqAndOffersWeChatAndPhone() throws Exception {
        startServer();
        EventBus.getDefault().register(this);
        MainActivity activity = meTab().get();
        activity.findViewById(R.id.tv_me_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());

        // Robolectric has no WeChat installed, so WeChatPay.getApi toasts and returns null, and
        // the dialog has closed by then.
        dialog.findViewById(R.id.iv_login_wx).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Each choice closes the dialog, so login is called again to open a new one.
        LoginDialog.login(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_login_sj).performClick();
        // The phone option starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LoginDialog.login(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        LoginDialog.login(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_login_qq).performClick();
        // The QQ login runs in the background against the server. Flag "1" arrives on success, and
        // the tab then shows the QQ user's name and the logout label.
        waitFor(() -> !logins.isEmpty());
        assertEquals("[1]", logins.toString());
        assertTrue(SPUtils.isLogin());
        assertEquals("QQ用户 退出登录", text(activity.getWindow().getDecorView(), R.id.tv_me_name) + " "
                + text(activity.getWindow().getDecorView(), R.id.tv_me_login));
    }

    @Test
    public void showsTheUserAndMembershipAndLogsOut() {
        ActivityController<MainActivity> controller = meTab();
        View screen = controller.get().getWindow().getDecorView();
        // Logged out, the tab shows its default labels and a click on the switch leaves the ad
        // flag false.
        assertEquals("未登录 登录 会员中心", text(screen, R.id.tv_me_name) + " " + text(screen, R.id.tv_me_login) + " " + text(screen, R.id.tv_me_vip));
        screen.findViewById(R.id.iv_me_vip_kg).performClick();
        assertFalse(SPUtils.getAd());
        // The VIP label opens VipActivity even while logged out.
        screen.findViewById(R.id.tv_me_vip).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // A member whose term ends 30 days from now; pause and resume make the tab read the stored
        // user again.
        long time = System.currentTimeMillis() + 30L * 86400000;
        signIn("1", time);
        controller.pause().resume();
        // The VIP label gains three spaces and the expiry date in yyyy-MM-dd form.
        assertEquals("测试用户 退出登录 会员中心   到期时间:" + DataUtils.timeToData(time, "yyyy-MM-dd"),
                text(screen, R.id.tv_me_name) + " " + text(screen, R.id.tv_me_login) + " " + text(screen, R.id.tv_me_vip));
        // As a member, the switch sets the stored ad flag to true and shows as selected.
        screen.findViewById(R.id.iv_me_vip_kg).performClick();
        assertTrue(SPUtils.getAd());
        assertTrue(screen.findViewById(R.id.iv_me_vip_kg).isSelected());

        // Clicking the login label while logged in logs out: the token is cleared, the labels
        // return to their defaults and the switch is deselected.
        screen.findViewById(R.id.tv_me_login).performClick();
        assertFalse(SPUtils.isLogin());
        assertEquals("未登录 登录 会员中心", text(screen, R.id.tv_me_name) + " " + text(screen, R.id.tv_me_login) + " " + text(screen, R.id.tv_me_vip));
        assertFalse(screen.findViewById(R.id.iv_me_vip_kg).isSelected());
    }

    private static ActivityController<MainActivity> meTab() {
        // setup runs create through resume; the idle call lets the tab switch's fragment
        // transaction commit before the test reads any views.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tv_main_me).performClick();
        idle();
        return controller;
    }
}
