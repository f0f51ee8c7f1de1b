/*
 * Combines a RecyclerView inside a SmartRefreshLayout with a load-result panel (empty or error)
 * and an optional extra view in one content frame. Pull-to-refresh and load-more gestures are
 * forwarded to a single OnRefreshLoadMoreListener. The caller tracks paging with the page counter,
 * then reports back through setRefreshFinish and setLoadMoreFinish. Visibility changes between the
 * list, the result panel and the extra view all go through AnimationHelper.switchViewByAnim, each
 * guarded by a visibility check so a view already shown is not switched again.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.loadview.AnimationHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class RefreshRecyclerView extends FrameLayout {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Frame that hosts the views added by addExtraView.
     */
    private FrameLayout layoutContent;


    //当前页
    private int pageNumber = 1;

    //加载结果文本
    private TextView tvLoadResultText;

    //加载结果图标
    private ImageView ivLoadResultImage;

    //显示加载结果（空，错误）
    private View loadResultView;

    //操作
    private Button btTry;

    //其他附加视图
    private View extraView;

    //当刷新与加载更多时回调接口
    private OnRefreshLoadMoreListener onRefreshLoadMoreListener;

    public RefreshRecyclerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);

    }

    private void initView(Context context) {

        // Inflates with this view as parent, so the ids below resolve against the inflated
        // children.
        View.inflate(context, R.layout.layout_refresh_recyclerview, this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutContent = (FrameLayout) findViewById(R.id.layout_refresh_content);
        loadResultView = findViewById(R.id.layout_load_result);
        ivLoadResultImage = (ImageView) findViewById(R.id.empty_image);
        tvLoadResultText = (TextView) findViewById(R.id.empty_text);
        btTry = (Button) findViewById(R.id.btn_empty_retry);


        //监听刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The listener may be unset; in that case the gesture is ignored here.
                if (onRefreshLoadMoreListener != null) {
                    onRefreshLoadMoreListener.onRefresh();
                }
            }
        });

        //加载更多监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (onRefreshLoadMoreListener != null) {
                    onRefreshLoadMoreListener.onLoadMore();
                }
            }
        });

        // Lets load-more trigger even when the list is shorter than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.onRefreshLoadMoreListener = listener;
    }

    /**
     * 设置适配器
     * @param adapter 适配器
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setTopPosition() {
        recyclerView.scrollToPosition(0);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    /**
     * 自增页码号
     */
    public void addPageNumber() {
        // The caller increments this after a page loads; it starts at 1 and is not checked against
        // any limit.
        this.pageNumber++;
    }

    /**
     * Returns the counter to page 1, the usual step before a refresh.
     */
    public void resetPageNumber() {
        resetPageNumber(1);
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * 重置页码号
     * @param pageNumber 页码号
     */
    public void resetPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * 设置刷新完成
     */
    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    /**
     * 设置加载更多完成
     */
    public void setLoadMoreFinish(boolean hasMoreData) {
        // True turns load-more back on and clears the no-more-data flag, undoing an earlier false
        // call; false marks the end of the data.
        if (hasMoreData) {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setNoMoreData(true);

        }
    }

    /**
     * 得到RecyclerView
     * @return RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * 得到SmartRefreshLayout布局
     * @return SmartRefreshLayout
     */
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Skipped while a refresh is running, so repeated retry taps do not restart it.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.autoRefresh();
        }
    }


    /**
     * 显示加载内容
     */
    public void setShowLoadContent() {
        // The extra view takes priority over the result panel; if neither is visible, nothing
        // changes.
        if (extraView != null && extraView.getVisibility() == VISIBLE) {
            AnimationHelper.switchViewByAnim(true, null, extraView, recyclerView);
        } else if (loadResultView.getVisibility() == VISIBLE) {
            AnimationHelper.switchViewByAnim(true, null, loadResultView, recyclerView);
        }
    }

    /**
     * 显示加载结果 为空
     * @param text 显示的文字 null 默认显示
     */
    public void setLoadResultEmpty(String text) {

        // Switches only when the panel is hidden, so repeated calls just update the text and icon.
        if (loadResultView.getVisibility() != VISIBLE) {
            AnimationHelper.switchViewByAnim(true, null, null, loadResultView);
        }

        // Null or empty text falls back to the default empty-message string.
        if (!TextUtils.isEmpty(text)) {
            tvLoadResultText.setText(text);
        } else {
            tvLoadResultText.setText(R.string.str_load_empty);
        }

        // The empty state offers no retry; clearing the listener also drops one left behind by
        // setLoadResultError.
        btTry.setVisibility(GONE);
        btTry.setOnClickListener(null);
        ivLoadResultImage.setImageResource(R.mipmap.page_icon_empty);
    }


    /**
     * 显示加载结果 为错误显示
     * @param text 错误显示的文字 为空时不修改文字
     */
    public void setLoadResultError(String text) {

        if (loadResultView.getVisibility() != VISIBLE) {
            AnimationHelper.switchViewByAnim(true, null, null, loadResultView);
        }

        // Null or empty text keeps whatever the label showed before, for example the empty message
        // from an earlier setLoadResultEmpty call.
        if (!TextUtils.isEmpty(text)) {
            tvLoadResultText.setText(text);
        }
        ivLoadResultImage.setImageResource(R.mipmap.page_icon_network);
        btTry.setVisibility(VISIBLE);
        btTry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through autoRefresh, so it ends in the same onRefresh callback as a
                // pull gesture.
                autoRefresh();
            }
        });
    }


    /**
     * 添加额外的View
     * @param layoutID 布局ID
     */
    public void addExtraView(int layoutID) {
        // Inflated without a parent, so explicit MATCH_PARENT params are supplied when it is
        // added; each call adds another view, and extraView tracks only the latest one.
        extraView = View.inflate(getContext(), layoutID, null);
        if (extraView != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutContent.addView(extraView, lp);
        }
    }

    /**
     * 添加额外的View
     * @param view 视图
     */
    public void addExtraView(View view) {
        // Null is ignored and keeps any earlier extra view.
        if (view != null) {
            extraView = view;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutContent.addView(extraView, lp);
        }
    }

    /**
     * 显示额外的View
     */
    public void showExtraView() {
        // Acts only when an extra view exists and is not already visible.
        if (extraView != null && extraView.getVisibility() != VISIBLE) {
            AnimationHelper.switchViewByAnim(true, null, recyclerView, extraView);
        }
    }

    /**
     * Implemented by the owner of the data; both methods are called from the refresh layout's
     * gesture callbacks set up in initView.
     */
    public interface OnRefreshLoadMoreListener {


        /**
         * 刷新回调接口
         */
        void onRefresh();

        /**
         * 加载更多接口
         */
        void onLoadMore();

    }
}
