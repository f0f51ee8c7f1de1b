/*
 * Shows one gift product and lets the user exchange points for it. initViewData turns off
 * load-more, makes pull-to-refresh ask UserPointsProductDetailPresenter for the product by id,
 * lets the presenter read the intent, then starts a refresh so the first load takes the same path.
 * The exchange button goes through RxClickUtil to the presenter. setUserPointsProductInfo fills
 * the views and setRefreshFinish ends the pull.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.UserPointsProductEntity;
import com.dalrerio.hitechzone.presenter.UserPointsProductDetailPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * A gift product (extra "data"), reloaded by id, with the button that exchanges points for it.
 */
public class UserPointsProductDetailActivity extends BaseActivity<UserPointsProductDetailPresenter> {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_value)
    TextView tvPointsValue;
    @BindView(R.id.tv_valid_time)
    TextView tvValidTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.bt_exchange)
    Button btExchange;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_points_product_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public UserPointsProductDetailPresenter newPresenter() {
        return new UserPointsProductDetailPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btExchange, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No arguments are passed, and nothing is checked here before the call.
                persenter.userPointsExchangeGift();
            }
        });
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("礼品详情");
        // Only refresh is used, since the detail has nothing to page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                persenter.getUserPointsProductById();
            }
        });
        // handleIntent runs before autoRefresh, so the intent is read before the refresh callback
        // asks for the product.
        persenter.handleIntent(intent);
        refreshLayout.autoRefresh();
    }

    public void setUserPointsProductInfo(UserPointsProductEntity info) {
        // A null product leaves the views showing what they had before.
        if (info == null) return;
        // The image is loaded with Glide tied to this activity, with R.color.colorLine passed
        // along with the URL.
        GlideImageLoader.loadImage(Glide.with(this), info.getIMGURL(), R.color.colorLine, ivIcon);
        tvName.setText(info.getGIFTNAME());
        // The value is shown with the 积分 suffix, so 200 becomes "200积分".
        tvPointsValue.setText(String.valueOf(info.getSCORE()) + "积分");
        tvValidTime.setText("有效期：" + info.getVALIDTIME());
        // The parentheses make the subtraction happen before the string is joined. For example, 50
        // in total and 12 used shows "剩余：38".
        tvCount.setText("剩余：" + (info.getTOTAL() - info.getUSEDNUM()));
    }

    public void setRefreshFinish() {
        // Without this call the header stays in its refreshing state.
        refreshLayout.finishRefresh();
    }
}
