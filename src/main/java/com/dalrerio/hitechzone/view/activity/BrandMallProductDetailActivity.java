/*
 * Shows one product with a collapsing header image and four tabs (price, details, catalog and
 * comments), each a fragment given the same product through a shared argument bundle. initViewData
 * lets the presenter read the intent before the tabs are built, because the bundle is filled from
 * the presenter's product. The buy button opens the catalog screen, and share asks the price
 * fragment to start sharing. Collect toggles the collected state through the presenter while the
 * collect area is disabled. Lifecycle and back-press hooks forward to the video player so playback
 * follows the screen.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.presenter.BrandMallProductCatalogPresenter;
import com.dalrerio.hitechzone.presenter.BrandMallProductCommentPresenter;
import com.dalrerio.hitechzone.presenter.BrandMallProductDetailPresenter;
import com.dalrerio.hitechzone.presenter.BrandMallProductInfoPresenter;
import com.dalrerio.hitechzone.presenter.BrandMallProductPricePresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.StatusBarUtil;
import com.dalrerio.hitechzone.view.adapter.AppBarLayoutOffsetChangedListener;
import com.dalrerio.hitechzone.view.adapter.ViewPagerAdapter;
import com.dalrerio.hitechzone.view.fragment.BrandMallProductCatalogFragment;
import com.dalrerio.hitechzone.view.fragment.BrandMallProductCommentFragment;
import com.dalrerio.hitechzone.view.fragment.BrandMallProductInfoFragment;
import com.dalrerio.hitechzone.view.fragment.BrandMallProductPriceFragment;
import com.dalrerio.hitechzone.view.widget.TitleBar;
import com.htt.framelibrary.imageloader.GlideImageLoader;

public class BrandMallProductDetailActivity extends BaseActivity<BrandMallProductDetailPresenter> implements View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.layout_appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_head_img)
    ImageView ivThumb;
    @BindView(R.id.layout_tab)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_collect)
    View layoutCollect;
    @BindView(R.id.ll_share)
    View layoutShare;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.btn_buy)
    Button btnBuy;

    /**
     * Puts the product under the product_info key, the same key used for the fragments' arguments
     * and the catalog screen. The context only serves to build the intent.
     */
    public static void startBrandMallProductDetailActivity(Context context, BrandMallProductEntity productEntity) {
        Intent intent = new Intent(context, BrandMallProductDetailActivity.class);
        intent.putExtra("product_info", productEntity);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_product_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Must run before addFragments, which reads the product from the presenter.
        persenter.handleIntent(intent);
        initView();
        addFragments();
    }

    @Override
    public BrandMallProductDetailPresenter newPresenter() {
        return new BrandMallProductDetailPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btnBuy, this);
        RxClickUtil.handleViewClick(layoutCollect, this);
        RxClickUtil.handleViewClick(layoutShare, this);
    }

    private void initView() {
        titleBar.setTitleText("商品详情");
        titleBar.hideHorizontalPadding();
        titleBar.hideBackIconPadding();
        // The title starts hidden and is then shown or hidden by the app bar offset listener
        // below.
        titleBar.setTitleVisiblity(false);
        titleBar.hideOverflowMenu();
        titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The status bar height is passed to the title bar only from KitKat on; older versions
        // skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleBar.setStatusBarHeight(StatusBarUtil.getStatusBarHeight(this));
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayoutOffsetChangedListener() {
            @Override
            public void onAppBarLayoutVisibility(boolean visibility, int offset) {
                titleBar.setTitleVisiblity(visibility);
            }
        });
    }

    public void loadBrandMallProductThumb(String thumb) {
        // A null or empty thumbnail URL leaves the image view unchanged.
        if (!TextUtils.isEmpty(thumb)) {
            GlideImageLoader.loadImage(Glide.with(this), thumb, R.mipmap.ic_default_load, ivThumb);
        }
    }

    /**
     * Only the text and background change: light green when enabled is true and the primary colour
     * otherwise. The button's enabled state is not touched, so taps still open the catalog.
     */
    public void setBuyButtonText(String text, boolean enabled) {
        btnBuy.setText(text);
        if (enabled) {
            btnBuy.setBackgroundResource(R.color.colorLightGreen);
        } else {
            btnBuy.setBackgroundResource(R.color.colorPrimary);
        }
    }

    public void addFragments() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle bundle = new Bundle();
        // One bundle instance is shared by all four fragments.
        bundle.putParcelable("product_info", persenter.getProductEntity());

        BaseFragment<BrandMallProductPricePresenter> priceFragment = new BrandMallProductPriceFragment();
        priceFragment.setArguments(bundle);
        adapter.addFragment("价格", priceFragment);

        BaseFragment<BrandMallProductInfoPresenter> infoFragment = new BrandMallProductInfoFragment();
        infoFragment.setArguments(bundle);
        adapter.addFragment("详情", infoFragment);

        BaseFragment<BrandMallProductCatalogPresenter> catalogFragment = new BrandMallProductCatalogFragment();
        catalogFragment.setArguments(bundle);
        adapter.addFragment("目录", catalogFragment);

        BaseFragment<BrandMallProductCommentPresenter> commentFragment = new BrandMallProductCommentFragment();
        commentFragment.setArguments(bundle);
        adapter.addFragment("评价", commentFragment);

        viewPager.setAdapter(adapter);
        // A limit equal to the tab count (four here) keeps every tab's fragment alive while
        // swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setCurrentPager(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
        // When the video player handles back itself, the screen stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // Videos are released before the base class tears down the activity.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    private void goToMoreCatalog() {
        BrandMallProductEntity productEntity = persenter.getProductEntity();
        // With no product loaded, the buy button does nothing.
        if (productEntity != null) {
            Intent intent = new Intent(this, BrandMallProductCatalogActivity.class);
            intent.putExtra("product_info", productEntity);
            ActivityUtils.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy:
                goToMoreCatalog();
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.ll_collect:
                collectBrandMallProduct();
                break;
        }
    }

    private void share() {
        if (viewPager.getAdapter() != null) {
            // Depends on addFragments putting the price fragment at position 0 and on
            // ViewPagerAdapter being a FragmentStatePagerAdapter. Changing the tab order breaks
            // this cast.
            BrandMallProductPriceFragment fragment = (BrandMallProductPriceFragment)
                    ((FragmentStatePagerAdapter) viewPager.getAdapter()).getItem(0);
            fragment.startShare();
        }
    }

    private void collectBrandMallProduct() {
        // Disabling the area blocks repeat taps. It stays disabled until setCollectEnabled(true)
        // is called.
        layoutCollect.setEnabled(false);
        // The selected state, set through setCollectState, decides whether this tap collects or
        // cancels.
        if (!layoutCollect.isSelected()) {
            persenter.collectBrandMallProduct();
        } else {
            persenter.cancelCollectBrandMallProduct();
        }
    }

    public void setCollectState(boolean collected) {
        layoutCollect.setSelected(collected);
    }

    public void setProduct(BrandMallProductEntity product) {
        // Only hands the product to the presenter; the header image and tabs are not rebuilt.
        persenter.setProduct(product);
    }

    public void setCollectEnabled(boolean enabled) {
        layoutCollect.setEnabled(enabled);
    }
}
