package com.dalrerio.hitechzone.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.TitleBar;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.mvp.IView;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: inflates the layout, binds its views, creates and attaches the presenter,
 * registers with EventBus when asked, then sets the listeners and fills the screen.
 */
public abstract class BaseActivity<P> extends AppCompatActivity implements IView {

    /**
     * Null when newPresenter returns null. Only a BasePresenter is attached to this view and later
     * detached from it.
     */
    protected P persenter;
    protected TitleBar titleBar;
    /**
     * Set first in onDestroy, so late callbacks can check it before touching views.
     */
    protected boolean isDestory;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    public abstract int getContentLayoutId();

    public abstract void initViewData(Intent intent, Bundle savedInstanceState);

    public abstract boolean isBindEventBus();

    public abstract P newPresenter();

    /** Screens that can be closed by a swipe say so here; this host has no swipe-back layer. */
    protected boolean isSwipeBack() {
        return true;
    }

    /** Screens with a light background ask for dark status bar icons. */
    protected boolean isLightMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists only from API 23 (M). Older systems keep light icons.
        if (isLightMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The layout must be set before binding and before the title bar lookup, or both find
        // nothing.
        setContentView(getContentLayoutId());
        unbinder = ButterKnife.bind(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Created and attached before EventBus registration and initViewData, so events and the
        // initial fill can already use it.
        persenter = newPresenter();
        if (persenter instanceof BasePresenter) {
            ((BasePresenter) persenter).attachV(this);
        }
        // isBindEventBus must give the same answer here and in onDestroy, or the activity stays
        // registered after it is gone.
        if (isBindEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Listeners are set before initViewData, which may trigger them.
        setEventListener();
        initViewData(getIntent(), savedInstanceState);
    }

    /** The title bar's back button calls {@link #back()}. */
    public void setEventListener() {
        if (titleBar != null) {
            titleBar.setOnClickBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
    }

    protected void back() {
        finish();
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
     * Created on first use. dismissLoadingDialog never creates one.
     */
    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    @Override
    protected void onDestroy() {
        isDestory = true;
        dismissLoadingDialog();
        if (isBindEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Detached before the views are unbound, so the presenter stops reaching this view before
        // its bound fields are cleared.
        if (persenter instanceof BasePresenter) {
            ((BasePresenter) persenter).detachV();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
