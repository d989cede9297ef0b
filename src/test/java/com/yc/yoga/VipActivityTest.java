/*
 * Opens VipActivity after startServer() and checks the plan grid, the plan selection and the
 * payment buttons. After a QQ login, the three plans load with the monthly plan selected.
 * Selecting another plan moves the selection, an Alipay order ends in the failure toast with no
 * VIP granted, and the WeChat button reports the missing client. When logged out, both the screen
 * and the pay button ask for login, and a login event refreshes the member line.
 */
package com.yc.yoga;

import android.view.View;
import android.widget.GridView;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.SPUtils;
import com.yc.yoga.dialog.LoginDialog;
import com.yc.yoga.ui.VipActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.yc.yoga.OneFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** VIP plans from the server, an order, and the unpaid answer of the payment stand-ins. */
public class VipActivityTest extends AppTest {

    @Test
    public void listsThePlansAndAnAlipayPaymentComesBackUnpaid() throws Exception {
        startServer();
        // BackendServer accepts any non-empty openid. waitFor holds until SPUtils.isLogin() is
        // true.
        HttpCommon.qqLogin("openid-vip-test", "token");
        waitFor(SPUtils::isLogin);
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gv_vip);
        // Waits for the three plans and for the Alipay button to show. BackendServer's
        // /vip/payType turns both methods on.
        waitFor(() -> grid.getAdapter().getCount() == 3 && activity.findViewById(R.id.fl_vip_zfb).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_vip_wx).getVisibility());
        // plan() reads the name, the two prices and the selected flag. BackendServer lists 19.9
        // and 98 for both payment methods.
        assertEquals("月度会员 ¥19.9 ¥19.9 true", plan(grid, 0));
        assertEquals("年度会员 ¥98 ¥98 false", plan(grid, 1));
        assertEquals("未开通会员", text(activity.getWindow().getDecorView(), R.id.tv_vip_time));

        // Selecting position 1 selects the yearly plan and clears the monthly one, so only one
        // item is selected.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("年度会员 ¥98 ¥98 true", plan(grid, 1));
        assertEquals("月度会员 ¥19.9 ¥19.9 false", plan(grid, 0));

        activity.findViewById(R.id.tv_vip_zfb).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, isVip is still false.
        assertFalse(SPUtils.isVip());
        activity.findViewById(R.id.tv_vip_wx).performClick();
        waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggedOutItAsksForLoginAndALoginRefreshesTheUser() throws Exception {
        startServer();
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Opening while logged out shows LoginDialog at once. After it is dismissed, the pay
        // button shows a dialog again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShadowDialog.getLatestDialog().dismiss();
        GridView grid = activity.findViewById(R.id.gv_vip);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        activity.findViewById(R.id.tv_vip_zfb).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The member line then reads 永久会员, the name BackendServer gives plan id "3".
        signIn("3", 0);
        EventBus.getDefault().post(new LoginEventEntity("1"));
        idle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("永久会员", text(activity.getWindow().getDecorView(), R.id.tv_vip_time));
    }

    private static String plan(GridView grid, int position) {
        // A fresh view from the adapter reflects the adapter's current selection, whatever the
        // grid has laid out.
        View item = grid.getAdapter().getView(position, null, grid);
        return text(item, R.id.tv_vip_item_name) + " " + text(item, R.id.tv_vip_item_zfb) + " " + text(item, R.id.tv_vip_item_wx)
                + " " + item.findViewById(R.id.ll_vip_item).isSelected();
    }
}
