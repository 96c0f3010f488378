/*
 * Finds a SelectFragmentView in the layout and wraps it in a DialogPresenter. It then asks the
 * presenter to show itself in this fragment's child FragmentManager and in the host activity. The
 * visibility hooks do nothing.
 */
package com.melsator.furturemap_2.ui.fragments;

import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.melsator.furturemap_2.R;
import com.melsator.furturemap_2.base.Basefragment;
import com.melsator.furturemap_2.presenter.DialogPresenter;
import com.melsator.furturemap_2.ui.views.SelectFragmentView;

public class SelectTypeFragment extends Basefragment {

    private SelectFragmentView selectFragmentView;
    private FragmentManager fragmentManager;

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        super.initView(inflater, view);
        selectFragmentView = (SelectFragmentView) view.findViewById(R.id.selectFragmentView);
        // presenter is a base-class field, so it is cast back to DialogPresenter for the two show
        // calls.
        presenter = new DialogPresenter(selectFragmentView);
        fragmentManager = getFragmentManager();
        ((DialogPresenter) presenter).showInFragmentManager(getChildFragmentManager());
        ((DialogPresenter) presenter).showInActivity(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select;
    }
}
