/*
 * A FrameLayout that shows one of four children at a time: an error, empty or loading view that it
 * inflates itself, or the content view supplied by the caller. The content view is the first added
 * child that is not one of the three state views, and every addView and addViewInLayout path
 * checks for it. Each show method passes the view on screen and the wanted view to
 * AnimationHelper, then records the wanted one in currentShowingView, the only switching state.
 * The empty and error variants can also set text, an image and a retry click listener.
 */
package com.dalrerio.hitechzone.view.loadview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.loadview.anim.ViewAnimProvider;

public class LoadViewLayout extends FrameLayout {

    /**
     * True by default, so every switch goes through the animated path of AnimationHelper.
     */
    private boolean useAnimation = true;

    private View errorView;

    private View emptyView;

    private View loadingView;
    
    /**
     * Never assigned in this class, so AnimationHelper falls back to its fade provider.
     */
    private ViewAnimProvider viewAnimProvider;

    private View contentView;

    /**
     * Null until a content view is added; while it is null, a switch only shows the target view.
     */
    private View currentShowingView;

    public LoadViewLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LoadViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    // 状态视图须在addView之前赋值，以免被当作内容视图
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with no parent drops the layout's root params, so addView gives the view
        // FrameLayout's default match_parent size.
        View view = inflater.inflate(R.layout.layout_loadview_error, null);
        errorView = view;
        addView(view);
        // State views start hidden, which leaves the content view visible until a show method is
        // called.
        errorView.setVisibility(View.GONE);

        view = inflater.inflate(R.layout.layout_loadview_empty, null);
        emptyView = view;
        addView(view);
        emptyView.setVisibility(View.GONE);

        view = inflater.inflate(R.layout.layout_loadview_loading, null);
        loadingView = view;
        addView(view);
        loadingView.setVisibility(View.GONE);
    }


    public void showLoadingView() {
        AnimationHelper.switchViewByAnim(useAnimation,
                viewAnimProvider,
                currentShowingView,
                loadingView);
        // Recorded after the switch so the next show call knows which view to hide.
        currentShowingView = loadingView;
    }


    public void showContentView() {
        AnimationHelper.switchViewByAnim(useAnimation,
                viewAnimProvider,
                currentShowingView,
                contentView);
        // If no content view has been added, the switch gets null as its target and only hides the
        // current view.
        currentShowingView = contentView;
    }


    public void showEmptyView() {
        AnimationHelper.switchViewByAnim(useAnimation, viewAnimProvider, currentShowingView, emptyView);
        currentShowingView = emptyView;
    }

    public void showEmptyView(View.OnClickListener onRetryListener) {
        showEmptyView();
        // Each call replaces the retry listener, and passing null leaves the button with none.
        emptyView.findViewById(R.id.btn_empty_retry).setOnClickListener(onRetryListener);
    }

    public void showEmptyView(String emptyText, View.OnClickListener onRetryListener) {
        showEmptyView(-1, emptyText, onRetryListener);
    }

    public void showEmptyView(int emptyImgId, String emptyText, View.OnClickListener onRetryListener) {
        showEmptyView();
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_image);
        // A value of -1 keeps whatever image the empty layout already shows, while the text is
        // always replaced.
        if (emptyImgId != -1)
            imageView.setImageResource(emptyImgId);
        emptyTextView.setText(emptyText);
        emptyView.findViewById(R.id.btn_empty_retry).setOnClickListener(onRetryListener);
    }


    /**
     * The bare error switch is private, so callers always pass at least a retry listener.
     */
    private void showErrorView() {
        AnimationHelper.switchViewByAnim(useAnimation, viewAnimProvider, currentShowingView, errorView);
        currentShowingView = errorView;
    }

    public void showErrorView(View.OnClickListener onRetryListener) {
        showErrorView();
        errorView.findViewById(R.id.btn_error_retry).setOnClickListener(onRetryListener);
    }

    public void showErrorView(String errorText, View.OnClickListener onRetryListener) {
        showErrorView(-1, errorText, onRetryListener);
    }

    public void showErrorView(int errorImgId, String errorText, View.OnClickListener onRetryListener) {
        showErrorView();
        TextView errorTextView = (TextView) errorView.findViewById(R.id.error_text);
        ImageView imageView = (ImageView) errorView.findViewById(R.id.error_image);
        if (errorImgId != -1)
            imageView.setImageResource(errorImgId);
        errorTextView.setText(errorText);
        errorView.findViewById(R.id.btn_error_retry).setOnClickListener(onRetryListener);
    }


    /**
     * Only the first non-state child becomes content, and it is also marked as showing because the
     * state views start hidden. Later children are added without changing either field.
     */
    private void checkIsContentView(View view) {
        if (contentView == null) {
            // For example, during initView addView(errorView) reaches here with errorView already
            // set and returns, which leaves contentView null for the caller's first child.
            if (view == errorView
                    || view == loadingView
                    || view == emptyView) {
                return;
            }
            contentView = view;
            currentShowingView = contentView;
        }
    }

    @Override
    public void addView(View child) {
        checkIsContentView(child);
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        checkIsContentView(child);
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        checkIsContentView(child);
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        checkIsContentView(child);
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        checkIsContentView(child);
        super.addView(child, width, height);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        checkIsContentView(child);
        return super.addViewInLayout(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        checkIsContentView(child);
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }
}
