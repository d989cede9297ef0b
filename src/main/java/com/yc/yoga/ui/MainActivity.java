/*
 * Hosts three tab fragments in one container. initView adds them, or adopts the copies the
 * fragment manager restored. initData and tab clicks then call select, which shows one fragment,
 * hides the rest and marks the matching tab selected. The fragments and tabs arrays share indices
 * 0 to 2.
 */
package com.yc.yoga.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.yoga.R;
import com.yc.yoga.ui.fragment.MeFragment;
import com.yc.yoga.ui.fragment.OneFragment;
import com.yc.yoga.ui.fragment.TwoFragment;

/**
 * 首页：训练、计划、我的 三个 tab
 */
public class MainActivity extends BasisBaseActivity {

    /**
     * Index order must match the tabs array and the positions that baseClick passes to select.
     */
    private Fragment[] fragments = {new OneFragment(), new TwoFragment(), new MeFragment()};
    private View[] tabs;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        tabs = new View[]{findViewById(R.id.tv_main_one), findViewById(R.id.tv_main_two), findViewById(R.id.tv_main_me)};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // A re-created launcher reuses the tabs that the fragment manager restored.
            Fragment restored = getFragmentManager().findFragmentByTag("tab" + i);
            // Adding a fresh fragment when one was restored would stack a duplicate under the same
            // tag.
            if (restored != null) fragments[i] = restored;
            else transaction.add(R.id.fl_main, fragments[i], "tab" + i);
        }
        // Every fragment starts added and visible until select(0) runs in initData.
        transaction.commit();
    }

    @Override
    protected void initData() {
        select(0);
    }

    private void select(int position) {
        // Hiding rather than replacing keeps each fragment's view and state alive between
        // switches.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == position);
            if (i == position) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    @Override
    public void baseClick(View v) {
        // Clicks on any other view id are ignored.
        switch (v.getId()) {
            case R.id.tv_main_one:
                select(0);
                break;
            case R.id.tv_main_two:
                select(1);
                break;
            case R.id.tv_main_me:
                select(2);
                break;
        }
    }
}
