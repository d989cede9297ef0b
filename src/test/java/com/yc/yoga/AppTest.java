package com.yc.yoga;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.entity.User;
import com.yc.basis.utils.SPUtils;
import com.yc.yoga.util.DayPlayData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: clears the static state that one test leaves for the next (EventBus
 * subscribers, DayPlayData's cached preferences) and gives the device's media a length.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static String serverUrl;

    @Before
    public void resetStatics() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field editor = DayPlayData.class.getDeclaredField("editor");
        editor.setAccessible(true);
        ((android.content.SharedPreferences.Editor) editor.get(null)).clear().commit();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /** Starts the back-end stand-in in-process on a free port, once, and points the app at it. */
    static void startServer() throws Exception {
        if (serverUrl == null) {
            serverUrl = "http://localhost:" + BackendServer.start(0).getAddress().getPort() + "/";
        }
        System.setProperty("basis.server", serverUrl);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background work is done (10 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for a created screen's loader thread: its rows must not reach the adapter before the main thread takes them. */
    static void rowsComeOnMainThread(Activity activity) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == activity.getClass()) {
                thread.join();
            }
        }
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rlv_list)).getAdapter().getItemCount());
    }

    /** Stores a signed-in user as the server would have sent it. */
    static void signIn(String vipId, long time) {
        User user = new User();
        user.name = "测试用户";
        user.vipId = vipId;
        user.time = time;
        SPUtils.setToken("token");
        SPUtils.setUser(user);
    }
}
