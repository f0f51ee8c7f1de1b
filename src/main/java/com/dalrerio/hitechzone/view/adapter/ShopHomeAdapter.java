/*
 * Shows a shop's home page as blocks in a vlayout DelegateAdapter: a banner carousel, a
 * product-group title with a "more" link, or a run of product cards. Each instance serves only one
 * of these kinds. The constructor chosen fixes the kind, the item count and the layout helper.
 * Every callback then branches on that stored kind: onCreateViewHolder inflates the matching
 * layout, the holder looks up only that layout's views, and onBindViewHolder sends the holder to
 * the matching set-up method. Fields that belong to the other kinds stay null.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.model.BrandMallShopEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallMoreActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallProductDetailActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class ShopHomeAdapter extends DelegateAdapter.Adapter<ShopHomeAdapter.ShopHomeViewHolder> {

    public static final int TYPE_SHOP_BANNER = 1;
    public static final int TYPE_SHOP_GROUP_TITLE = 2;
    public static final int TYPE_SHOP_PRODUCT = 3;

    /**
     * Set once by the constructor and returned for every position, so one instance never mixes
     * item kinds.
     */
    private int viewType;
    /**
     * Banner and title instances always show one item; a product instance shows one item per
     * product and keeps 0 when its list is null or empty.
     */
    private int viewCount;
    private LayoutHelper layoutHelper;
    private String groupId;
    private String groupTitle;
    private String shopId;
    private List<BrandMallShopEntity.ShopBannerEntity> bannerList;
    private List<BrandMallProductEntity> productList;

    public ShopHomeAdapter(List<BrandMallShopEntity.ShopBannerEntity> bannerList) {
        this.viewType = TYPE_SHOP_BANNER;
        // The whole carousel is a single item.
        this.viewCount = 1;
        this.layoutHelper = new LinearLayoutHelper();
        this.bannerList = bannerList;
    }

    public ShopHomeAdapter(String groupId,String shopId, String groupTitle, LayoutHelper layoutHelper) {
        this.viewType = TYPE_SHOP_GROUP_TITLE;
        this.viewCount = 1;
        this.layoutHelper = layoutHelper;
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        this.shopId = shopId;
    }

    public ShopHomeAdapter(List<BrandMallProductEntity> productList, LayoutHelper layoutHelper) {
        this.productList = productList;
        this.viewType = TYPE_SHOP_PRODUCT;
        this.layoutHelper = layoutHelper;
        // For example, a list of 5 products gives 5 items, while a null or empty list leaves the
        // count at its default 0, so nothing is bound.
        if (productList != null && !productList.isEmpty()) {
            viewCount = productList.size();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ShopHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This stays null only for a type other than the three constants, and getItemViewType
        // never returns such a type.
        ShopHomeViewHolder holder = null;
        if (viewType == TYPE_SHOP_BANNER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_banner_item, parent, false);
            holder = new ShopHomeViewHolder(itemView, viewType);
        } else if (viewType == TYPE_SHOP_GROUP_TITLE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_group_title_item, parent, false);
            holder = new ShopHomeViewHolder(itemView, viewType);
        } else if (viewType == TYPE_SHOP_PRODUCT) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_item, parent, false);
            holder = new ShopHomeViewHolder(itemView, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShopHomeViewHolder holder, int position) {
        // This branches on the instance's kind rather than on the position, because every position
        // of an instance has the same kind.
        if (viewType == TYPE_SHOP_BANNER) {
            setShopBannerInfo(holder);
        } else if (viewType == TYPE_SHOP_GROUP_TITLE) {
            setShopProductGroupInfo(holder);
        } else if (viewType == TYPE_SHOP_PRODUCT) {
            setShopProductInfo(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public final static class ShopHomeViewHolder extends RecyclerView.ViewHolder {
        Banner banner;
        TextView tvGroupTitle, tvMore;
        ImageView ivBrandThumb;
        TextView tvBrandTitle, tvBrandPrice, tvExtra;

        /**
         * Only the views of the given type are looked up and the rest stay null, so a holder must
         * only be bound by an adapter of the same kind.
         */
        public ShopHomeViewHolder(View itemView, int type) {
            super(itemView);
            if (type == TYPE_SHOP_BANNER) {
                banner = itemView.findViewById(R.id.banner);
            } else if (type == TYPE_SHOP_GROUP_TITLE) {
                tvGroupTitle = itemView.findViewById(R.id.tv_title);
                tvMore = itemView.findViewById(R.id.tv_more);
            } else if (type == TYPE_SHOP_PRODUCT) {
                ivBrandThumb = itemView.findViewById(R.id.iv_brand_cover);
                tvBrandTitle = itemView.findViewById(R.id.tv_brand_title);
                tvBrandPrice = itemView.findViewById(R.id.tv_brand_price);
                tvExtra = itemView.findViewById(R.id.tv_brand_extra);
            }
        }

    }

    private void setShopBannerInfo(final ShopHomeViewHolder holder) {
        // Any earlier playback is stopped before the banner is set up again. With a null or empty
        // list the banner stays released and is not restarted.
        holder.banner.releaseBanner();
        if (bannerList != null && !bannerList.isEmpty()) {
            holder.banner.setImages(bannerList);
            holder.banner.isAutoPlay(true);
            // Pages advance every 3000 ms while autoplay is on.
            holder.banner.setDelayTime(3000);
            holder.banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // The banner passes each list element back as the path. Only banner entities
                    // have their image URL loaded through Glide, with the default picture as
                    // placeholder.
                    if (path instanceof BrandMallShopEntity.ShopBannerEntity) {
                        GlideImageLoader.loadImage(Glide.with(context), ((BrandMallShopEntity.ShopBannerEntity) path).getImgurl(), R.mipmap.ic_default_load, imageView);
                    }
                }
            });
            holder.banner.start();
        }
    }

    private void setShopProductGroupInfo(final ShopHomeViewHolder holder) {
        // Without a group id, the title and the "more" click are left as they were.
        if (TextUtils.isEmpty(groupId))
            return;
         holder.tvGroupTitle.setText(groupTitle);
        // Tapping "more" opens the more screen for this group and shop, passing the title along.
        RxClickUtil.handleViewClick(holder.tvMore, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转更多
                BrandMallMoreActivity.startBrandMallMoreActivity(holder.itemView.getContext(), groupId, shopId, groupTitle);
            }
        });
    }


    public void setShopProductInfo(final ShopHomeViewHolder holder, int position) {
        if( productList != null) {
            // The item count equals the list size, so a position from 0 to size-1 indexes the list
            // directly.
            final BrandMallProductEntity info = productList.get(position);
            holder.tvBrandTitle.setText(info.getProductName());
            GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getProductImgUrl(), R.mipmap.ic_default_load, holder.ivBrandThumb);
            // The test uses getPrice, but the shown amount is getDiscountPrice. A price of 0 shows
            // the free label in one color; a price of 20 with a discount price of 15 shows "￥15"
            // in another color.
            if (info.getPrice() <= 0) {
                holder.tvBrandPrice.setTextColor(Color.parseColor("#36b51f"));
                holder.tvBrandPrice.setText("免费");
            } else {
                holder.tvBrandPrice.setTextColor(Color.parseColor("#ec5c4c"));
                holder.tvBrandPrice.setText("￥" + info.getDiscountPrice());
            }
            // The browse count is wrapped in a "viewed N times" label.
            holder.tvExtra.setText("观看" + info.getBrowsCounts() + "次");

            // The product captured at bind time is passed to the detail screen when the whole card
            // is tapped.
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转商品详情页面
                    BrandMallProductDetailActivity.startBrandMallProductDetailActivity(holder.itemView.getContext(), info);
                }
            });
        }
    }
}
