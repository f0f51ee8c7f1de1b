/*
 * Builds one group of a product-type filter menu in a vlayout DelegateAdapter. An instance is
 * either a single title row or a list of selectable type items, and the constructor used decides
 * which. The item whose id equals selectedId is drawn as activated. A click reports the group id
 * and item id to OnClickItemListener and, for most groups, moves the selection and redraws the
 * rows.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.BrandMallProductTypeEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;

import java.util.List;

public class BrandMallProductTypeAdapter extends DelegateAdapter.Adapter<BrandMallProductTypeAdapter.BrandMallProductTypeViewHolder> {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;

    private String groupId;
    private String groupTitle;
    /**
     * The same for every position; onCreateViewHolder and onBindViewHolder both branch on it.
     */
    private int viewType = TYPE_TITLE;
    private LayoutHelper layoutHelper;
    private OnClickItemListener onClickItemListener;
    /**
     * Id of the item drawn as activated; a click replaces it unless groupId is "1".
     */
    private String selectedId = "";
    /**
     * Stays 0 in list mode when typeList is null or empty, so such an adapter shows no rows.
     */
    private int viewCount;

    private List<BrandMallProductTypeEntity.SubjectTypeEntity> typeList;

    public BrandMallProductTypeAdapter(String groupId, String title, LayoutHelper layoutHelper) {
        this.groupId = groupId;
        this.groupTitle = title;
        this.viewType = TYPE_TITLE;
        this.viewCount = 1;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Stores typeList without copying it. The initial selection comes from selectedId.
     */
    public BrandMallProductTypeAdapter(String groupId, List<BrandMallProductTypeEntity.SubjectTypeEntity> typeList,
                                       OnClickItemListener onClickItemListener, String selectedId,
                                       LayoutHelper layoutHelper) {
        this.viewType = TYPE_ITEM;
        this.onClickItemListener = onClickItemListener;
        this.typeList = typeList;
        this.groupId = groupId;
        this.layoutHelper = layoutHelper;
        this.selectedId = selectedId;
        if (this.typeList != null && !this.typeList.isEmpty()) {
            this.viewCount = this.typeList.size();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BrandMallProductTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        BrandMallProductTypeViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_shop_filter_menu_item, parent, false);
            viewHolder = new BrandMallProductTypeViewHolder(itemView, viewType);
        } else if (viewType == TYPE_TITLE) {
            View titleView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_brand_mall_product_type_group_title, parent, false);
            viewHolder = new BrandMallProductTypeViewHolder(titleView, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BrandMallProductTypeViewHolder holder,
                                 int position) {
        if (viewType == TYPE_TITLE) {
            setTypeGroupInfo(holder);
        } else if (viewType == TYPE_ITEM) {
            setTypeItemInfo(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public void setTypeGroupInfo(BrandMallProductTypeViewHolder viewHolder) {
        // With an empty groupId, the title text keeps whatever the inflated layout holds.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        viewHolder.tvTitle.setText(groupTitle);
    }

    public void setTypeItemInfo(BrandMallProductTypeViewHolder viewHolder, final int position) {

        if (this.typeList == null || this.typeList.isEmpty()) {
            return;
        }

        final BrandMallProductTypeEntity.SubjectTypeEntity info = typeList.get(position);
        viewHolder.tvName.setText(info.getName());
        // Activated only when the item's id equals selectedId, so at most the items with that one
        // id are highlighted.
        viewHolder.tvName.setActivated(info.getId().equals(selectedId));

        // Without a listener, no click handler is attached and items cannot change the selection.
        if (this.onClickItemListener != null) {
            RxClickUtil.handleViewClick(viewHolder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: in group "2", clicking item "b" while "a" is selected sets
                    // selectedId to "b" and rebinds every row, so "a" loses its activated state.
                    // In group "1" the selection stays put.
                    if (!"1".equals(groupId)) {
                        selectedId = info.getId();
                        notifyDataSetChanged();
                    }
                    // The listener is called in both cases, after any selection change.
                    onClickItemListener.onClickItem(groupId, info.getId());
                }
            });
        }
    }

    public static final class BrandMallProductTypeViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvName;

        public BrandMallProductTypeViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_TITLE) {
                tvTitle = itemView.findViewById(R.id.deptname);
            } else if (viewType == TYPE_ITEM) {
                tvName = itemView.findViewById(R.id.tv_menu_name);
            }
        }
    }

    /**
     * Receives the adapter's group id and the clicked item's id.
     */
    public interface OnClickItemListener {
        void onClickItem(String groupId, String itemId);
    }

}
