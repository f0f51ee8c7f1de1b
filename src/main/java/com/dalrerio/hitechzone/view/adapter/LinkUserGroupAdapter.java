/*
 * Lists contact groups by name, and a tap on a group opens PublishSelectLinkUserActivity to choose
 * members from it. The adapter only shows what setDataList gives it and builds the launch intent.
 * The intent carries a fixed publish type plus the group's MARK and GID.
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
import com.dalrerio.hitechzone.model.UserGroupEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.PublishSelectLinkUserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 联系人组Adapter </p>
 */

public class LinkUserGroupAdapter extends RecyclerView.Adapter<LinkUserGroupAdapter.LinkUserGroupViewHolder> {
    private List<UserGroupEntity> userGroupList = new ArrayList<>();

    /**
     * Null or empty input is ignored and the current groups stay shown; otherwise the list is
     * replaced by the given entries.
     */
    public void setDataList(List<UserGroupEntity> infoList) {
        if (infoList != null && !infoList.isEmpty()) {
            if (!userGroupList.isEmpty()) {
                userGroupList.clear();
            }
            userGroupList.addAll(infoList);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public LinkUserGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_publish_select_user_group_item, parent, false);
        return new LinkUserGroupViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull LinkUserGroupViewHolder holder, int position) {
        UserGroupEntity info = userGroupList.get(position);
        holder.tvGroupName.setText(info.getGNAME());
        // The handler is set on every bind and uses the entity captured for this position.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent selectUserIntent = new Intent(context, PublishSelectLinkUserActivity.class);
                // The three keys and values form the intent passed to
                // PublishSelectLinkUserActivity; publish_type is always 6 from this list.
                selectUserIntent.putExtra("publish_type", 6);
                selectUserIntent.putExtra("user_group_type", info.getMARK());
                selectUserIntent.putExtra("user_group_id", info.getGID());
                // ActivityUtils takes no Context here, so the view's context serves only to build
                // the intent.
                ActivityUtils.startActivity(selectUserIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return userGroupList.size();
    }

    public static final class LinkUserGroupViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupName;
        public LinkUserGroupViewHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.ItemText);
        }
    }


}
