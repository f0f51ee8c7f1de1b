/*
 * Shows access-control records in a RecyclerView. Each row loads the record's photo with Glide and
 * resizes the image view to the photo's shape at nearly the screen width. It also shows the user
 * name, the entry time with a relative span and an in, out or unknown icon, and opens the photo in
 * a gallery when tapped. The adapter owns its list: setDataList replaces the contents, addDataList
 * appends and clearData empties them, and each refreshes the whole list.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.AccessControlEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.ImageGalleryActivity;
import com.dalrerio.hitechzone.view.widget.ResizeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：门禁
 */

public class AccessControlAdapter extends RecyclerView.Adapter<AccessControlAdapter.AccessControlViewHolder> {

    private List<AccessControlEntity> dataList = null;

    public AccessControlAdapter() {
        dataList = new ArrayList<>();
    }

    public void setDataList(List<AccessControlEntity> dataList) {
        // A null or empty list is ignored, so this cannot be used to clear the rows; clearData
        // does that.
        if (dataList != null && !dataList.isEmpty()) {
            if (!this.dataList.isEmpty()) {
                this.dataList.clear();
            }
            // Items are copied into the adapter's own list, so later changes to the caller's list
            // do not change the rows.
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void addDataList(List<AccessControlEntity> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            // Appends, for example for the next page; notifyDataSetChanged rebinds every row, not
            // just the new ones.
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (!dataList.isEmpty()) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public AccessControlViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_access_control_item, parent, false);
        return new AccessControlViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull AccessControlViewHolder holder, int position) {
        final AccessControlEntity info = dataList.get(position);
        //图片
        loadAccessControlImage(holder, info.getIMAGEPATH());
        holder.tvUserName.setText(info.getUSERNAME());
        // TimeUtils parses the joined string with its default pattern, so EGDATE and EGTIME joined
        // by a space must together form yyyy-MM-dd HH:mm:ss.
        holder.tvDateTime.setText(info.getEGDATE() + " " + info.getEGTIME() + "， " + TimeUtils.getFriendlyTimeSpanByNow(info.getEGDATE() + " " + info.getEGTIME()));
        // Any type other than 1 or 2 falls back to the unknown icon.
        int type = info.getEGTYPE();
        if (type == 1) {//进
            holder.ivType.setImageResource(R.mipmap.ic_eg_in);
        } else if (type == 2) {//出
            holder.ivType.setImageResource(R.mipmap.ic_eg_out);
        } else {
            holder.ivType.setImageResource(R.mipmap.ic_eg_unknow);
        }
        //图片预览
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageGalleryActivity.startImageGallery(v.getContext(), new String[]{info.getIMAGEPATH()}, 0, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private void loadAccessControlImage(final AccessControlViewHolder holder, String imagePath) {
        Context context = holder.itemView.getContext();
        // The line colour is drawn as a placeholder while the photo loads.
        RequestOptions options = RequestOptions.placeholderOf(R.color.colorLine);

        Glide.with(context).load(imagePath).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false from both callbacks lets Glide still put the drawable, or the
                // failure state, on the image view itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The width is the screen width minus 12dp on each side, and the height keeps the
                // photo's ratio. On a 1080px screen at 3x density the width is 1080 - 72 = 1008,
                // and an 800x600 photo gives a height of 1008*600/800 = 756.
                int gridWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(12) * 2;
                int gridHeight = gridWidth * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                holder.imageView.setResize(gridWidth, gridHeight);
                return false;
            }
        }).into(holder.imageView);
    }

    /**
     * Holds the row's views, looked up once, so binding does not search the layout again.
     */
    public static final class AccessControlViewHolder extends RecyclerView.ViewHolder {
        ResizeImageView imageView;
        TextView tvUserName, tvDateTime;
        ImageView ivType;

        public AccessControlViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            tvUserName = itemView.findViewById(R.id.name);
            tvDateTime = itemView.findViewById(R.id.datetime);
            ivType = itemView.findViewById(R.id.tip_img);
        }

    }
}
