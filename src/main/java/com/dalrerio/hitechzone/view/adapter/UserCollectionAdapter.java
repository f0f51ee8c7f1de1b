/*
 * Shows a user's collected shops or collected products in a RecyclerView, one kind per adapter
 * instance, chosen by the type given to the constructor. That type is returned as the view type
 * for every position. onCreateViewHolder therefore inflates the shop layout for 1 and the product
 * layout for any other value, and the holder looks up only the matching views. Tapping a row
 * builds a shop or product entity from the collected entry and opens the matching page. The cancel
 * button passes the entry to the registered listener, which can then call removeItem to drop the
 * row.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.model.BrandMallShopEntity;
import com.dalrerio.hitechzone.model.UserCollectionEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallProductDetailActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallShopActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Name: UserCollectionAdapter
 * @Description: 用户收藏内容适配器
 */

public class UserCollectionAdapter extends RecyclerView.Adapter<UserCollectionAdapter.UserCollectionViewHolder> {

    /**
     * Backing list owned by the adapter; setDataList replaces its contents and addDataList
     * appends, so the caller's lists are copied in rather than kept.
     */
    private List<UserCollectionEntity> collectList;
    private OnCancelCollectionListener onCancelCollectionListener;
    /**
     * Only 1 is treated specially, showing shops; any other value shows products. The constructor
     * always overwrites this default.
     */
    private int type = 1; //加载默认页面

    public UserCollectionAdapter(int type) {
        this.type = type;
        collectList = new ArrayList<>();
    }

    /**
     * Must be set before rows are bound, because onBindViewHolder wires the cancel button only
     * when a listener is present.
     */
    public void setOnCancelCollectionListener(OnCancelCollectionListener onCancelCollectionListener) {
        this.onCancelCollectionListener = onCancelCollectionListener;
    }

    /**
     * 设置收藏列表
     * @param list
     */
    public void setDataList(List<UserCollectionEntity> list) {
        // A null list is ignored, so the old items stay on screen; an empty one clears the list.
        if (list == null) return;
        if (!collectList.isEmpty()) {
            collectList.clear();
        }
        collectList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items after the existing ones; null or empty input returns early, so no
     * refresh is triggered.
     */
    public void addDataList(List<UserCollectionEntity> list) {
        if (list == null || list.isEmpty()) return;
        collectList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserCollectionAdapter.UserCollectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserCollectionViewHolder holder = null;
        View view;
        // viewType equals the type field (see getItemViewType), so every holder in one adapter
        // uses the same layout.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_collection_shop_item, parent, false);
            holder = new UserCollectionViewHolder(view, viewType);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_collection_product_item, parent, false);
            holder = new UserCollectionViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull UserCollectionAdapter.UserCollectionViewHolder holder, int position) {
        final UserCollectionEntity info = collectList.get(position);
        // Branches on the adapter field rather than the holder's type; both hold the same value
        // because getItemViewType returns the field.
        if (type == 1) {
            GlideImageLoader.loadImage(Glide.with(holder.itemView),
                    info.getShopIco(),
                    R.color.colorLine,
                    R.color.colorLine,
                    false,
                    holder.ivShopCover);
            holder.tvShopName.setText(info.getShopName());
            holder.tvCollectTime.setText(info.getCreateTime());

            // Attached on each bind, so the click closes over the entry now bound to this possibly
            // recycled holder.
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only id, name and icon are copied into the shop entity handed to the shop
                    // page.
                    BrandMallShopEntity shopEntity = new BrandMallShopEntity();
                    shopEntity.setShopId(info.getShopId());
                    shopEntity.setShopName(info.getShopName());
                    shopEntity.setShopIco(info.getShopIco());
                    BrandMallShopActivity.startBrandMallShopActivity(view.getContext(), shopEntity);
                }
            });
        } else {
            GlideImageLoader.loadImage(Glide.with(holder.itemView),
                    info.getProductIco(),
                    R.color.colorLine,
                    R.color.colorLine,
                    false,
                    holder.ivProductCover);
            holder.tvProductName.setText(info.getProductName());
            // Exact float comparison: a price of exactly 0 shows the free label in one colour, and
            // any other value, e.g. 12.5, is shown as "¥12.5" in the price colour.
            if (info.getProductPrice() == 0.0f) {
                holder.tvProductPrice.setTextColor(Color.parseColor("#36b51f"));
                holder.tvProductPrice.setText("免费");
            } else {
                holder.tvProductPrice.setTextColor(Color.parseColor("#ec5c4c")); //价格颜色
                holder.tvProductPrice.setText("¥" + info.getProductPrice());
            }
            holder.tvCollectProductTime.setText(info.getCreateTime());

            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BrandMallProductEntity productInfo = new BrandMallProductEntity();
                    productInfo.setProductId(info.getProductId());
                    productInfo.setProductName(info.getProductName());
                    productInfo.setProductImgUrl(info.getProductIco());
                    // The collected price is passed on as the product's discount price.
                    productInfo.setDiscountPrice(info.getProductPrice());
                    BrandMallProductDetailActivity.startBrandMallProductDetailActivity(view.getContext(), productInfo);
                }
            });
        }

        if (onCancelCollectionListener != null) {
            RxClickUtil.handleViewClick(holder.btCancelCollect, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays right after earlier removals. It can be NO_POSITION (-1) while the
                    // adapter is updating, and removeItem ignores that value.
                    onCancelCollectionListener.onCancelCollect(holder.getAdapterPosition(), type, info);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return collectList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same view type, so one adapter never mixes shop rows and product
        // rows.
        return type;
    }

    /**
     * Declares views for both layouts, but only the fields of the layout chosen by type are filled
     * and the rest stay null; the cancel button is looked up for both.
     */
    public static final class UserCollectionViewHolder extends RecyclerView.ViewHolder {

        ImageView ivShopCover;
        TextView tvShopName;
        TextView tvCollectTime;

        ImageView ivProductCover;
        TextView tvProductName;
        TextView tvProductPrice;
        TextView tvCollectProductTime;

        Button btCancelCollect;

        public UserCollectionViewHolder(View view, int type) {
            super(view);
            if (type == 1) {
                ivShopCover = view.findViewById(R.id.iv_shop_cover);
                tvShopName = view.findViewById(R.id.tv_shop_name);
                tvCollectTime = view.findViewById(R.id.tv_shop_time);
            } else {
                ivProductCover = view.findViewById(R.id.iv_product_cover);
                tvProductName = view.findViewById(R.id.tv_product_name);
                tvCollectProductTime = view.findViewById(R.id.tv_product_time);
                tvProductPrice = view.findViewById(R.id.tv_product_price);
            }
            btCancelCollect = view.findViewById(R.id.btn_cancel_collect);
        }
    }

    public interface OnCancelCollectionListener {
        /**
         * Receives the holder's current adapter position, the adapter's type and the collected
         * entry when its cancel button is tapped.
         */
        void onCancelCollect(int position, int viewType, UserCollectionEntity info);
    }

    /**
     * 移除指定下标的数据
     * @param position
     */
    public void removeItem(int position) {
        // Out-of-range positions, including -1, are ignored. A valid position is removed and
        // announced with notifyItemRemoved, so only that row animates out.
        if (position >= 0 && position < getItemCount()) {
            collectList.remove(position);
            notifyItemRemoved(position);
        }
    }
}
