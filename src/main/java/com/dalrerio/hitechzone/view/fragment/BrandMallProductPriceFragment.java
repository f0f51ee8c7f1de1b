/*
 * Shows a product's title, prices, buy and study counts and its shop card, and lets the user open
 * the catalog, the shop or a share dialog. initViewData passes the product from the "product_info"
 * argument to the presenter, registers a refresh-only listener and calls autoRefresh; each refresh
 * asks the presenter for price info. setBrandMallProductInfo fills the views and forwards the
 * product and its favorite state to the hosting BrandMallProductDetailActivity. Clicks on the
 * catalog row and the shop button reach onClick through RxClickUtil, and startShare reads the
 * product and share URL back from the presenter.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.model.BrandMallShopEntity;
import com.dalrerio.hitechzone.presenter.BrandMallProductPricePresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallProductCatalogActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallProductDetailActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallShopActivity;
import com.dalrerio.hitechzone.view.dialog.ShareDialog;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class BrandMallProductPriceFragment extends BaseFragment<BrandMallProductPricePresenter> implements View.OnClickListener {
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    // 数据
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_nowprice)
    TextView tvNowPrice;
    @BindView(R.id.tv_oldprice)
    TextView tvOldPrice;
    @BindView(R.id.tv_struction)
    TextView tvStruction;
    // 商铺信息
    @BindView(R.id.iv_headview)
    CircleImageView ivHeadImg;
    @BindView(R.id.tv_shopname)
    TextView tvShopName;
    @BindView(R.id.tv_feelcount)
    TextView tvFeelCount;
    @BindView(R.id.tv_studentcount)
    TextView tvStudentCount;
    @BindView(R.id.tv_classcount)
    TextView tvClassCount;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_price_mark)
    TextView tvPriceMark;
    @BindView(R.id.btn_go_school)
    Button btnGoShop;
    // 分享弹窗
    private ShareDialog shareDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_product_price;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setProduct((BrandMallProductEntity) getArguments().getParcelable("product_info"));
        initRefresh();
        refreshLayout.autoRefresh();
    }

    @Override
    public BrandMallProductPricePresenter newPresenter() {
        return new BrandMallProductPricePresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        // The base listeners are set first; then both clickable views are routed to this
        // fragment's onClick.
        super.setEventListener();
        RxClickUtil.handleViewClick(llSelect, this);
        RxClickUtil.handleViewClick(btnGoShop, this);
    }

    /**
     * The host activity must be a BrandMallProductDetailActivity, since it is cast to one to
     * receive the product and a collected flag that is true only when the favorite status is 1.
     */
    public void setBrandMallProductInfo(BrandMallProductEntity brandMallProductEntity) {
        ((BrandMallProductDetailActivity) getActivity()).setCollectState(brandMallProductEntity.getFavoriteStaus() == 1);
        ((BrandMallProductDetailActivity) getActivity()).setProduct(brandMallProductEntity);
        tvTitle.setText(brandMallProductEntity.getProductName());
        // A discount price of 0 shows "免费" in green with the ￥ mark hidden; any other value shows
        // the number in red with the mark, e.g. 49 shows ￥ beside 49.
        if (brandMallProductEntity.getDiscountPrice() == 0) {
            tvNowPrice.setTextColor(Color.parseColor("#36b51f"));
            tvNowPrice.setText("免费");
            tvPriceMark.setVisibility(View.GONE);
        } else {
            tvNowPrice.setTextColor(Color.parseColor("#fe0100"));
            tvNowPrice.setText(String.valueOf(brandMallProductEntity.getDiscountPrice()));
            tvPriceMark.setVisibility(View.VISIBLE);
            tvPriceMark.setText("￥");
        }
        // The original price follows the same zero rule, e.g. 0 reads "原价：免费" and 99 reads
        // "原价：￥99".
        tvOldPrice.setText("原价：" + (brandMallProductEntity.getPrice() == 0 ? "免费" : "￥" + String.valueOf(brandMallProductEntity.getPrice())));
        // getBrowCounts is used unless it is 0, in which case getBrowsCounts is used, e.g. 0 and
        // 12 give 12; startShare repeats this rule.
        int browCounts = brandMallProductEntity.getBrowCounts() == 0 ? brandMallProductEntity.getBrowsCounts() : brandMallProductEntity.getBrowCounts();
        // For example, 5 buyers and 12 views read "5人已购买  |  12次学习  |  满意度" followed by the degree
        // scale value.
        tvStruction.setText(brandMallProductEntity.getBuyCounts() + "人已购买  |  " + browCounts + "次学习  |  满意度" + brandMallProductEntity.getDegreeScale());
        // 设置商铺信息
        BrandMallShopEntity shopDetail = brandMallProductEntity.getShopDetail();
        // Without shop details the shop card keeps its previous contents.
        if (shopDetail != null) {
            KLog.i("productCounts:" + shopDetail.getProductCounts());
            // The shop icon falls back to the ic_user_head image.
            GlideImageLoader.loadImage(Glide.with(this), shopDetail.getShopIco(), R.mipmap.ic_user_head, ivHeadImg);
            tvShopName.setText(shopDetail.getShopName());
            GlideImageLoader.loadImage(Glide.with(this), shopDetail.getCreditLevel(), 0, R.color.colorLine, false, ivLevel);
            tvFeelCount.setText(String.valueOf(shopDetail.getFavorCounts()));
            tvStudentCount.setText(String.valueOf(shopDetail.getBrowCounts()));
            tvClassCount.setText(String.valueOf(shopDetail.getProductCounts()));
        }
    }

    private void initRefresh() {
        // Only pull-to-refresh is used; the price info is not paged.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                persenter.getBrandMallProductPriceInfo();
            }
        });
    }

    public void setRefreshFinish() {
        // Ends the refresh indicator; the refresh listener never does so itself.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        // Ids other than these two are ignored.
        switch (v.getId()) {
            case R.id.btn_go_school:
                goToBrandMallShop();
                break;
            case R.id.ll_select:
                goToMoreCatalog();
                break;
        }
    }

    private void goToMoreCatalog() {
        Intent intent = new Intent(getActivity(), BrandMallProductCatalogActivity.class);
        // The catalog screen gets the product under the same "product_info" key these fragments
        // read their arguments from.
        intent.putExtra("product_info", persenter.getProduct());
        ActivityUtils.startActivity(intent);
    }

    private void goToBrandMallShop() {
        // Does nothing until the presenter holds a product.
        if (persenter.getProduct() != null)
            BrandMallShopActivity.startBrandMallShopActivity(getActivity(), persenter.getProduct().getShopDetail());
    }

    public void startShare() {
        if (persenter.getProduct() != null) {
            // Sharing is skipped when there is no product or the share URL is empty.
            String shareUrl = persenter.getShareUrl();
            if (!TextUtils.isEmpty(shareUrl)) {
                // The link, icon, text and title are set only when the dialog is first built, so
                // later calls show the same content even if the product changes.
                if (shareDialog == null) {
                    BrandMallProductEntity productDetail = persenter.getProduct();
                    int browCounts = productDetail.getBrowCounts() == 0 ? productDetail.getBrowsCounts() : productDetail.getBrowCounts();
                    shareDialog = new ShareDialog(getActivity());
                    shareDialog.setLink(persenter.getShareUrl());
                    shareDialog.setIcon(productDetail.getProductImgUrl());
                    // The original price and buyer count are separated, e.g. price 99 and 5 buyers
                    // read as "99  |  5人已购买".
                    shareDialog.setContent(productDetail.getProductName() + "，价格：￥" + productDetail.getDiscountPrice() + " 原价：￥：" + productDetail.getPrice() + "  |  " + productDetail.getBuyCounts() + "人已购买  |  " + browCounts + "次学习  |  满意度" + productDetail.getDegreeScale());
                    shareDialog.setTitle(productDetail.getProductName());
                }
                shareDialog.show();
            }
        }
    }
}
