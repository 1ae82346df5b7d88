package com.jalmetec.fsdesignateddrive.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Parent of the tab pages: a page makes its view in setView, its bound views are filled, then
 * initView, initData and initListener run in that order.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /** The hosting screen. */
    protected Context ct;
    /** The page's view, as setView made it. */
    protected View view;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before setView, so setView and the init methods can use the hosting screen.
        ct = getActivity();
        view = setView(inflater);
        // Bound after setView and before initView, so bound fields are filled by the time the init
        // methods run.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views when the view goes, since the fragment can outlive its
        // view.
        unbinder.unbind();
    }

    /** Inflates the page's layout. */
    protected abstract View setView(LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
