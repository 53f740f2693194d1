/*
 * Subclasses supply getLayoutId, initData and initView from ICallback. The ButterKnife bindings
 * last from onCreateView until onDestroyView.
 */
package com.gartevel.live.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.youth.xframe.base.ICallback;

/**
 * Base for the app's fragments: inflates getLayoutId, binds views, then runs initData and
 * initView in that order.
 */
public abstract class BaseFragment extends Fragment implements ICallback {

    protected Context mContext;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // mContext is the host activity and is set before initData and initView run, so both can
        // use it.
        mContext = getActivity();
        initData(savedInstanceState);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Unbinding drops the view references when the view is destroyed, even though the
            // fragment itself may stay alive. Setting the field to null makes any later call skip
            // the unbind.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
