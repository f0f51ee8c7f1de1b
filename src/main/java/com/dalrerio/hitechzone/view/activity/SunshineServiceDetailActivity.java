/*
 * Shows one topic followed by its paged replies, and lets the user post a reply. A single
 * DelegateAdapter holds two sections: a one-item header built from the "sunshine_service"
 * parcelable extra, and a reply section that setSunshineServiceCommentList refills. A refresh asks
 * the presenter for page 0 and load-more asks for the view's page number. Tapping the bottom bar
 * opens the input, whose text goes to the presenter, and back closes that input before leaving.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.SunshineServiceCommentEntity;
import com.dalrerio.hitechzone.presenter.SunshineServiceDetailPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.SunshineServiceDetailAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.UserCommentInputView;

import java.util.List;

/**
 * 阳光服务详情: the topic (extra "sunshine_service") and its replies; the bottom bar writes a reply.
 */
public class SunshineServiceDetailActivity extends BaseActivity<SunshineServiceDetailPresenter> implements UserCommentInputView.OnSendTextListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.layout_comment)
    View layoutComment;
    @BindView(R.id.comment_input)
    UserCommentInputView inputView;

    private SunshineServiceDetailAdapter commentAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sunshine_service_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public SunshineServiceDetailPresenter newPresenter() {
        return new SunshineServiceDetailPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("阳光服务详情");
        // The presenter reads the intent here, before the refresh at the end of this method
        // triggers the first fetch.
        persenter.handleIntent(intent);
        inputView.setOnSendTextListener(this);
        inputView.setInputHintText("请输入回复内容");

        // The page counter starts at 0. resetPages sets it to 1, and addPages advances it for
        // later load-more calls.
        refreshRecyclerView.resetPageNumber(0);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        // The header is built once from the extra and is never refreshed; only the reply section
        // changes.
        delegateAdapter.addAdapter(new SunshineServiceDetailAdapter(SunshineServiceDetailAdapter.TYPE_DETAIL_INFO, 1,
                intent.getParcelableExtra("sunshine_service")));
        commentAdapter = new SunshineServiceDetailAdapter(SunshineServiceDetailAdapter.TYPE_DETAIL_COMMENT, 0);
        delegateAdapter.addAdapter(commentAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getSunshineServiceList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getSunshineServiceList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(layoutComment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.showCommentInputView();
            }
        });
    }

    @Override
    public void onSendText(String text) {
        persenter.addSunshineServiceComment(text);
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    public void setSunshineServiceCommentList(List<SunshineServiceCommentEntity> list) {
        // The item count is taken from list.size(), so 5 replies give 5 items and replace the
        // earlier ones.
        commentAdapter.setData(list.size(), list);
    }

    public void setLoadComplete(boolean hasMore) {
        // Ends both the refresh and the load-more indicators and passes hasMore on.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    @Override
    protected void back() {
        // An open reply input is closed first. Only when it is hidden does back finish the screen.
        if (inputView.getVisibility() == View.VISIBLE) {
            inputView.closeCommentInputView();
        } else {
            finish();
        }
    }

    /**
     * The system back key follows the same rule.
     */
    @Override
    public void onBackPressed() {
        back();
    }
}
