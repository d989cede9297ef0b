/*
 * Base for framework fragments: onCreateView inflates setLayout, keeps the root, then runs
 * initView and initData before returning it, so both rerun whenever the view is recreated.
 */
package com.yc.basis.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：加载 setLayout 的布局后依次调用 initView、initData
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(setLayout(), container, false);
        initView();
        initData();
        return view;
    }

    /**
     * Looks up inside the stored root, which is null until onCreateView has run, so calls made
     * before then throw.
     */
    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);
}
