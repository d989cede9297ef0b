/*
 * Drives MainActivity's first tab under Robolectric. Before launch, one progress record is saved
 * for day 2 of 难度1. The test then reads back the banner pager, its dot row and the 30-row day list
 * as text and drawable ids. Clicks check three things: a rest day opens nothing, a workout day
 * starts ListActivity with its day, name and data, and paging the banner switches the list to 难度2.
 */
package com.yc.yoga;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.widget.ViewPagerFixed;
import com.yc.yoga.entity.OneDataEntity;
import com.yc.yoga.ui.ListActivity;
import com.yc.yoga.ui.MainActivity;
import com.yc.yoga.util.DayPlayData;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The difficulty banners and the 30-day list of the selected difficulty. */
public class OneFragmentTest extends AppTest {

    @Test
    public void bannersListTheDaysAndADayOpensItsList() {
        // One saved exercise, index "0", for day 2. With 3 sets a day, the second row must read 1
        // of 3 = 33%, while day 1 stays at 0%.
        DayPlayData.save("难度1", "0", 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewPagerFixed pager = activity.findViewById(R.id.vp_one_banner);
        // There are three difficulty pages. The first page's intensity row starts with qiangdu_s,
        // followed by qiangdu.
        assertEquals(3, pager.getAdapter().getCount());
        View banner = pager.getChildAt(0);
        assertEquals("全身瑜伽", ((TextView) banner.findViewById(R.id.tv_one_banner_name)).getText().toString());
        assertEquals(R.drawable.qiangdu_s, resourceOf(banner.findViewById(R.id.iv_one_banner_qd1)));
        assertEquals(R.drawable.qiangdu, resourceOf(banner.findViewById(R.id.iv_one_banner_qd2)));
        LinearLayout dots = activity.findViewById(R.id.ll_one_point);
        // There is one dot per page, and the dot of the current page uses round_bj_whilte.
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.round_bj_whilte, resourceOf(dots.getChildAt(0)));

        RecyclerView days = activity.findViewById(R.id.rlv_one);
        assertEquals(30, days.getAdapter().getItemCount());
        assertEquals("第1天 01:30 15kCal 3组 0% 开始", row(days, 0));
        assertEquals("第2天 01:30 15kCal 3组 33% 开始", row(days, 1));
        // Row 7 is not laid out at first, so the three-argument row() scrolls to it before
        // reading. A rest row reads 00:00, 0kCal and 0组 and hides its detail layout.
        View rest = row(days, 6, "第7天 00:00 0kCal 0组 0% 休息");
        assertEquals(View.GONE, rest.findViewById(R.id.ll_one_item_layout).getVisibility());
        // On a rest day, neither the row nor its start label may start an activity.
        rest.performClick();
        rest.findViewById(R.id.tv_one_item_start).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Scroll back so that row 0 is laid out again before its view holder is taken.
        days.scrollToPosition(0);
        idle();
        days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_one_item_start).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
        // The day extra is 1-based. The entity passed along holds the day's 3 sets.
        assertEquals(1, intent.getIntExtra("day", 0));
        assertEquals("难度1", intent.getStringExtra("name"));
        assertEquals(3, ((OneDataEntity) intent.getSerializableExtra("data")).count);

        // Selecting page 1 fills dot 1, turns dot 0 into round_boder and reloads the list. Day 1
        // of the second difficulty reads 02:00, 20kCal, 4组.
        pager.setCurrentItem(1);
        idle();
        assertEquals(R.drawable.round_bj_whilte, resourceOf(dots.getChildAt(1)));
        assertEquals(R.drawable.round_boder, resourceOf(dots.getChildAt(0)));
        assertEquals("第1天 02:00 20kCal 4组 0% 开始", row(days, 0));
        // Here the whole row opens the list, not only its start label, and it now does so for 难度2.
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("难度2", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
    }

    /**
     * Returns the resource id Robolectric recorded when the ImageView's drawable was created. It
     * throws ClassCastException if the view is not an ImageView.
     */
    private static int resourceOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * Joins six labels with single spaces: day, duration, calories, sets, progress and button
     * text. The holder must already be laid out, or findViewHolderForAdapterPosition gives null.
     */
    private static String row(RecyclerView days, int position) {
        View row = days.findViewHolderForAdapterPosition(position).itemView;
        return text(row, R.id.tv_one_item_day) + " " + text(row, R.id.tv_one_item_time) + " " + text(row, R.id.tv_one_item_kll)
                + " " + text(row, R.id.tv_one_item_count) + " " + text(row, R.id.tv_one_item_pro) + " " + text(row, R.id.tv_one_item_start);
    }

    private static View row(RecyclerView days, int position, String expected) {
        days.scrollToPosition(position);
        idle();
        assertEquals(expected, row(days, position));
        return days.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The other tests share this through a static import. The id must name a TextView under
     * parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
