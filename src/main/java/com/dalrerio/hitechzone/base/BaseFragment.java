/*
 * Gives every fragment one inflated and bound view, built on the first onCreateView and handed
 * back on later calls after it is detached from its old parent. The first build runs in a fixed
 * order: inflate, bind, presenter, EventBus, listeners, then initViewData, so listener and data
 * setup see bound views and an attached presenter. The same objects are released only in
 * onDestroy, not when the view is torn down, so the cached view stays bound for as long as the
 * fragment instance lives.
 */
package com.dalrerio.hitechzone.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.TitleBar;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.mvp.IView;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every fragment: the view is inflated and bound once and kept in {@link #rootView}; the
 * presenter can be created early (before the view) through {@link #initPresenter()}.
 */
public abstract class BaseFragment<P> extends Fragment implements IView {

    protected P persenter;
    /**
     * Cached view; while it is non-null, onCreateView skips inflation, binding and setup entirely.
     */
    protected View rootView;
    protected TitleBar titleBar;
    /**
     * Set first thing in onDestroy so code that runs later can tell the fragment is gone.
     */
    protected boolean isDestory;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    public abstract int getContentLayoutId();

    public abstract void initViewData(Intent intent, Bundle savedInstanceState);

    public abstract boolean isBindEventBus();

    public abstract P newPresenter();

    public void setEventListener() {
    }

    /**
     * Can be called before the view exists; the null check makes repeat calls keep the first
     * presenter, so it is created and attached to this view only once.
     */
    protected void initPresenter() {
        if (persenter == null) {
            persenter = newPresenter();
            if (persenter instanceof BasePresenter) {
                ((BasePresenter) persenter).attachV(this);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // attachToRoot is false: container only supplies layout parameters, and adding the
            // view to it is left to the fragment machinery.
            View view = inflater.inflate(getContentLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, view);
            titleBar = (TitleBar) view.findViewById(R.id.title_bar);
            initPresenter();
            // EventBus throws when the same subscriber registers twice, hence the isRegistered
            // check.
            if (isBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            rootView = view;
            setEventListener();
            // Gets the host activity's intent, so the fragment reads the same extras as its
            // activity; getActivity() is non-null while the view is being created.
            initViewData(getActivity().getIntent(), savedInstanceState);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // A view can have only one parent, so a reused rootView was detached from its previous
        // parent above; Android refuses to add a view that still has one.
        return rootView;
    }

    public void showLoadingDialog(String msg) {
        getLoadingDialog().showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * Must be called while attached, since the dialog is built on getActivity(); once created it
     * is reused by later show and dismiss calls.
     */
    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        return loadingDialog;
    }

    @Override
    public void onDestroy() {
        isDestory = true;
        dismissLoadingDialog();
        // Unregisters whenever registered, whatever isBindEventBus returns now.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (persenter instanceof BasePresenter) {
            ((BasePresenter) persenter).detachV();
        }
        // Unbinding here rather than when the view is destroyed keeps bound fields valid while
        // rootView is reused.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
