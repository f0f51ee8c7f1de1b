/*
 * Shows upgrade packages as cards that are each half the screen width less 40dp, with exactly one
 * position highlighted as selected. The selection starts at 0 and moves when a different card is
 * tapped; the old and new positions are redrawn and the optional item listener is told the new
 * position. updateVipPackageList copies a new list into the adapter's own list, keeps the
 * selection when it still fits, and rebinds everything. getSelectedUpgradeVipPackage reads the
 * current selection back for the caller.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.UpgradeVipPackageEntity;
import com.dalrerio.hitechzone.util.TextViewUtil;
import com.dalrerio.hitechzone.view.widget.OnClickRecyclerViewItemListener;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a row of VIP package cards where exactly one position is marked selected; selection
 * starts at 0, changes by tapping another item, and returns to 0 when a shorter list leaves it out
 * of range.
 */
public class VipPackageAdapter extends RecyclerView.Adapter<VipPackageAdapter.VipPackageViewHolder> {

    public interface OnSelectedListener {

    }

    /**
     * Shared by onBindViewHolder, the click listeners and updateVipPackageList; it is only reset
     * when a replacement list is too short for it.
     */
    private int selectedPosition = 0;
    /**
     * The adapter owns this list; updateVipPackageList copies the caller's elements into it rather
     * than keeping the caller's list.
     */
    private List<UpgradeVipPackageEntity> packageList = new ArrayList<>();
    private OnClickRecyclerViewItemListener onClickRecyclerViewItemListener;

    public void setOnClickRecyclerViewItemListener(OnClickRecyclerViewItemListener onClickRecyclerViewItemListener) {
        this.onClickRecyclerViewItemListener = onClickRecyclerViewItemListener;
    }

    @NonNull
    @Override
    public VipPackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vip_package_item, parent, false);
        // Integer pixel width: on a 1080px screen at density 3, dp2px(40f) is 120, so (1080 - 120)
        // / 2 = 480px and two cards fit side by side.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) / 2;
        KLog.i("width:" + width);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        return new VipPackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipPackageViewHolder holder, final int position) {
        // Set on every bind, because a recycled holder may still carry the highlight of whichever
        // position it showed before.
        holder.layoutVipPackage.setSelected(selectedPosition == position);
        UpgradeVipPackageEntity entity = packageList.get(position);

        holder.tvPackageName.setText(entity.getName());
        holder.tvPackageSummary.setText(entity.getMemo());
        // Price is divided by 100 as a float, so a price of 1000 gives 10.0 and the text "¥10.0".
        float prices = entity.getPrice() / 100f;
        String pricesString = "¥" + prices;
        // The full text and the number alone are both passed, with a colour and a factor, so the
        // helper can treat the number apart from the currency sign.
        TextViewUtil.setTextViewFormatString(holder.tvPackagePrices, pricesString, String.valueOf(prices), 0xFFDAA441, 2f, null);
        holder.tvPackageValidDate.setText("使用有效期\n" + entity.getSdate() + "至" + entity.getEdate());

        // The listener captures the position from this bind; a full rebind after
        // updateVipPackageList replaces it with a fresh position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the card that is already selected changes nothing and does not call the
                // listener.
                if (position != selectedPosition) {
                    int lastPosition = selectedPosition;
                    selectedPosition = position;
                    // Both positions are redrawn: the old one loses its highlight and the new one
                    // gains it through the check in onBindViewHolder.
                    notifyItemChanged(lastPosition);
                    notifyItemChanged(selectedPosition);
                    if (null != onClickRecyclerViewItemListener) {
                        onClickRecyclerViewItemListener.onClickItem(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return packageList.size();
    }

    /**
     * Looks up the five child views once per inflated card so that binding only has to set their
     * contents.
     */
    public static final class VipPackageViewHolder extends RecyclerView.ViewHolder {
        TextView tvPackageName;
        TextView tvPackageSummary;
        TextView tvPackagePrices;
        TextView tvPackageValidDate;
        LinearLayout layoutVipPackage;

        public VipPackageViewHolder(View itemView) {
            super(itemView);
            tvPackageName = itemView.findViewById(R.id.tv_package_name);
            tvPackageSummary = itemView.findViewById(R.id.tv_package_summary);
            tvPackagePrices = itemView.findViewById(R.id.tv_package_prices);
            tvPackageValidDate = itemView.findViewById(R.id.tv_package_valid_date);
            layoutVipPackage = itemView.findViewById(R.id.layout_vip_package);
        }
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * A null or empty list is ignored, so the previous list and selection stay on screen.
     */
    public void updateVipPackageList(List<UpgradeVipPackageEntity> packageList) {
        if (null == packageList || packageList.isEmpty()) {
            return;
        }
        if (!this.packageList.isEmpty()) {
            this.packageList.clear();
        }
        this.packageList.addAll(packageList);
        // For example, if position 3 was selected and the new list has 2 items, the selection
        // falls back to 0 so get calls stay in range.
        if (selectedPosition >= this.packageList.size()) {
            selectedPosition = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null only when no packages are loaded; otherwise the item at selectedPosition, which
     * returns to 0 when a replacement list is too short for it.
     */
    public UpgradeVipPackageEntity getSelectedUpgradeVipPackage() {
        if (this.packageList.isEmpty()) {
            return null;
        }
        // Safe to index, because updateVipPackageList keeps selectedPosition below the list size
        // whenever the list is not empty.
        return packageList.get(selectedPosition);
    }

}
