/*
 * Shows shop filter menu entries as a three-column vlayout grid with one highlighted entry.
 * Clicking an entry moves the highlight, redraws every item and forwards that entry's `scolid` and
 * `colname` to the popup's listener. `setDataList` replaces the entries, keeping the previous ones
 * when given nothing.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.ShopFilterMenuEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.dialog.ShopFilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ShopFilterMenuAdapter extends DelegateAdapter.Adapter<ShopFilterMenuAdapter.ShopFilterMenuViewHolder> {
    /**
     * Owned by the adapter; incoming data is copied in, so the caller's list is never modified.
     */
    private List<ShopFilterMenuEntity> menuList=new ArrayList<>();
    /**
     * Starts at 0, so the first entry is highlighted before any click.
     */
    private int selectedPosition=0;
    private ShopFilterPopupWindow.OnFilterMenuCheckedItemListener onFilterMenuCheckedItemListener;

    public void setOnFilterMenuCheckedItemListener(ShopFilterPopupWindow.OnFilterMenuCheckedItemListener listener){
        this.onFilterMenuCheckedItemListener=listener;
    }

    /**
     * Null or empty input leaves the current menu in place and does not redraw.
     */
    public void setDataList(List<ShopFilterMenuEntity> data){
        if(data!=null && !data.isEmpty()){
            if(!menuList.isEmpty()){
                menuList.clear();
            }
            menuList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three columns, 15dp outer margin on each side and 10dp gap between cells. Auto-expand is
        // off, so the grid keeps three columns rather than stretching a short last row.
        GridLayoutHelper layoutHelper=new GridLayoutHelper(3);
        int margin= SizeUtils.dp2px(15);
        layoutHelper.setMargin(margin,margin,margin,margin);
        int gap=SizeUtils.dp2px(10);
        layoutHelper.setGap(gap);
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }

    @NonNull
    @Override
    public ShopFilterMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shop_filter_menu_item,parent,false);
      return new ShopFilterMenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopFilterMenuViewHolder holder, final int position) {
        final ShopFilterMenuEntity info=menuList.get(position);
        holder.tvName.setText(info.getColname());
        // Set for every row, so a recycled view loses a stale highlight.
        holder.tvName.setActivated(selectedPosition==position);
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind becomes the selection; `notifyDataSetChanged`
                // rebinds all rows so the old highlight clears and the new one shows.
                selectedPosition=position;
                notifyDataSetChanged();
                if(onFilterMenuCheckedItemListener!=null){
                    onFilterMenuCheckedItemListener.onMenuCheckedItem(info.getScolid(),info.getColname());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    public static final class ShopFilterMenuViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        public ShopFilterMenuViewHolder(View itemView) {
            super(itemView);
            tvName=itemView.findViewById(R.id.tv_menu_name);
        }
    }
}
