/*
 * Lists brand mall products in a plain RecyclerView from a list the adapter owns. The three
 * mutators replace, append to or clear that list and then trigger a full refresh, and getItemCount
 * reads the list size directly, so the count always matches the data. Each bound row shows the
 * product's name, view count, price and cover image, and a click opens the product detail screen.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallProductDetailActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrandMallProductAdapter extends RecyclerView.Adapter<BrandMallProductAdapter.BrandMallProductViewHolder> {
    /**
     * Created empty in the constructor and never reassigned, so it is never null. The setters copy
     * items into it rather than keeping the caller's list.
     */
    private List<BrandMallProductEntity> productList;
    public BrandMallProductAdapter() {
        this.productList = new ArrayList<>();
    }
    /**
     * Null input is ignored and the current items remain; an empty list clears them, as does
     * clearData.
     */
    public void setDataList(List<BrandMallProductEntity> list){
        if (list!=null){
            if (!productList.isEmpty()){
                productList.clear();
            }
            productList.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends and then refreshes every row, not just the inserted range. Null or empty input is
     * ignored.
     */
    public void addDataList(List<BrandMallProductEntity> list){
        if (list!=null&&!list.isEmpty()){
            productList.addAll(list);
            notifyDataSetChanged();
        }
    }
    public void clearData(){
        if (!productList.isEmpty()){
            productList.clear();
            notifyDataSetChanged();
        }
    }
    @NonNull
    @Override
    public BrandMallProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_product_item,parent,false);

        return new BrandMallProductViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final BrandMallProductViewHolder holder, int position) {

        final  BrandMallProductEntity info = productList.get(position);
        holder.tvTitle.setText(info.getProductName());
        // Shows getBrowCounts when it is positive and otherwise falls back to getBrowsCounts. For
        // example, values 0 and 12 display 已观看12次.
        if (info.getBrowCounts()>0){
            holder.tvLookNum.setText("已观看"+String.valueOf(info.getBrowCounts())+"次");
        }else {
            holder.tvLookNum.setText("已观看"+String.valueOf(info.getBrowsCounts())+"次");
        }
        // A price of zero or below shows the free label in green and hides the currency mark.
        // Otherwise the mark is made visible again, because a recycled row may have hidden it, and
        // the discount price is shown in red.
        if (info.getPrice() <= 0f){
            //免费
            holder.tvPrice.setTextColor(Color.parseColor("#36b51f"));
            holder.tvPrice.setText("免费");
            holder.tvPriceMark.setVisibility(View.GONE);
        }else {
            holder.tvPriceMark.setVisibility(View.VISIBLE);
            holder.tvPrice.setTextColor(Color.parseColor("#ec5c4c"));
            holder.tvPrice.setText(String.valueOf(info.getDiscountPrice()));
        }
        GlideImageLoader.loadImage(Glide.with(holder.itemView),info.getProductImgUrl(),R.mipmap.ic_default_load,holder.ivImage);
        // A fresh listener is attached on every bind, so a recycled row opens the entity of its
        // current position.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去往详情
                BrandMallProductDetailActivity.startBrandMallProductDetailActivity(holder.itemView.getContext(),info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Looks up all five child views once, when the holder is created.
     */
    public static final class BrandMallProductViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvPriceMark;
        TextView tvLookNum;
        public BrandMallProductViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.himg);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvLookNum = itemView.findViewById(R.id.tv_sawnum);
            tvPriceMark = itemView.findViewById(R.id.tv_price_mark);
        }
    }
}
