/*
 * Lists the address book groups and opens the member list of a tapped group. setDataList replaces
 * the private list only with non-empty input, and each bind shows the group's name, a count built
 * from getStatus and an icon chosen by group type. A click starts UserAddressBookActivity with the
 * whole group entity passed as an extra.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.UserAddressBookGroupEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.UserAddressBookActivity;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户通讯录-组信息展示列表
 */
public class UserAddressBookGroupAdapter extends RecyclerView.Adapter<UserAddressBookGroupAdapter.UserAddressBookGroupViewHolder> {
    private List<UserAddressBookGroupEntity> addressBookGroupList = new ArrayList<>();

    public void setDataList(List<UserAddressBookGroupEntity> list) {
        // Null or empty input keeps the current groups, and this class has no method to clear
        // them.
        if (list != null && !list.isEmpty()) {
            if (!addressBookGroupList.isEmpty()) {
                addressBookGroupList.clear();
            }
            addressBookGroupList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public UserAddressBookGroupViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_user_address_group_item, viewGroup, false);
        UserAddressBookGroupViewHolder holder = new UserAddressBookGroupViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final UserAddressBookGroupViewHolder viewHolder, int position) {
        final UserAddressBookGroupEntity info = addressBookGroupList.get(position);
        viewHolder.tvGroupName.setText(info.getName());
        // The value of getStatus is shown as the member count with the suffix "位", so a status of
        // 3 shows "3位".
        viewHolder.tvGroupMemberCount.setText(info.getStatus() + "位");
        KLog.i("status:" + info.getStatus());
        // Group type 1 gets the first icon, and every other value, including 0 or a negative
        // number, gets the second.
        viewHolder.ivGroupType.setImageResource(info.getGroupType() == 1 ? R.mipmap.ic_user_group_type_01 : R.mipmap.ic_user_group_type_02);
        // The click listener is set again on each bind through RxClickUtil.handleViewClick, so a
        // recycled row opens the group it currently shows.
        RxClickUtil.handleViewClick(viewHolder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(viewHolder.itemView.getContext(), UserAddressBookActivity.class);
                // Putting the entity into the intent compiles only because
                // UserAddressBookGroupEntity is Serializable or Parcelable. The opened screen must
                // read it under the same key, "address_book_group".
                intent.putExtra("address_book_group", info);
                ActivityUtils.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return addressBookGroupList.size();
    }

    /**
     * Looks up the name, count and type views once, when the holder is created, so each bind only
     * sets their values.
     */
    public static final class UserAddressBookGroupViewHolder extends RecyclerView.ViewHolder{
        TextView tvGroupName;
        TextView tvGroupMemberCount;
        ImageView ivGroupType;

        public UserAddressBookGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            tvGroupMemberCount = itemView.findViewById(R.id.tv_group_member);
            ivGroupType = itemView.findViewById(R.id.iv_group_type);
        }
    }
}
