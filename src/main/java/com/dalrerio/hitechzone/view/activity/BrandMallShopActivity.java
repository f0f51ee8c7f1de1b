/*
 * Shows a brand-mall shop's detail page: a collapsing header with the shop's icon, name and level,
 * a collect button, and four tabbed fragments. The shop passed in the launch intent is stored in
 * the presenter. addFragments reads it back to give every fragment the same shop_id, so setShop
 * must come first. Shop details, tab menu icons and collect state are pushed in through the public
 * setters. A collect click does nothing until the summary overload of setShopInfo has tagged the
 * button. After that the click disables the button and asks the presenter to collect or cancel
 * depending on its selected state.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.BrandMallShopEntity;
import com.dalrerio.hitechzone.presenter.BrandMallShopActivityPresenter;
import com.dalrerio.hitechzone.presenter.BrandMallShopAllProductPresenter;
import com.dalrerio.hitechzone.presenter.BrandMallShopHomePresenter;
import com.dalrerio.hitechzone.presenter.BrandMallShopNewProductPresenter;
import com.dalrerio.hitechzone.presenter.BrandMallShopPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.StatusBarUtil;
import com.dalrerio.hitechzone.view.adapter.AppBarLayoutOffsetChangedListener;
import com.dalrerio.hitechzone.view.adapter.ViewPagerAdapter;
import com.dalrerio.hitechzone.view.fragment.BrandMallShopActivityFragment;
import com.dalrerio.hitechzone.view.fragment.BrandMallShopAllProductFragment;
import com.dalrerio.hitechzone.view.fragment.BrandMallShopHomeFragment;
import com.dalrerio.hitechzone.view.fragment.BrandMallShopNewProductFragment;
import com.dalrerio.hitechzone.view.widget.TitleBar;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import net.qiujuer.genius.ui.widget.Button;

public class BrandMallShopActivity extends BaseActivity<BrandMallShopPresenter>{

    @BindView(R.id.title_bar)
    protected TitleBar titleBar;

    @BindView(R.id.iv_headview)
    protected ImageView ivHeadView;

    @BindView(R.id.layout_appbar)
    protected AppBarLayout appBarLayout;

    @BindView(R.id.iv_portrait)
    protected ImageView ivUserHeader;

    @BindView(R.id.tv_shopname)
    protected TextView tvShopName;

    @BindView(R.id.iv_level)
    protected ImageView ivLevel;

    @BindView(R.id.btn_follow)
    protected Button btFollow;

    @BindView(R.id.tv_follow_count)
    protected TextView tvFollowCount;

    @BindView(R.id.tv_isfollow)
    protected TextView tvIsFollow;

    @BindView(R.id.layout_tab)
    protected TabLayout tabLayout;

    @BindView(R.id.view_pager)
    protected ViewPager viewPager;

    public static void startBrandMallShopActivity(Context context, BrandMallShopEntity shopEntity) {
        Intent intent = new Intent(context, BrandMallShopActivity.class);
        // The shop is sent as a Parcelable under "shop_info", the key initViewData reads it back
        // from.
        intent.putExtra("shop_info", shopEntity);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_shop_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // If the extra is missing, shopEntity is null and addFragments creates no tabs or pages.
        BrandMallShopEntity shopEntity = intent.getParcelableExtra("shop_info");
        persenter.setShop(shopEntity);
        initView();
        addFragments();
    }

    @Override
    public BrandMallShopPresenter newPresenter() {
        return new BrandMallShopPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btFollow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectBrandMallShop();
            }
        });
    }

    private void initView() {
        titleBar.setTitleText("店铺详情");
        titleBar.hideHorizontalPadding();
        titleBar.hideBackIconPadding();
        // The title starts hidden; the offset listener below shows or hides it as the app bar
        // collapses or expands.
        titleBar.setTitleVisiblity(false);
        titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On API 19 and above the title bar is given the status bar height; older versions skip
        // this.
        if (Build.VERSION.SDK_INT >= 19) { // 19表示Android 4.4.0
            // 填充状态栏
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            titleBar.setStatusBarHeight(statusBarHeight);
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayoutOffsetChangedListener() {
            @Override
            public void onAppBarLayoutVisibility(boolean isExpandIcon, int verticalOffset) {
                titleBar.setTitleVisiblity(isExpandIcon);
            }
        });
    }


    /**
     * Takes the shop passed in at launch. The icon and level images are loaded only for non-empty
     * URLs, and a null entity changes nothing.
     */
    public void setShopInfo(BrandMallShopEntity shopEntity){
        if(shopEntity != null){
            if(!TextUtils.isEmpty(shopEntity.getShopIco())){
                GlideImageLoader.loadImage(Glide.with(this), shopEntity.getShopIco(), R.mipmap.ic_user_head, ivUserHeader);
            }
            tvShopName.setText(shopEntity.getShopName());
            if(!TextUtils.isEmpty(shopEntity.getCreditLevel())){
                GlideImageLoader.loadImage(Glide.with(this), shopEntity.getCreditLevel(), 0, 0, false, ivLevel);
            }
        }
    }

    /**
     * This overload loads all three images without checking for empty URLs and stores the summary
     * in the presenter. It tags the follow button and sets the collect label even when
     * summaryEntity is null.
     */
    public void setShopInfo(BrandMallShopEntity.ShopSummaryEntity summaryEntity,boolean isCollected) {
        if(summaryEntity != null){
            GlideImageLoader.loadImage(Glide.with(this), summaryEntity.getLogoUrl(), R.mipmap.ic_default_load, ivHeadView);
            GlideImageLoader.loadImage(Glide.with(this), summaryEntity.getShopUrl(), R.mipmap.ic_user_head, ivUserHeader);
            GlideImageLoader.loadImage(Glide.with(this), summaryEntity.getCreditLevel(), 0, 0, false, ivLevel);
            tvShopName.setText(summaryEntity.getShopName());
            persenter.updateShopEntity(summaryEntity);
        }
        // The tag only needs to be non-null; collectBrandMallShop ignores clicks until it is set,
        // so clicks before this call do nothing.
        btFollow.setTag(R.id.data_mark, "true");
        if(isCollected){
            btFollow.setText("已收藏");
            btFollow.setSelected(true);
        }else{
            btFollow.setText("未收藏");
            btFollow.setSelected(false);
        }
    }

    private void addFragments() {
        BrandMallShopEntity shopEntity = persenter.getShop();
        if(shopEntity != null){
            ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            Bundle bundle = new Bundle();
            // One Bundle instance holding shop_id is handed to all four fragments.
            bundle.putString("shop_id", persenter.getShop().getShopId());
            BaseFragment<BrandMallShopHomePresenter> homeFragment = new BrandMallShopHomeFragment();
            homeFragment.setArguments(bundle);
            mViewPagerAdapter.addFragment("店铺首页", homeFragment);

            BaseFragment<BrandMallShopAllProductPresenter> allProductFragment = new BrandMallShopAllProductFragment();
            allProductFragment.setArguments(bundle);
            mViewPagerAdapter.addFragment("全部课程", allProductFragment);

            BaseFragment<BrandMallShopNewProductPresenter> newProductFragment = new BrandMallShopNewProductFragment();
            newProductFragment.setArguments(bundle);
            mViewPagerAdapter.addFragment("新品上架", newProductFragment);

            BaseFragment<BrandMallShopActivityPresenter> shopActivityFragment = new BrandMallShopActivityFragment();
            shopActivityFragment.setArguments(bundle);
            mViewPagerAdapter.addFragment("店铺动态", shopActivityFragment);

            viewPager.setAdapter(mViewPagerAdapter);
            final int childSizl = mViewPagerAdapter.getCount();
            // The limit equals the page count, four here, so every page stays in memory once
            // created.
            viewPager.setOffscreenPageLimit(childSizl);//指定可缓存的viewpage 数量。
            // setupWithViewPager builds one tab per adapter page from the titles given above.
            // setShopMenuInfo later counts these tabs.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    public void setShopMenuInfo(final List<BrandMallShopEntity.ShopMenuEntity> menuList) {
        int tabCount = tabLayout.getTabCount();
        // Menus are applied only when the list has at least as many entries as there are tabs. For
        // example, 4 tabs and 3 menus leave the tabs unchanged, and extra menu entries beyond the
        // tab count are ignored.
        if(menuList != null && menuList.size() >= tabCount){
            for(int i = 0; i < tabCount; i++){
                BrandMallShopEntity.ShopMenuEntity shopMenu = menuList.get(i);
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // Tabs that already have a custom view keep it, so a later call does not replace
                // the existing menu views.
                if(tab.getCustomView() == null){
                    // Tab 0 starts with the active icon and the others with the normal icon, since
                    // the pager begins on its first page.
                    View menuView = createMenuView(shopMenu.getName(), i == 0 ? shopMenu.getActiveico() : shopMenu.getIcourl());
                    tab.setCustomView(menuView);
                }
            }
            // menuList is final so the listener can index it by tab position, swapping each tab's
            // icon between the active and normal URL as selection changes.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    View view = tab.getCustomView();
                    BrandMallShopEntity.ShopMenuEntity shopMenu = menuList.get(position);
                    ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_menu_icon);
                    GlideImageLoader.loadImage(Glide.with(view), shopMenu.getActiveico(), R.color.colorLine,
                            R.color.colorLine, false, ivIcon);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    View view = tab.getCustomView();
                    BrandMallShopEntity.ShopMenuEntity shopMenu = menuList.get(position);
                    ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_menu_icon);
                    GlideImageLoader.loadImage(Glide.with(view), shopMenu.getIcourl(), R.color.colorLine,
                            R.color.colorLine, false, ivIcon);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    private View createMenuView(String name, String iconUrl) {
        // Inflated with a null root; the tab supplies the parent when the view is set as its
        // custom view.
        View view = View.inflate(this, R.layout.layout_shop_menu_item, null);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_menu_icon);
        TextView tvName = (TextView) view.findViewById(R.id.tv_menu_name);

        GlideImageLoader.loadImage(Glide.with(this), iconUrl, R.color.colorLine, R.color.colorLine, false, ivIcon);
        tvName.setText(name);
        return view;
    }

    /**
     * Re-enables or disables the collect button; collectBrandMallShop disables it on each request,
     * so this is how it is turned back on.
     */
    public void setSelectEnable(boolean enable) {
        btFollow.setEnabled(enable);
    }

    /**
     * Sets the button's selected state and label together, which decides whether the next click
     * collects or cancels.
     */
    public void setCollectSelected(boolean isCollected){
        btFollow.setSelected(isCollected);
        if(isCollected){
            btFollow.setText("已收藏");
        }else{
            btFollow.setText("未收藏");
        }
    }

    /**
     * The button is disabled before the request so repeated clicks do nothing until
     * setSelectEnable re-enables it. A selected button leads to cancelCollectBrandMallShop, and an
     * unselected one to collectBrandMallShop.
     */
    public void collectBrandMallShop(){
        KLog.i("点击收藏");
        if(btFollow.getTag(R.id.data_mark) != null){
            KLog.i("调用收藏接口...");
            btFollow.setEnabled(false);
            if(btFollow.isSelected()){
                persenter.cancelCollectBrandMallShop();
            }else{
                persenter.collectBrandMallShop();
            }
        }
    }


}
