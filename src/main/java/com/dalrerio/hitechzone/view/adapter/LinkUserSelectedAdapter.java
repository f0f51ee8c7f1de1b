/*
 * Keeps the running set of chosen contacts and renders each with the same label as the contact
 * list: NAME-LOGINNAME, or the group name when MARK is set. addLinkUserSelectedList merges new
 * picks, and remove drops one. getLinkList returns the live list itself, so changes made through
 * it change what is shown.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.LinkUserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 已选联系人Adapter </p>
 */

public class LinkUserSelectedAdapter extends android.widget.BaseAdapter {
    private List<LinkUserEntity> linkList = new ArrayList<>();

    public void addLinkUserSelectedList(List<LinkUserEntity> list) {
        if (list != null && !list.isEmpty()) {
            // The first batch is copied as is; later batches add only entries not already present
            // according to LinkUserEntity.equals.
            if (linkList.isEmpty()) {
                linkList.addAll(list);
            } else {
                for (LinkUserEntity userInfo : list) {
                    if (!linkList.contains(userInfo)) {
                        linkList.add(userInfo);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 移除已选联系人
     */
    public void remove(LinkUserEntity info) {
        if (!linkList.isEmpty()) {
            // Removal matches by equals; the list refreshes even when the entry was absent.
            linkList.remove(info);
            notifyDataSetChanged();
        }
    }

    public List<LinkUserEntity> getLinkList() {
        return linkList;
    }

    @Override
    public int getCount() {
        return linkList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position >= 0 && position < linkList.size()) {
            return linkList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinkSelectedUserViewHolder holder;
        // Row views are recycled through the holder kept in the tag, and a new row is inflated
        // only when the ListView offers none.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_publish_selected_user_item, parent, false);
            holder = new LinkSelectedUserViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LinkSelectedUserViewHolder) convertView.getTag();
        }

        LinkUserEntity info = linkList.get(position);
        // No MARK gives NAME-LOGINNAME; otherwise the group name is shown.
        if (TextUtils.isEmpty(info.getMARK())) {
            holder.tvLinkName.setText(info.getNAME() + "-" + info.getLOGINNAME());
        } else {
            holder.tvLinkName.setText(info.getGNAME());
        }
        return convertView;
    }

    public static final class LinkSelectedUserViewHolder {
        TextView tvLinkName;

        public LinkSelectedUserViewHolder(View itemView) {
            tvLinkName = itemView.findViewById(R.id.ItemText);
        }
    }

}
