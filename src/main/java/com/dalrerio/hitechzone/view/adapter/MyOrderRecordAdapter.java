/*
 * Shows order records in a RecyclerView, one row per record, with price, product name, order
 * number, time and image. The isMyProduct flag hides the order number row. Records are replaced or
 * appended with a full refresh, and removeItem drops a single row with a removal animation. The
 * delete icon reports the order ID and the row's current position to a listener. Tapping a row
 * builds a product entity from the record and opens the product detail page.
 */
package com.dalrerio.hitechzone.view.adapter;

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
import com.dalrerio.hitechzone.model.MyOrderRecordEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.BrandMallProductDetailActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyOrderRecordAdapter extends RecyclerView.Adapter<MyOrderRecordAdapter.MyOrderRecordViewHolder> {
    private List<MyOrderRecordEntity> dataList = new ArrayList<>();
    private OnDeleteMyOrderRecordListener onDeleteMyOrderRecordListener;

    //是否显示我的商品
    private boolean isMyProduct = false;

    /**
     * Takes effect only as rows are next bound; nothing is refreshed here.
     */
    public void setMyProduct(boolean myProduct) {
        isMyProduct = myProduct;
    }


    /**
     * Must be set before rows are bound, because the delete click is wired only at bind time.
     */
    public void setOnDeleteMyOrderRecordListener(OnDeleteMyOrderRecordListener onDeleteMyOrderRecordListener) {
        this.onDeleteMyOrderRecordListener = onDeleteMyOrderRecordListener;
    }

    /**
     * Null is ignored, while an empty list clears all rows. The new records replace the old ones
     * in this adapter's own list.
     */
    public void setDataList(List<MyOrderRecordEntity> dataList) {
        if (dataList != null) {
            if (!this.dataList.isEmpty())
                this.dataList.clear();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void addDataList(List<MyOrderRecordEntity> dataList) {
        // Null or empty input is ignored. Otherwise records are appended and every row is
        // refreshed.
        if (dataList != null && !dataList.isEmpty()) {
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyOrderRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_order_record, parent, false);
        return new MyOrderRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyOrderRecordViewHolder holder, int position) {
        final MyOrderRecordEntity info = this.dataList.get(position);
        if (isMyProduct) {
            // Hides the order number row when showing the user's own products.
            holder.layoutOrderId.setVisibility(View.GONE);
        } else {
            holder.layoutOrderId.setVisibility(View.VISIBLE);
        }
        // PRICE is divided by 100 as a float: 1999 shows "19.99" and 500 shows "5.0".
        holder.tvPrice.setText(String.valueOf((float) info.getPRICE() / 100f));
        holder.tvName.setText(info.getPRODUCTNAME());
        holder.tvOrderId.setText("订单号" + info.getID());
        holder.tvTime.setText(info.getTRDATE() + " " + info.getTRTIME());
        GlideImageLoader.loadImage(Glide.with(holder.itemView), info.getPRODUCTIMG(), R.mipmap.ic_logo, R.color.colorLine,
                false, holder.img);
        if (this.onDeleteMyOrderRecordListener != null) {
            // The position is read when the click happens, not when the row is bound, so it stays
            // correct after earlier removals. If the row is mid-removal it is -1, which removeItem
            // ignores.
            RxClickUtil.handleViewClick(holder.ivDelete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDeleteMyOrderRecordListener.onDeleteMyOrderRecord(info.getID(), holder.getAdapterPosition());
                }
            });
        }
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the price and the discount price are set to the order price divided by 100,
                // and the product ID is converted to a string.
                BrandMallProductEntity productEntity = new BrandMallProductEntity();
                productEntity.setProductId(String.valueOf(info.getPRODUCTID()));
                productEntity.setProductName(info.getPRODUCTNAME());
                productEntity.setProductImgUrl(info.getPRODUCTIMG());
                productEntity.setPrice(info.getPRICE() / 100f);
                productEntity.setDiscountPrice(info.getPRICE() / 100f);
                BrandMallProductDetailActivity.startBrandMallProductDetailActivity(holder.itemView.getContext(), productEntity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    /**
     * 移除删除item
     *
     * @param index
     */
    public void removeItem(int index) {
        // Guards against -1 and stale indexes. A valid removal animates only that row.
        if (index >= 0 && index < getItemCount()) {
            dataList.remove(index);
            notifyItemRemoved(index);
        }
    }

    public static final class MyOrderRecordViewHolder extends RecyclerView.ViewHolder {
        //订单编号
        TextView tvOrderId;
        //时间
        TextView tvTime;
        //图片
        ImageView img;
        //商品名称
        TextView tvName;
        //商品单价
        TextView tvPrice;
        Button btPay;
        ImageView ivDelete;
        ViewGroup layoutOrderId;

        public MyOrderRecordViewHolder(View itemView) {
            super(itemView);
            this.tvOrderId = itemView.findViewById(R.id.tv_orderid);
            this.tvTime = itemView.findViewById(R.id.tv_time);
            this.img = itemView.findViewById(R.id.himg);
            this.tvName = itemView.findViewById(R.id.tv_name);
            this.tvPrice = itemView.findViewById(R.id.tv_price);
            this.btPay = itemView.findViewById(R.id.btn_order);
            this.ivDelete = itemView.findViewById(R.id.iv_delete);
            this.layoutOrderId = itemView.findViewById(R.id.layout_order_id);
        }
    }

    public interface OnDeleteMyOrderRecordListener {
        /**
         * Receives the order ID and the row's adapter position at click time.
         */
        void onDeleteMyOrderRecord(String orderId, int index);
    }
}
