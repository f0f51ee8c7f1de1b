/*
 * Lists shop activity entries in a plain RecyclerView. The adapter owns an ArrayList that
 * setDataList replaces and addDataList extends, and each change redraws every row. Each row loads
 * the entry's image through GlideImageLoader and shows its title, creation time and content.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.BrandMallShopActivityEntity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BrandMallShopActivityAdapter extends RecyclerView.Adapter<BrandMallShopActivityAdapter.BrandMallShopActivityViewHolder> {

    /**
     * Owned by the adapter and starts empty, so binding works before any data arrives. Callers'
     * lists are only copied into it with addAll.
     */
    private List<BrandMallShopActivityEntity> activityList = new ArrayList<>();

    /**
     * Null input is ignored; otherwise it replaces all items, so an empty list empties it.
     */
    public void setDataList(List<BrandMallShopActivityEntity> activityList) {

        if (activityList == null) {
            return;
        }

        if (!this.activityList.isEmpty()) {
            this.activityList.clear();
        }

        this.activityList.addAll(activityList);

        notifyDataSetChanged();
    }

    /**
     * Appends for paging and ignores null or empty input.
     */
    public void addDataList(List<BrandMallShopActivityEntity> activityList) {

        if (activityList == null || activityList.isEmpty()) {
            return;
        }

        this.activityList.addAll(activityList);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BrandMallShopActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_brand_mall_shop_activity_item, parent,
                        false);

        return new BrandMallShopActivityViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandMallShopActivityViewHolder holder, int position) {

        // position is always below activityList.size(), because getItemCount returns that size.
        BrandMallShopActivityEntity info = this.activityList.get(position);

        // Loads the entry's image URL into ivImg, passing R.mipmap.ic_user_head as the default
        // image resource.
        GlideImageLoader.loadImage(Glide.with(holder.itemView),
                info.getImgurl(),
                R.mipmap.ic_user_head,
                holder.ivImg);

        holder.tvTitle.setText(info.getTitle());

        holder.tvTime.setText(info.getCreateTime());

        holder.tvContent.setText(info.getContent());

    }

    @Override
    public int getItemCount() {
        return activityList.size();
    }

    /**
     * Looks up the row's views once, so binding does not repeat findViewById.
     */
    public static final class BrandMallShopActivityViewHolder extends RecyclerView.ViewHolder {

        CircleImageView ivHead;
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;
        ImageView ivImg;

        public BrandMallShopActivityViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }
}
