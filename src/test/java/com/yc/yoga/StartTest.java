/*
 * Checks app start-up and the launcher. The first test confirms that the base library holds the
 * application context and that MainActivity hosts three tab fragments with one shown. It also
 * checks that tab clicks move the visible fragment and that recreation restores three fragments
 * rather than adding more, and it prints the first screen. The second test registers a frame for
 * every raw video, pre-creates one thumbnail and reruns MyApp.onCreate. It then checks that each
 * missing thumbnail is written while the existing file keeps its content.
 */
package com.yc.yoga;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.File10Util;
import com.yc.yoga.ui.MainActivity;
import com.yc.yoga.ui.fragment.MeFragment;
import com.yc.yoga.ui.fragment.OneFragment;
import com.yc.yoga.util.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MyApp starts the base library and saves the thumbnails; the launcher shows three tabs. */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsThreeTabsWithTheFirstDayList() {
        // MyApplication.context must be the Robolectric application itself.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.context);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The tabs are android.app fragments, so the framework fragment manager is queried. Index
        // 0 is the first tab, and it is shown.
        assertEquals(3, activity.getFragmentManager().getFragments().size());
        OneFragment one = (OneFragment) activity.getFragmentManager().getFragments().get(0);
        assertFalse(one.isHidden());
        assertTrue(activity.findViewById(R.id.tv_main_one).isSelected());
        RecyclerView days = activity.findViewById(R.id.rlv_one);
        assertEquals(30, days.getAdapter().getItemCount());

        // the start command of the README: what the first screen shows
        View screen = activity.getWindow().getDecorView();
        System.out.println("First screen: " + text(screen, R.id.tv_main_one) + " | " + text(screen, R.id.tv_main_two)
                + " | " + text(screen, R.id.tv_main_me));
        // Only laid-out rows are children, so this prints the visible days, not all 30.
        for (int i = 0; i < days.getChildCount(); i++) {
            View row = days.getChildAt(i);
            System.out.println("  " + text(row, R.id.tv_one_item_day) + " " + text(row, R.id.tv_one_item_time) + " "
                    + text(row, R.id.tv_one_item_kll) + " " + text(row, R.id.tv_one_item_count) + " " + text(row, R.id.tv_one_item_start));
        }

        // The third tab is index 2. Showing it hides the first tab.
        activity.findViewById(R.id.tv_main_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MeFragment me = (MeFragment) activity.getFragmentManager().getFragments().get(2);
        assertFalse(me.isHidden());
        assertTrue(one.isHidden());

        // After recreate there are still three fragments, and exactly one is visible. This shows
        // the restored fragments are reused rather than added a second time.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> tabs = activity.getFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        assertEquals(1, tabs.stream().filter(f -> !f.isHidden()).count());
        activity.findViewById(R.id.tv_main_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // tabs was read before the click, so the same fragment objects are checked after it.
        assertFalse(tabs.get(1).isHidden());
        assertTrue(tabs.get(0).isHidden() && tabs.get(2).isHidden());
    }

    @Test
    public void thumbnailsAreSavedOnceForEveryVideo() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        for (String name : JsonUtil.videoAllData) {
            Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/" + app.getResources().getIdentifier(name, "raw", app.getPackageName()));
            ShadowMediaMetadataRetriever.addFrame(app, uri, 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        }
        File kept = new File(File10Util.getFilePath("photo", JsonUtil.videoAllData.get(0) + ".png"));
        // A one-byte file for the first video, so any rewrite of it would change its length.
        Files.write(kept.toPath(), new byte[]{1});

        // onCreate is called again by hand, and then the test polls until a file exists for every
        // video name.
        app.onCreate();
        waitFor(() -> JsonUtil.videoAllData.stream().allMatch(n -> new File(File10Util.getFilePath("photo", n + ".png")).exists()));
        // The short sleep gives any late write to the kept file time to land before its size is
        // read.
        Thread.sleep(200);

        // The kept file is still one byte, while the second video's file holds a real image longer
        // than one byte.
        assertEquals(1, kept.length());
        assertTrue(new File(File10Util.getFilePath("photo", JsonUtil.videoAllData.get(1) + ".png")).length() > 1);
    }

    /**
     * Same as OneFragmentTest.text. The id must name a TextView under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
