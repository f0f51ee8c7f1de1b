/*
 * Builds one section of the interactive-class home page for a vlayout DelegateAdapter. Each
 * constructor fixes the section kind (banner, group title or grid of class items), its row count
 * and its LayoutHelper, so one instance only ever shows one view type. The page is built by adding
 * several instances to a DelegateAdapter, which takes each section's layout from
 * onCreateLayoutHelper. Binding dispatches on the stored viewType to setBannerInfo, setGroupInfo
 * or setItemInfo, and taps open the web, list-more or detail screens. Only the item section
 * changes after construction, through setItemDataList, addItemDataList and clearData, which mutate
 * the list passed in.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.annotation.SuppressLint;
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
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.InteractiveClassEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.InteractiveClassDetailActivity;
import com.dalrerio.hitechzone.view.activity.InteractiveClassMoreActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * <p> 互动课堂首页Adapter </p>
 */

public class InteractiveClassAdapter extends DelegateAdapter.Adapter<InteractiveClassAdapter.InteractiveClassViewHolder> {
    /**
     * View-type codes; getItemViewType returns the constructor's choice for every position, and
     * the view holder uses it to decide which child views to look up.
     */
    public static final int TYPE_INTERACTIVE_CLASS_BANNER = 1;
    public static final int TYPE_INTERACTIVE_CLASS_TITLE = 2;
    public static final int TYPE_INTERACTIVE_CLASS_ITEM = 3;

    /**
     * Fixed by the constructor; onBindViewHolder dispatches on this field rather than on the
     * holder.
     */
    private int viewType;
    /**
     * Row count reported to the RecyclerView: 1 for banner and title, the list size for items, and
     * the default 0 when the item constructor gets a null or empty list.
     */
    private int viewCount;
    /**
     * Held by reference, not copied, so the set, add and clear methods change the caller's list,
     * which must therefore be mutable.
     */
    private List<InteractiveClassEntity> itemList;
    private List<InteractiveClassEntity.BannerEntity> bannerList;
    private String groupId;
    private String groupTitle;
    private LayoutHelper layoutHelper;

    /**
     * 互动课堂banner adapter
     */
    public InteractiveClassAdapter(List<InteractiveClassEntity.BannerEntity> bannerList) {
        this.viewType = TYPE_INTERACTIVE_CLASS_BANNER;
        this.viewCount = 1;
        this.layoutHelper = new LinearLayoutHelper();
        this.bannerList = bannerList;
    }

    /**
     * 互动课堂title adapter
     */
    public InteractiveClassAdapter(String groupId, String groupTitle) {
        this.viewType = TYPE_INTERACTIVE_CLASS_TITLE;
        this.viewCount = 1;
        this.groupId = groupId;
        this.groupTitle = groupTitle;

        // The sticky helper keeps the group title pinned at the top while its items scroll under
        // it; the white background stops them showing through.
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        stickyLayoutHelper.setBgColor(Color.WHITE);
        this.layoutHelper = stickyLayoutHelper;
    }

