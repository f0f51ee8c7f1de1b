/*
 * Shows a learning home screen with a pull-to-refresh layout, an image banner sized to the screen
 * width and three tiles that each open another activity. initViewData wires the tiles and the
 * refresh listener, then starts a refresh that asks the presenter to load data. setBannerData and
 * setRefreshFinish are the public entry points for delivering results and ending the refresh
 * animation. Touch hand-offs reported by the tiles switch pull-to-refresh off and back on.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.MenuBannerEntity;
import com.dalrerio.hitechzone.presenter.MainLearnPresenter;
import com.dalrerio.hitechzone.view.activity.BrandMallActivity;
import com.dalrerio.hitechzone.view.activity.InteractiveClassHomeActivity;
import com.dalrerio.hitechzone.view.activity.UserLearnAbilityAnalysisActivity;
import com.dalrerio.hitechzone.view.widget.ClickGroupView;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class MainLearnFragment extends BaseFragment<MainLearnPresenter> implements ClickGroupView.ClickListener {
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.layout_brand_mall)
    ClickGroupView layoutBrandMall;
    @BindView(R.id.layout_hdkt)
    ClickGroupView layoutHdkt;
    @BindView(R.id.layout_xxfx)
    ClickGroupView layoutXxfx;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_learn;
    }

    @Override
    public void initViewData(Intent intentArgs, Bundle savedInstanceState) {
        titleBar.hideBack();
        titleBar.setTitleText(AppUserCacheInfo.getUserInfo().getUNITNAME());

        int screenWidth = ScreenUtils.getScreenWidth();
        // Keeps the banner at a 750:272 width-to-height ratio using integer division, so a 1080 px
        // wide screen gives 1080 * 272 / 750 = 391 px high.
        int imageHeight = screenWidth * 272 / 750;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, imageHeight);
        banner.setLayoutParams(layoutParams);

        layoutBrandMall.setClickListener(this);
        layoutHdkt.setClickListener(this);
        layoutXxfx.setClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                persenter.getData();
            }
        });
        // Fires the listener above right away, so data loads when the screen first opens without
        // the user pulling.
        refreshLayout.autoRefresh();

    }


    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public MainLearnPresenter newPresenter() {
        return new MainLearnPresenter();
    }


    /**
     * A null or empty list returns without touching the banner, so the images from the last
     * successful load stay on screen.
     */
    public void setBannerData(List<MenuBannerEntity> data) {
        if (data != null && !data.isEmpty()) {
            KLog.i("设置Banner...");
            // Releasing first lets each refresh restart the banner from the new list.
            banner.releaseBanner();
            //Banner 图片加载
            banner.setImages(data);
            banner.isAutoPlay(true);
            // Pages advance every 3000 ms while auto-play is on.
            banner.setDelayTime(3 * 1000);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {

                    // Items are the MenuBannerEntity objects passed to setImages, and any other
                    // object is given no image. For an entity, its image URL and a default mipmap
                    // resource are handed to the loader.
                    if (path instanceof MenuBannerEntity) {
                        MenuBannerEntity banner = (MenuBannerEntity) path;

                        GlideImageLoader.loadImage(Glide.with(context),
                                banner.getImgUrl(),
                                R.mipmap.ic_default_load,
                                imageView);
                    }
                }
            });
            banner.start();
        }
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }


    @Override
    public void onClick(View view) {
        // Ids other than the three tiles match no case and do nothing.
        switch (view.getId()) {
            case R.id.layout_brand_mall://品牌商城
                ActivityUtils.startActivity(BrandMallActivity.class);
                break;
            case R.id.layout_hdkt://互动课堂
                ActivityUtils.startActivity(InteractiveClassHomeActivity.class);
                break;
            case R.id.layout_xxfx://学习分析
                ActivityUtils.startActivity(UserLearnAbilityAnalysisActivity.class);
                break;
        }
    }


    /**
     * When a tile reports that it wants to keep the touch gesture (isIntercept true),
     * pull-to-refresh and over-scroll dragging are disabled so the refresh layout does not take
     * the drag. A value of false turns both back on.
     */
    @Override
    public void interceptParentTouchEvent(boolean isIntercept) {
        refreshLayout.setEnableRefresh(!isIntercept);
        refreshLayout.setEnableOverScrollDrag(!isIntercept);
    }
}
