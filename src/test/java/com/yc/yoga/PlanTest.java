/*
 * Exercises the second main tab and a plan's exercise screen. The first test reads the ten plan
 * rows and checks that both the start label and the whole row open PlanListActivity with the
 * matching TwoBannerEntity. The second test seeds progress for plan "60" and opens its list
 * directly. It then checks the header totals, checks that a locked row asks for login instead of
 * playing, and checks that after sign-in the start button hands the plan's type and day to
 * PlayActivity.
 */
package com.yc.yoga;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.yoga.dialog.LoginDialog;
import com.yc.yoga.entity.TwoBannerEntity;
import com.yc.yoga.ui.MainActivity;
import com.yc.yoga.ui.PlanListActivity;
import com.yc.yoga.ui.PlayActivity;
import com.yc.yoga.util.DayPlayData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.yc.yoga.OneFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The themed plans tab and a plan's exercise list. */
public class PlanTest extends AppTest {

    @Test
    public void planTabListsTenPlansThatOpen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switch to the plan tab before reading its list.
        activity.findViewById(R.id.tv_main_two).performClick();
        idle();
        RecyclerView plans = activity.findViewById(R.id.rlv_two);
        assertEquals(10, plans.getAdapter().getItemCount());
        View first = plans.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("初学者瑜伽 01:30", text(first, R.id.tv_two_item_name) + " " + text(first, R.id.tv_two_item_time));
        assertEquals("早晨瑜伽 02:00", text(plans.findViewHolderForAdapterPosition(1).itemView, R.id.tv_two_item_name)
                + " " + text(plans.findViewHolderForAdapterPosition(1).itemView, R.id.tv_two_item_time));

        first.findViewById(R.id.tv_two_item_start).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanListActivity.class.getName(), intent.getComponent().getClassName());
        // Plans are told apart by their day field: the first row carries "60", the second "61".
        assertEquals("60", ((TwoBannerEntity) intent.getSerializableExtra("data")).day);
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("61", ((TwoBannerEntity) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data")).day);
    }

    @Test
    public void planListIsAlwaysBehindLoginAndVip() throws Exception {
        // Exercise "1" is saved for day 60 of plan "60", so the header reads 1 of 3 sets, which is
        // 33%.
        DayPlayData.save("60", "1", 60);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanListActivity.class)
                .putExtra("data", new TwoBannerEntity(R.drawable.chuxuezhe, "初学者瑜伽", "01:30", "60"));
        // Only create() runs here, so rowsComeOnMainThread gets the activity before start(),
        // resume() and visible() run.
        ActivityController<PlanListActivity> controller = Robolectric.buildActivity(PlanListActivity.class, intent).create();
        rowsComeOnMainThread(controller.get());
        PlanListActivity activity = controller.start().resume().visible().get();
        RecyclerView rows = activity.findViewById(R.id.rlv_list);
        // Polls until the third row has a view holder before reading the header and rows.
        waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null);
        View screen = activity.getWindow().getDecorView();
        assertEquals("初学者瑜伽 01:30 15kCal 3组 33%", text(screen, R.id.tv_title_title) + " " + text(screen, R.id.tv_list_time)
                + " " + text(screen, R.id.tv_list_kll) + " " + text(screen, R.id.tv_list_count) + " " + text(screen, R.id.tv_list_number));
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("婴儿式", text(row, R.id.tv_list_item_name));
        // The first row shows the VIP badge. Clicking it while logged out opens LoginDialog and
        // starts nothing.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_list_item_vip).getVisibility());

        row.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once signed in, the start button skips the dialog. It starts PlayActivity with type "60"
        // and day 60, both taken from the entity.
        signIn("2", 0);
        activity.findViewById(R.id.tv_list_start).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("60", play.getStringExtra("type"));
        assertEquals(60, play.getIntExtra("day", 0));
    }
}