    /**
     * 互动课堂item adapter、
     */
    public InteractiveClassAdapter(String groupId, List<InteractiveClassEntity> itemList) {
        this.viewType = TYPE_INTERACTIVE_CLASS_ITEM;
        if (itemList != null && !itemList.isEmpty()) {
            this.viewCount = itemList.size();
        }
        this.itemList = itemList;
        this.groupId = groupId;

        // Two-column grid with 12dp side margins, a 10dp bottom margin and 10dp gaps between
        // cells; with autoExpand off, an odd last item keeps one column's width instead of
        // stretching across the row.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        int marginHoriSize = SizeUtils.dp2px(12);
        int marginGap = SizeUtils.dp2px(10);
        layoutHelper.setMargin(marginHoriSize, 0, marginHoriSize, marginGap);
        layoutHelper.setGap(marginGap);
        layoutHelper.setAutoExpand(false);
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public InteractiveClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        InteractiveClassViewHolder viewHolder = null;
        if (viewType == TYPE_INTERACTIVE_CLASS_BANNER) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_banner_item, parent, false);
            // Height keeps a 272:750 ratio to the screen width, multiplied before dividing so
            // integer division loses little, e.g. 1080 px wide gives 272*1080/750 = 391 px (391.68
            // truncated).
            int screenWidth = ScreenUtils.getScreenWidth();
            int height = 272 * screenWidth / 750;
            layoutView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, height));
            viewHolder = new InteractiveClassViewHolder(layoutView, viewType);
        } else if (viewType == TYPE_INTERACTIVE_CLASS_TITLE) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_group_title_item, parent, false);
            viewHolder = new InteractiveClassViewHolder(layoutView, viewType);
        } else if (viewType == TYPE_INTERACTIVE_CLASS_ITEM) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_item, parent, false);
            viewHolder = new InteractiveClassViewHolder(layoutView, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull InteractiveClassViewHolder holder, int position) {
        // Position only matters for items, where it indexes itemList directly.
        if (viewType == TYPE_INTERACTIVE_CLASS_BANNER) {
            setBannerInfo(holder);
        } else if (viewType == TYPE_INTERACTIVE_CLASS_TITLE) {
            setGroupInfo(holder);
        } else if (viewType == TYPE_INTERACTIVE_CLASS_ITEM) {
            setItemInfo(holder, position);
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

    private void setBannerInfo(InteractiveClassViewHolder holder) {
        // With no banners the holder is left as it was. Otherwise any previous run is released
        // first because the holder may be rebound. Start comes last so that the images, loader and
        // listener are already in place.
        if (bannerList != null && !bannerList.isEmpty()) {
            holder.banner.releaseBanner();
            if (bannerList != null) {
                holder.banner.setImages(bannerList);
                holder.banner.isAutoPlay(true);
                holder.banner.setDelayTime(3000);
                holder.banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // The banner hands back each element of bannerList as path, so only
                        // BannerEntity values get their image loaded, with the default placeholder
                        // shown meanwhile.
                        if (path instanceof InteractiveClassEntity.BannerEntity) {
                            GlideImageLoader.loadImage(Glide.with(context), ((InteractiveClassEntity.BannerEntity) path).getImgUrl(), R.mipmap.ic_default_load, imageView);
                        }
                    }
                });
                holder.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The click position indexes bannerList directly; a banner with an empty
                        // link does nothing, otherwise the link opens in WebViewActivity with an
                        // empty title.
                        InteractiveClassEntity.BannerEntity bannerEntity = bannerList.get(position);
                        if (!TextUtils.isEmpty(bannerEntity.getLinkUrl())) {
                            WebViewActivity.startWebViewActivity(holder.itemView.getContext(), "", bannerEntity.getLinkUrl());
                        }
                    }
                });
                holder.banner.start();
            }
        }
    }

    private void setGroupInfo(InteractiveClassViewHolder holder) {
        // With an empty groupId neither the title text nor the click handler is set, so the row
        // keeps whatever the layout or an earlier bind left.
        if (!TextUtils.isEmpty(groupId)) {
            holder.tvGroupTitle.setText(groupTitle);
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InteractiveClassMoreActivity.startInteractiveClassMore(v.getContext(), groupId);
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    private void setItemInfo(InteractiveClassViewHolder holder, int position) {
        if (itemList != null) {
            InteractiveClassEntity info = itemList.get(position);
            // The title falls back to the room name when the vod title is empty.
            holder.tvBrandTitle.setText(TextUtils.isEmpty(info.getVodTitle()) ? info.getRoomName() : info.getVodTitle());
            // isFree of 1 shows 免费 (free) in one color; any other value shows ￥ followed by the
            // fee in another, e.g. a fee of 20 shows ￥20.
            if (info.getIsFree() == 1) {
                holder.tvBrandPrice.setTextColor(Color.parseColor("#36b51f"));
                holder.tvBrandPrice.setText("免费");
            } else {
                holder.tvBrandPrice.setTextColor(Color.parseColor("#ec5c4c"));
                holder.tvBrandPrice.setText("￥" + info.getFee());
            }

            // The extra line depends on the group: "1" shows the sign-up count (人已报名), "2" the
            // viewer count (人已观看), and any other id, null included, the play count (次播放). Calling
            // equals on the literal keeps a null groupId from throwing.
            if ("1".equals(groupId)) {
                holder.tvExtra.setText(info.getApplyCounts() + "人已报名");
            } else if ("2".equals(groupId)){
                holder.tvExtra.setText(info.getStudyCounts() + "人已观看");
            } else {
                holder.tvExtra.setText(info.getStudyCounts() + "次播放");
            }

            GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getImgUrl(), R.mipmap.ic_default_load, holder.ivBrandThumb);
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.getSupportType();
                    // Passes the bound entity and this section's groupId to the detail screen.
                    InteractiveClassDetailActivity.startInteractiveClassDetail(holder.itemView.getContext(), info, groupId);
                }
            });
        }
    }

    /**
     * Replaces the items. Null input is ignored; an empty list clears them, as clearData does.
     * itemList must not be null, which holds only if the item constructor received a non-null
     * list.
     */
    public void setItemDataList(List<InteractiveClassEntity> resultList) {
        // Clears and refills the same list object, so anyone holding that reference sees the new
        // items; viewCount is re-synced before notifyDataSetChanged so the RecyclerView reads the
        // new size.
        if (resultList != null) {
            if (!itemList.isEmpty()) {
                itemList.clear();
            }
            itemList.addAll(resultList);
            this.viewCount = itemList.size();
            KLog.i("viewCount:" + viewCount);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page; null or empty input is ignored without a refresh. Like setItemDataList it
     * needs a non-null itemList, and viewCount follows the new size, e.g. 10 rows plus 10 more
     * gives 20.
     */
    public void addItemDataList(List<InteractiveClassEntity> resultList) {
        if (resultList != null && !resultList.isEmpty()) {
            itemList.addAll(resultList);
            this.viewCount = itemList.size();
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing, and sends no refresh, when the list is null or already empty; otherwise the
     * caller's list is emptied too.
     */
    public void clearData() {
        if (itemList != null && !itemList.isEmpty()) {
            itemList.clear();
            viewCount = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the child views for one of the three types; fields of the other types stay null, so a
     * holder may only be bound by an adapter of the type it was created with.
     */
    public static final class InteractiveClassViewHolder extends RecyclerView.ViewHolder {
        Banner banner;
        TextView tvGroupTitle;
        TextView tvMore;
        ImageView ivBrandThumb;
        TextView tvBrandTitle;
        TextView tvBrandPrice;
        TextView tvExtra;

        public InteractiveClassViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_INTERACTIVE_CLASS_BANNER) {
                banner = itemView.findViewById(R.id.banner);
            } else if (viewType == TYPE_INTERACTIVE_CLASS_TITLE) {
                tvGroupTitle = itemView.findViewById(R.id.tv_title);
                tvMore = itemView.findViewById(R.id.tv_more);
            } else if (viewType == TYPE_INTERACTIVE_CLASS_ITEM) {
                ivBrandThumb = itemView.findViewById(R.id.iv_brand_cover);
                tvBrandTitle = itemView.findViewById(R.id.tv_brand_title);
                tvBrandTitle.setSingleLine(true);
                tvBrandTitle.setLines(1);
                tvBrandPrice = itemView.findViewById(R.id.tv_brand_price);
                tvExtra = itemView.findViewById(R.id.tv_brand_extra);
            }
        }
    }
}
