/*
 * Tests phone login in LoginActivity against a back end that startServer runs in this JVM. The
 * first test reads the six-digit code the server prints to standard output. It logs in with that
 * code and checks the stored user and the resend countdown. The second walks through each input
 * check in order, then the two agreement links.
 */
package com.yc.yoga;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.basis.ui.WebActivity;
import com.yc.basis.utils.SPUtils;
import com.yc.yoga.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone login against the back-end stand-in, started in-process. */
public class LoginActivityTest extends AppTest {

    @Test
    public void logsInWithTheCodeTheServerSent() throws Exception {
        startServer();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView send = activity.findViewById(R.id.tv_login_send);
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13800001111");
        // System.out is captured only around the send click, and restored in finally so a failure
        // cannot leave it redirected; the code is read from what was printed.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            send.performClick();
            // The send button is disabled once the request has succeeded, which marks the end of
            // the background call.
            waitFor(() -> !send.isEnabled());
        } finally {
            System.setOut(console);
        }
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The label is a count from 50 to 69 followed by S, which tolerates ticks that pass during
        // the wait.
        assertTrue(send.getText().toString().matches("[56]\\dS"));
        Matcher code = Pattern.compile("13800001111: (\\d{6})").matcher(printed.toString("UTF-8"));
        assertTrue(code.find());

        ((EditText) activity.findViewById(R.id.et_login_yzm)).setText(code.group(1));
        // Ticks the agreement box, which login requires.
        activity.findViewById(R.id.tv_login_xy).performClick();
        activity.findViewById(R.id.tv_login_dl).performClick();
        // A successful login finishes the activity, so finishing is the completion signal.
        waitFor(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtils.isLogin());
        // The stored name is the phone number with its middle four digits masked, and the new
        // account has no membership.
        assertEquals("138****1111", SPUtils.getUser().name);
        assertFalse(SPUtils.isVip());

        // Sixty seconds of looper time run the countdown out, restoring the label and re-enabling
        // the button.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void checksPhoneCodeAgreementAndTheServersAnswer() throws Exception {
        startServer();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_login_phone), code = activity.findViewById(R.id.et_login_yzm);
        TextView xy = activity.findViewById(R.id.tv_login_xy);
        // A seven-digit number fails validation both for sending and for logging in, before any
        // request.
        phone.setText("1380000");
        activity.findViewById(R.id.tv_login_send).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_login_dl).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800002222");
        // Five digits fail the code check; six digits pass it.
        code.setText("12345");
        ShadowToast.reset();
        activity.findViewById(R.id.tv_login_dl).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        activity.findViewById(R.id.tv_login_dl).performClick();
        // With the number and the code valid, the unticked agreement blocks login, and the box
        // shows the login_n drawable.
        assertEquals("请先阅读和同意协议", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.login_n, shadowOf(xy.getCompoundDrawables()[0]).getCreatedFromResId());

        xy.performClick();
        // Clicking the agreement text toggles the box to login_y.
        assertEquals(R.drawable.login_y, shadowOf(xy.getCompoundDrawables()[0]).getCreatedFromResId());
        activity.findViewById(R.id.tv_login_dl).performClick();
        // All local checks now pass, so the request reaches the server, which rejects the made-up
        // code; the activity stays open and nothing is stored.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(SPUtils.isLogin());

        // The agreement text holds two clickable spans: index 0 leads to xy.html and index 1 to
        // ys.html, passed as the url extra.
        ClickableSpan[] links = ((Spanned) xy.getText()).getSpans(0, xy.getText().length(), ClickableSpan.class);
        links[1].onClick(xy);
        assertEquals("file:///android_asset/ys.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        links[0].onClick(xy);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building WebActivity from that intent checks the asset URL it loads and the title it
        // shows.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/xy.html", shadowOf(view).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title_title)).getText().toString());
    }
}
