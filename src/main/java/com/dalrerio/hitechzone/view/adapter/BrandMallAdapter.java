/*
 * Supplies one section of a vlayout DelegateAdapter page for the brand mall. Each instance renders
 * a single item type (banner, search bar, group title or product item), fixed at construction, and
 * carries its own LayoutHelper. getItemViewType returns that one type for every position, so
 * onCreateViewHolder inflates the matching layout, the holder looks up only that type's child
 * views, and onBindViewHolder routes to the matching set*Info method. The item count is stored in
 * viewCount rather than derived from a list, so the setters that change banner or product data
 * update it before notifying the RecyclerView.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallMoreActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallProductClassifyActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallProductDetailActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallProductSearchActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class BrandMallAdapter extends DelegateAdapter.Adapter<BrandMallAdapter.BrandMallViewHolder> {
    /**
     * Type ids returned by getItemViewType. onCreateViewHolder, the holder constructor and
     * onBindViewHolder all branch on them, so a new type needs a branch in each of the three.
     */
    public static final int TYPE_BRAND_MALL_BANNER = 1;
    public static final int TYPE_BRAND_MALL_SEARCH = 2;
    public static final int TYPE_BRAND_MALL_GROUP_TITLE = 3;
    public static final int TYPE_BRAND_MALL_ITEM    = 4;

    /**
     * Number of rows this section reports through getItemCount. It is not computed from the lists,
     * so every change to bannerList or productList must set it too.
     */
    private int viewCount;
    private int viewType;
    private List<BrandMallProductEntity.BannerEntity> bannerList;
    private List<BrandMallProductEntity> productList;
    private LayoutHelper layoutHelper;

    //组分类
    private String groupId;
    private String groupTitle;
    private String groupType;

    /**
     * General constructor for sections such as the banner or search bar, where the caller gives
     * the row count. For a banner section, setBannerData later resets the count to 1.
     */
    public BrandMallAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Group-title section: always one row, and its id, title and type stay fixed for the adapter's
     * life.
     */
    public BrandMallAdapter(LayoutHelper layoutHelper, String groupId, String groupType, String groupTitle) {
        this.viewType = TYPE_BRAND_MALL_GROUP_TITLE;
        this.viewCount = 1;
        this.layoutHelper = layoutHelper;
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        this.groupType = groupType;

    }


    /**
     * Product section. The caller's list object itself is stored, not a copy, so the setters below
     * change the caller's list. A null or empty list leaves viewCount at its default 0. A null
     * list also makes setBrandMallList, addBrandMallList and clearBrandMallList do nothing.
     */
    public BrandMallAdapter(LayoutHelper layoutHelper, List<BrandMallProductEntity> productList) {
        this.viewType = TYPE_BRAND_MALL_ITEM;
        this.layoutHelper = layoutHelper;
        this.productList = productList;
        if (productList!=null&&!productList.isEmpty()){
            this.viewCount = productList.size();
        }

    }


    /**
     * Returns the helper given at construction, which the DelegateAdapter uses to lay out this
     * section's rows.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BrandMallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        BrandMallViewHolder holder = null;
        if (viewType == TYPE_BRAND_MALL_BANNER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_banner_item,parent,false);

            // The banner height keeps a 272:750 ratio to the screen width. For a 1080-pixel-wide
            // screen, 1080*272/750 = 391, since integer division drops the .68.
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = screenWidth*272/750;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth,screenHeight);
            view.setLayoutParams(params);
            holder = new BrandMallViewHolder(view,viewType);
        }else if (viewType == TYPE_BRAND_MALL_SEARCH){
              View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_search_item,parent,false);
            holder = new BrandMallViewHolder(view,viewType);
        }else if (viewType==TYPE_BRAND_MALL_GROUP_TITLE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_group_title_item,parent,false);
            holder = new BrandMallViewHolder(view,viewType);
        }else if (viewType==TYPE_BRAND_MALL_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_item,parent,false);
            holder = new BrandMallViewHolder(view,viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BrandMallViewHolder holder, int position) {
        // Branches on the adapter's own viewType rather than on the holder, because every position
        // in this section has that one type.
        if (viewType==TYPE_BRAND_MALL_BANNER){
            setBannerInfo(holder);
        }else if (viewType==TYPE_BRAND_MALL_GROUP_TITLE){
            setGroupInfo(holder);
        }else if (viewType==TYPE_BRAND_MALL_ITEM){
            setBrandMallInfo(holder,position);
        }else if (viewType==TYPE_BRAND_MALL_SEARCH){
            setBrandMallProductSearch(holder);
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
    /**
     * Has fields for all four types, but the constructor looks up only the views of the type it is
     * given and leaves the rest null. Each set*Info method must therefore be used only with
     * holders of its own type.
     */
    public static final class BrandMallViewHolder extends RecyclerView.ViewHolder {
        Banner banner;

        ImageView ivClass;
        TextView tvClass;
        Button btSearch;

        //group title
        TextView tvGroupTitle;
        TextView tvMore;

        //brand item
        ImageView ivBrandThumb;
        TextView tvBrandTitle;
        TextView tvBrandPrice;
        TextView tvExtra;

        public BrandMallViewHolder(View itemView ,int  viewType) {
            super(itemView);
            if (viewType == TYPE_BRAND_MALL_BANNER){
                banner = itemView.findViewById(R.id.banner);
            }else if (viewType==TYPE_BRAND_MALL_SEARCH){
                ivClass = itemView.findViewById(R.id.iv_classify);
                tvClass = itemView.findViewById(R.id.tv_classify);
                btSearch = itemView.findViewById(R.id.btn_search);
            }else if (viewType == TYPE_BRAND_MALL_GROUP_TITLE){
                tvGroupTitle = itemView.findViewById(R.id.tv_title);
                tvMore = itemView.findViewById(R.id.tv_more);
            }else if (viewType == TYPE_BRAND_MALL_ITEM){
                ivBrandThumb = itemView.findViewById(R.id.iv_brand_cover);
                tvBrandTitle = itemView.findViewById(R.id.tv_brand_title);
                tvBrandPrice = itemView.findViewById(R.id.tv_brand_price);
                tvExtra = itemView.findViewById(R.id.tv_brand_extra);
            }
        }
    }
    //banner
    public void setBannerInfo(final  BrandMallViewHolder holder){
        // Releases the banner's earlier setup before it is configured again, because a recycled
        // holder is bound more than once.
        holder.banner.releaseBanner();
        // If setBannerData has not supplied a list yet, the banner is left unconfigured and is not
        // started.
        if (bannerList!=null){
            holder.banner.setImages(bannerList);
            holder.banner.isAutoPlay(true);
            holder.banner.setDelayTime(3 * 1000);
            // The loader receives the BannerEntity objects passed to setImages and loads each
            // one's image URL with a placeholder. Items of any other type are ignored.
            holder.banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    if (path instanceof BrandMallProductEntity.BannerEntity){
                        GlideImageLoader.loadImage(Glide.with(context),((BrandMallProductEntity.BannerEntity) path).getActImgUrl(),R.mipmap.ic_default_load,imageView);
                    }
                }
            });
            holder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    //点击Banner
                    BrandMallProductEntity.BannerEntity bannerEntity = bannerList.get(position);
                    // The click position indexes bannerList directly. An entity with an empty
                    // target URL does nothing on click; otherwise its URL opens in the web view
                    // with its name as the title.
                    if (!TextUtils.isEmpty(bannerEntity.getTargetUrl())){
                        WebViewActivity.startWebViewActivity(holder.itemView.getContext(),bannerEntity.getActName(),bannerEntity.getTargetUrl());
                    }
                }
            });
            // Called last so the images, loader, delay and click listener set above are all in
            // place when display begins.
            holder.banner.start();
        }
    }

    /**
     * The search button opens the search screen. The classify icon and its label share one
     * listener that opens the classify screen. All three clicks go through
     * RxClickUtil.handleViewClick, like every other click in this adapter.
     */
    private void setBrandMallProductSearch(final BrandMallViewHolder holder) {
        //点击搜索按钮
        RxClickUtil.handleViewClick(holder.btSearch, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //search
                ActivityUtils.startActivity(BrandMallProductSearchActivity.class);
            }
        });
        //点击分类
        View.OnClickListener classifyClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(BrandMallProductClassifyActivity.class);
            }
        };
        RxClickUtil.handleViewClick(holder.ivClass,classifyClick);
        RxClickUtil.handleViewClick(holder.tvClass,classifyClick);

    }

    /**
     * Binds only when groupId is non-empty; with an empty id, the title and the more link are left
     * as they were. The more link passes groupId and groupTitle to the more screen.
     */
    public void setGroupInfo(final BrandMallViewHolder holder){
         if (!TextUtils.isEmpty(groupId)){
             holder.tvGroupTitle.setText(groupTitle);
             RxClickUtil.handleViewClick(holder.tvMore, new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     //查看更多
                   BrandMallMoreActivity.startBrandMallMoreActivity(holder.itemView.getContext(),groupId,groupTitle);
                 }
             });
         }
    }

    /**
     * Position is used directly as an index into productList. Nothing is bound when the section
     * was built with a null list.
     */
    public void setBrandMallInfo(final BrandMallViewHolder holder,int position){
        if (productList!=null){
            final BrandMallProductEntity info = productList.get(position);
            holder.tvBrandTitle.setText(info.getProductName());
            GlideImageLoader.loadImage(Glide.with(holder.itemView),info.getProductImgUrl(),R.mipmap.ic_default_load,holder.ivBrandThumb);
            // The free check uses getPrice, but the amount shown is getDiscountPrice. A price of
            // zero or below shows the free label in green; any positive price shows the discount
            // price in red after a yuan sign.
            if (info.getPrice() <= 0f){
                holder.tvBrandPrice.setTextColor(Color.parseColor("#36b51f"));
                holder.tvBrandPrice.setText("免费");
            }else {
                holder.tvBrandPrice.setTextColor(Color.parseColor("#ec5c4c"));
                holder.tvBrandPrice.setText("￥"+info.getDiscountPrice());
            }
            holder.tvExtra.setText("观看" + info.getBrowsCounts() + "次");

            // The whole row opens the detail screen. The entity is captured as final so each row's
            // listener opens its own product.
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    BrandMallProductDetailActivity.startBrandMallProductDetailActivity(holder.itemView.getContext(),info);
                }
            });
        }
    }

    /**
     * Stores the banner list by reference and forces the section to one row, whatever count was
     * given at construction, then refreshes. The banner is configured on the next bind.
     */
    public void setBannerData(List<BrandMallProductEntity.BannerEntity> bannerList){
        this.bannerList = bannerList;
        this.viewCount = 1;
        notifyDataSetChanged();
    }
    public void setBrandMallList(List<BrandMallProductEntity> list){
        // Only acts when the adapter was built with a non-null product list. Null input is
        // ignored; an empty list empties it, as clearBrandMallList does.
        if (productList!=null&&list!=null){
            if (!productList.isEmpty()){
                productList.clear();
            }
            productList.addAll(list);
            // Must be updated before notifying, because getItemCount reads viewCount rather than
            // the list size.
            viewCount =  productList.size();
            notifyDataSetChanged();
        }
    }
    /**
     * Appends and reports only the new range. With 10 items and 5 added, startIndex is 10 and rows
     * 10 to 14 are announced as inserted. A null or empty input does nothing, as does a section
     * built with a null list.
     */
    public void addBrandMallList(List<BrandMallProductEntity> list){
        if (productList!=null&&list!=null&&!list.isEmpty()){
            int startIndex = productList.size();
            productList.addAll(list);
            viewCount = productList.size();
            notifyItemRangeInserted(startIndex,list.size());
        }
    }
    /**
     * Does nothing when the list is already empty; otherwise the count drops to 0 together with
     * the list before a full refresh.
     */
    public void clearBrandMallList(){
        if (productList!=null&&!productList.isEmpty()){
            productList.clear();
            viewCount = 0;
            notifyDataSetChanged();
        }
    }

}
