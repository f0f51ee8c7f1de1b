/*
 * Shows a product's comment list under a header row in one vlayout-backed RefreshRecyclerView, and
 * pages through the comments with the presenter. initViewData hands the product from the
 * "product_info" argument to the presenter, builds a DelegateAdapter holding a header
 * BrandMallProductCommentAdapter and a list one, then starts a refresh. Pull-to-refresh and
 * load-more call the presenter's getBrandMallProductCommentList, and the public setters below take
 * the results back into the adapters and the page counter. EventBus handlers mark the header as
 * bought after a successful payment and reload after a product comment is published.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.BrandMallProductCommentEntity;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.model.event.OrderPayEvent;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.BrandMallProductCommentPresenter;
import com.dalrerio.hitechzone.view.adapter.BrandMallProductCommentAdapter;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Info 商品评论
 */
public class BrandMallProductCommentFragment extends BaseFragment<BrandMallProductCommentPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private BrandMallProductCommentAdapter headAdapter = null;
    private BrandMallProductCommentAdapter commentAdapter = null;
    private DelegateAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_product_comment;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The product must be on the presenter before initRefreshRecyclerView, which reads its
        // product id back to build the header adapter.
        persenter.setProduct((BrandMallProductEntity) getArguments().getParcelable("product_info"));
        initRefreshRecyclerView();
        // Called only after the refresh listener is registered, so the refresh it starts can reach
        // onRefresh.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public BrandMallProductCommentPresenter newPresenter() {
        return new BrandMallProductCommentPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    private void initRefreshRecyclerView() {
        // The counter starts at 0 here, while resetPages sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps at most five spare views of view type 2 in this pool, which replaces the
        // RecyclerView's own pool.
        recycledViewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
        // The true flag tells vlayout that the sub-adapters use consistent item view types, so
        // views of one type can be shared between the header and list adapters.
        adapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always passes 1 and page 0, while load-more passes 2 and the current
                // counter, so addPages must advance the counter for the next load-more to ask for
                // a different page.
                persenter.getBrandMallProductCommentList(1, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getBrandMallProductCommentList(2, refreshRecyclerView.getPageNumber());
            }
        });
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        stickyLayoutHelper.setBgColor(Color.WHITE);
        // Added first, so the header built from the product id sits above the comments;
        // sub-adapters appear in the order they are added.
        headAdapter = new BrandMallProductCommentAdapter(persenter.getProduct().getProductId(), new LinearLayoutHelper());
        adapter.addAdapter(headAdapter);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Comment rows are 10dp apart, with a 12dp margin on every side of the block.
        linearLayoutHelper.setDividerHeight(SizeUtils.dp2px(10));
        int margin = SizeUtils.dp2px(12);
        linearLayoutHelper.setMargin(margin, margin, margin, margin);
        // Starts empty; rows appear only once setCommentList or addCommentList supplies data.
        commentAdapter = new BrandMallProductCommentAdapter(new ArrayList<BrandMallProductCommentEntity>(), linearLayoutHelper);
        adapter.addAdapter(commentAdapter);
    }

    public void setCommentList(List<BrandMallProductCommentEntity> commentList) {
        // A null list is ignored, but an empty one is still passed on to the adapter.
        if (commentList != null) {
            commentAdapter.setCommentList(commentList);
        }
    }

    public void addCommentList(List<BrandMallProductCommentEntity> commentList) {
        // Null and empty pages are both dropped, so a load-more that returns nothing leaves the
        // rows unchanged.
        if (commentList != null && !commentList.isEmpty()) {
            commentAdapter.addCommentList(commentList);
        }
    }

    public void setBuy(boolean isBuy) {
        headAdapter.setBuy(isBuy);
    }

    public void setLoadComplete(boolean isLoadComplete) {
        // Ends both indicators, whichever one started the load, and forwards the flag to
        // setLoadMoreFinish.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isLoadComplete);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {
        // Only the "event_pay_success" action counts; the handler runs on the main thread because
        // it touches the adapter.
        if ("event_pay_success".equals(event.getAction())) {
            headAdapter.setBuy(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPublishEvent(UserEvent event) {
        if ("event_user_publish".equals(event.getAction())) {
            // The event data is cast to String, and only "product_comment" triggers a reload
            // through autoRefresh.
            String event_type = (String) event.getData();
            if ("product_comment".equals(event_type)) {
                refreshRecyclerView.autoRefresh();
            }
        }
    }
}
