/*
 * Lists the user's identities in an AdapterView, each row a checkable name plus a non-clickable
 * check box, and tracks one selected row by index. getView reuses row views through the holder
 * stored in their tag and checks the row whose position equals the selected index. When a listener
 * is registered, tapping a row moves the selection there and reports it. The selection can also be
 * set from outside by index or by matching unit id. Each change calls notifyDataSetChanged, so
 * every visible row redraws its checked state.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.refactor.library.SmoothCheckBox;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.UserInfoEntity;

import java.util.List;

/**
 * @Name: UserIdentityAdapter
 * @Description: 用户身份适配器
 */

public class UserIdentityAdapter extends BaseAdapter {

    private List<UserInfoEntity> userList;

    /**
     * Index of the selected row; -1 means none, so no row matches it in getView.
     */
    private int selectedItem = - 1;

    private OnSelectItemListener onSelectItemListener;

    /**
     * The caller's list is kept by reference, not copied; getCount returns 0 while it is null.
     */
    public UserIdentityAdapter(List<UserInfoEntity> userList) {
        this.userList = userList;
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    @Override
    public int getCount() {
        if (userList != null) {
            return userList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null or empty list; any other index goes straight to the list.
        if (userList == null || userList.isEmpty()) return null;
        return userList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        UserIdentityViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_user_identity_item, viewGroup, false);
            holder = new UserIdentityViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (UserIdentityViewHolder) view.getTag();
        }
        final UserInfoEntity info = userList.get(position);
        holder.tvIdentityName.setText(info.getUNITNAME());
        // Both widgets are set in both branches because a recycled row may still show the check
        // state of the row it showed before.
        if (selectedItem == position) {
            holder.tvIdentityName.setChecked(true);
            holder.checkBox.setChecked(true);
        } else {
            holder.tvIdentityName.setChecked(false);
            holder.checkBox.setChecked(false);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a tap changes nothing, not even the highlighted row.
                if (onSelectItemListener != null) {
                    setSelectedItem(position);
                    onSelectItemListener.onSelectedItem(info, position);
                }
            }
        });

        return view;
    }

   public final class UserIdentityViewHolder {
        SmoothCheckBox checkBox;
        CheckBox tvIdentityName;

       public UserIdentityViewHolder(View view) {
           checkBox = view.findViewById(R.id.checkbox);
           // The check box only mirrors the selection, so clicks go to the row's listener instead.
           checkBox.setClickable(false);
           tvIdentityName = view.findViewById(R.id.tv_identity_name);
       }
   }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    /**
     * Selects the first entry whose unit id matches the given one (compared with ==). For example,
     * ids [3, 7, 9] and an info id of 7 select index 1. If nothing matches, the old selection
     * stays and no refresh happens.
     */
    public void setSelectedItem(UserInfoEntity info) {
        if (userList == null || userList.isEmpty() || info == null) return;
        int i = 0;
        for (UserInfoEntity entity : userList) {
            if (entity.getUNITID() == info.getUNITID()) {
                selectedItem = i;
                notifyDataSetChanged();
                return;
            }
            i++;
        }
    }

    public interface OnSelectItemListener {
        /**
         * 设置选中当前身份
         * @param entity
         * @param position
         */
        void onSelectedItem(UserInfoEntity entity, int position);
    }
}
