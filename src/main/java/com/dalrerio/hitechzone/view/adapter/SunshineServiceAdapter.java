/*
 * Lists sunshine-service posts in a plain RecyclerView. Each row shows the title, publisher, reply
 * count and publish date and time. setDataList replaces the rows, addDataList appends a further
 * page, and tapping a row opens the detail screen with that row's entity.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.SunshineServiceEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.SunshineServiceDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SunshineServiceAdapter extends RecyclerView.Adapter<SunshineServiceAdapter.SunshineServiceViewHolder> {

    private List<SunshineServiceEntity> serviceList = new ArrayList<>();

    /**
     * A null list is ignored; an empty one clears the old items, as a refresh that returns
     * nothing should.
     */
    public void setDataList(List<SunshineServiceEntity> serviceList){
        if( serviceList != null) {
            if( !this.serviceList.isEmpty())
                this.serviceList.clear();
            this.serviceList.addAll(serviceList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current rows for loading more, and skips a null or empty page without
     * redrawing.
     */
    public void addDataList(List<SunshineServiceEntity> serviceList){
        if( serviceList != null && !serviceList.isEmpty()) {
            this.serviceList.addAll(serviceList);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public SunshineServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sunshine_service_item, parent, false);
        return new SunshineServiceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SunshineServiceViewHolder holder, int position) {
        final SunshineServiceEntity info = serviceList.get(position);
        holder.tvTitle.setText(info.getTITLE());
        holder.tvName.setText(info.getPUBLISHERNAME());
        // The comment count is shown with a "people replied" suffix.
        holder.tvReplay.setText(info.getCOMMENTCOUNT() + "人回复");
        holder.tvTime.setText(info.getPUBLISHTIME());
        holder.tvDate.setText(info.getPUBLISHDATE());

        // The entity captured at bind time goes to the detail screen.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转详情页面
                Context context = holder.itemView.getContext();
                Intent intent = new Intent(context, SunshineServiceDetailActivity.class);
                // The whole entity is sent under this key, so it must be a type that
                // Intent.putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("sunshine_service", info);
                // The item's context only names the target class; the start itself goes through
                // ActivityUtils.
                ActivityUtils.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    public final static class SunshineServiceViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle, tvName, tvReplay, tvDate, tvTime;
        public SunshineServiceViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvReplay = itemView.findViewById(R.id.tv_reply);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
