/*
 * Shows the privileged functions offered for a VIP upgrade as icon-and-name cells in a
 * RecyclerView. updateVipFunctionList replaces the private list and redraws, and each bind reads
 * the menu name and icon path of one entity. The holder fixes each cell's width to one fifth of
 * the screen when it is created.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.UpgradeVipFunctionEntity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级VIP - 特权功能Adapter
 */
public class UpgradeVipFunctionAdapter extends RecyclerView.Adapter<UpgradeVipFunctionAdapter.UpgradeVipFunctionViewHolder> {
    private List<UpgradeVipFunctionEntity> functionList = new ArrayList<>();

    @NonNull
    @Override
    public UpgradeVipFunctionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every cell uses the same menu-function layout, and the view type argument is not read.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_meun_function_item, viewGroup, false);
        UpgradeVipFunctionViewHolder holder = new UpgradeVipFunctionViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull UpgradeVipFunctionViewHolder viewHolder, int i) {
        UpgradeVipFunctionEntity entity = functionList.get(i);
        viewHolder.tvFunctionName.setText(entity.getMENU_NAME());
        // The icon path goes to GlideImageLoader.loadImage together with R.mipmap.ic_user_head,
        // using a Glide request tied to the cell's context.
        GlideImageLoader.loadImage(Glide.with(viewHolder.itemView.getContext()), entity.getMENU_ICO(),
                R.mipmap.ic_user_head, viewHolder.ivFunctionIcon);
    }

    @Override
    public int getItemCount() {
        return functionList.size();
    }

    public void updateVipFunctionList(List<UpgradeVipFunctionEntity> entityList) {
        // Null or empty input keeps the current cells, and this class has no method that clears
        // them.
        if (entityList != null && !entityList.isEmpty()) {
            if (!functionList.isEmpty()) {
                functionList.clear();
            }
            functionList.addAll(entityList);
            notifyDataSetChanged();
        }
    }

    public static final class UpgradeVipFunctionViewHolder extends  RecyclerView.ViewHolder{
        ImageView ivFunctionIcon;
        TextView tvFunctionName;

        public UpgradeVipFunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFunctionIcon = itemView.findViewById(R.id.iv_function_icon);
            tvFunctionName = itemView.findViewById(R.id.tv_function_name);

            // 每行显示5个功能项
            int width = ScreenUtils.getScreenWidth() / 5;
            KLog.i("width:" + width);
            // The new plain LayoutParams replace those set by inflation, so the cell fills its
            // parent's height and keeps no margins from the layout file.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(params);
        }
    }
}
