/*
 * Drives ListActivity through Robolectric for a free day and a gated day. open builds the intent
 * extras, creates the activity, and checks that the loader thread's rows wait for the main thread.
 * It then resumes the activity and waits until the last row is bound. header joins the four header
 * texts. Between clicks, AppTest.signIn rewrites the stored token and user to switch login and
 * membership.
 */
package com.yc.yoga;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.dialog.CommonDialog;
import com.yc.yoga.dialog.LoginDialog;
import com.yc.yoga.entity.OneDataEntity;
import com.yc.yoga.ui.ListActivity;
import com.yc.yoga.ui.PlayActivity;
import com.yc.yoga.ui.VipActivity;
import com.yc.yoga.util.DayPlayData;
import com.yc.yoga.util.JsonUtil;
import com.yc.yoga.widget.MyProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.yc.yoga.OneFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A day's exercise list, and the login / VIP gate in front of the player. */
public class ListActivityTest extends AppTest {

    @Test
    public void freeFirstDayListsItsExercisesAndStartsThePlayer() throws Exception {
        ListActivity activity = open("难度1", 1);
        assertEquals("第1天", text(activity.getWindow().getDecorView(), R.id.tv_title_title));
        // Day 1 has 3 exercises: 3 × 30 s gives 01:30, 3 × 5 gives 15 kCal, and no progress reads
        // 0%.
        assertEquals("01:30 15kCal 3组 0%", header(activity));
        RecyclerView rows = activity.findViewById(R.id.rlv_list);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("猫牛式", text(row, R.id.tv_list_item_name));
        assertEquals("00:30", text(row, R.id.tv_list_item_time));
        // Rows of day 1 hide the VIP badge.
        assertEquals(View.GONE, row.findViewById(R.id.iv_list_item_vip).getVisibility());

        // With nobody signed in, clicking row 1 opens the player at that row with the level, the
        // day and the full list of 3 exercises.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", 0));
        assertEquals("难度1", intent.getStringExtra("type"));
        assertEquals(1, intent.getIntExtra("day", 0));
        assertEquals(3, ((ArrayList<?>) intent.getSerializableExtra("data")).size());
        // The start button opens the player at position 0.
        activity.findViewById(R.id.tv_list_start).performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void otherDaysAskForLoginThenVip() throws Exception {
        // Two of day 2's three exercises are done: 2 / 3 is 66.6%, shown as 66 in both the header
        // and the progress bar.
        DayPlayData.save("难度1", "0", 2);
        DayPlayData.save("难度1", "2", 2);
        ListActivity activity = open("难度1", 2);
        assertEquals("01:30 15kCal 3组 66%", header(activity));
        assertEquals(66, ((MyProgressBar) activity.findViewById(R.id.pro_list)).getProgress());
        RecyclerView rows = activity.findViewById(R.id.rlv_list);
        // On day 2 the rows show the VIP badge.
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_list_item_vip).getVisibility());

        // Logged out, the start button opens the login dialog and no activity starts.
        activity.findViewById(R.id.tv_list_start).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A token with an empty vipId is logged in but not a member, so the confirm dialog
        // offering VIP appears instead; its confirm button opens VipActivity.
        signIn("", 0);
        activity.findViewById(R.id.tv_list_start).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof CommonDialog);
        assertEquals("开通VIP", ((TextView) vip.findViewById(R.id.tv_dialog_ok)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        vip.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A membership that ended one second ago fails isVip, so a row click shows a new
        // membership dialog instead of the player.
        signIn("1", System.currentTimeMillis() - 1000);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != vip && ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A membership ending a day from now lets row 2 open the player at position 2.
        signIn("1", System.currentTimeMillis() + 86400000L);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("position", 0));
    }

    /** Opens a day as OneFragment does and waits for its rows. */
    private static ListActivity open(String name, int day) throws Exception {
        // Each exercise counts 5 for kll and 30 s for time, which gives the header figures
        // asserted above.
        OneDataEntity entity = new OneDataEntity();
        entity.count = JsonUtil.dayMap.get(name).get(day).size();
        entity.day = "第" + day + "天";
        entity.kll = entity.count * 5;
        entity.time = JsonUtil.getTime(entity.count * 30);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
                .putExtra("data", entity).putExtra("day", day).putExtra("name", name);
        // Only create runs here, so the rows check happens before start and resume let the main
        // looper deliver anything.
        ActivityController<ListActivity> controller = Robolectric.buildActivity(ListActivity.class, intent).create();
        // The loader thread is joined before the looper runs, so an adapter that is still empty
        // shows the rows are posted to the main thread.
        rowsComeOnMainThread(controller.get());
        ListActivity activity = controller.start().resume().visible().get();
        RecyclerView rows = activity.findViewById(R.id.rlv_list);
        // Rows are bound only after the view is visible and the looper has run. Waiting for the
        // last one makes later findViewHolderForAdapterPosition calls non-null.
        waitFor(() -> rows.findViewHolderForAdapterPosition(entity.count - 1) != null);
        return activity;
    }

    private static String header(ListActivity activity) {
        View screen = activity.getWindow().getDecorView();
        // The order is time, kll, count and percentage, joined by single spaces.
        return text(screen, R.id.tv_list_time) + " " + text(screen, R.id.tv_list_kll) + " " + text(screen, R.id.tv_list_count)
                + " " + text(screen, R.id.tv_list_number);
    }
}
