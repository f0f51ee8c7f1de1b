/*
 * Lists the user's points exchange records in a RecyclerView, each row showing the gift name,
 * exchange time and a signed score. setDataList replaces and addDataList appends to the adapter's
 * own list, each followed by a full refresh. Rows that carry a gift link open it in
 * WebViewActivity when tapped, with the gift name as the page title.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.UserPointsExchangeEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Name: UserPointsExchangeRecordAdapter
 * @Description: 用户积分兑换记录适配器
 */

public class UserPointsExchangeRecordAdapter extends RecyclerView.Adapter<UserPointsExchangeRecordAdapter.UserPointsExchangeRecordViewHolder> {

    /**
     * Owned by the adapter and created up front, so it is never null; the caller's lists are
     * copied into it.
     */
    private List<UserPointsExchangeEntity> dataList = new ArrayList<>();

    public void setDataList(List<UserPointsExchangeEntity> list) {
        // A null list is ignored; an empty one clears the list.
        if (list == null) return;
        if (!dataList.isEmpty()) {
            dataList.clear();
        }

        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of records; null or empty lists return early without a refresh.
     */
    public void addDataList(List<UserPointsExchangeEntity> list) {
        if (list == null || list.isEmpty()) return;
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserPointsExchangeRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_points_exchange_record_item, parent, false);
        return new UserPointsExchangeRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserPointsExchangeRecordViewHolder holder, int position) {
        final UserPointsExchangeEntity info = dataList.get(position);
        holder.tvName.setText(info.getGIFTNAME());
        holder.tvTime.setText(info.getEXCHANGETIME());
        // State 1 gets "+" and any other state gets "-". For example, state 2 with score 50 shows
        // "-50".
        holder.tvCoastPoints.setText((info.getSTATE() == 1 ? "+" : "-") + info.getSCORE());

        // A click handler is attached only when the entry has a non-empty gift link.
        if (!TextUtils.isEmpty(info.getGIFTURL())) {
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.startWebViewActivity(holder.itemView.getContext(), info.getGIFTNAME(), info.getGIFTURL());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding only sets their text.
     */
    public static final class UserPointsExchangeRecordViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvTime, tvCoastPoints;

        public UserPointsExchangeRecordViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvCoastPoints = view.findViewById(R.id.tv_coast_points);
        }
    }
}
