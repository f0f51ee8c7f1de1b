/*
 * Feeds the profit screen of a vlayout DelegateAdapter, where each instance supplies rows of a
 * single view type: either the balance header with a withdraw button or the list of profit
 * records. onCreateViewHolder and onBindViewHolder both branch on that type, and
 * MyProfitViewHolder looks up only the views its layout has. The header instance shows myAmount,
 * set through setMyAmount. The list instance keeps profitList and viewCount in step through
 * setProfitList and addProfitList, and each of these ends in notifyDataSetChanged.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.MyProfitEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.activity.UserWithdrawCashActivity;

import java.util.List;

/**
 * 我的资产适配器
 */

public class MyProfitAdapter extends DelegateAdapter.Adapter<MyProfitAdapter.MyProfitViewHolder> {
    /**
     * View type codes; the same value is passed to onCreateViewHolder, onBindViewHolder and the
     * holder constructor to pick the layout and the views.
     */
    public static final int TYPE_MY_PROFIT_HEADER = 1;
    public static final int TYPE_MY_PROFIT_ITEM = 2;

    private LayoutHelper layoutHelper;
    /**
     * Fixed per instance: getItemViewType returns it for every position, so one adapter never
     * mixes header and item rows.
     */
    private int viewType;
    /**
     * Row count reported to the RecyclerView; the list methods reset it to profitList.size() after
     * each change.
     */
    private int viewCount;

    /**
     * Shown in the header and parsed again each time the withdraw button is tapped.
     */
    private String myAmount = "0.00";
    private List<MyProfitEntity> profitList;

    /**
     * Used for the header: the caller picks the type, the row count and the layout helper.
     */
    public MyProfitAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Starts with zero rows even if the given list already holds entries; rows appear only after
     * setProfitList or addProfitList. The list is kept by reference, so later updates change the
     * caller's list too.
     */
    public MyProfitAdapter(List<MyProfitEntity> profitList) {
        this.viewType = TYPE_MY_PROFIT_ITEM;
        this.viewCount = 0;
        this.profitList = profitList;
        this.layoutHelper = new LinearLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MyProfitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyProfitViewHolder holder = null;
        if (viewType == TYPE_MY_PROFIT_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_profit_head_item,
                    parent, false);
            holder = new MyProfitViewHolder(view, viewType);
        } else if (viewType == TYPE_MY_PROFIT_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_profit_item,
                    parent, false);
            holder = new MyProfitViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyProfitViewHolder holder, int position) {
        if (viewType == TYPE_MY_PROFIT_HEADER) {
            setMyAmountInfo(holder);
        } else if (viewType == TYPE_MY_PROFIT_ITEM) {
            setMyProfitInfo(holder, position);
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

    public void setProfitList(List<MyProfitEntity> profitList) {
        // A null list is ignored; an empty one clears the existing rows.
        if (profitList == null) return;
        // Clearing and refilling the held list keeps the same list object shared with the
        // constructor's caller, and the row count then follows its new size.
        if (!this.profitList.isEmpty()) {
            this.profitList.clear();
        }
        this.profitList.addAll(profitList);
        viewCount = this.profitList.size();
        notifyDataSetChanged();
    }

    /**
     * Appends a page; null or empty input changes nothing and skips the refresh. Example: 10 held
     * rows plus 5 new ones give viewCount 15.
     */
    public void addProfitList(List<MyProfitEntity> profitList) {
        if (profitList == null || profitList.isEmpty()) return;
        this.profitList.addAll(profitList);
        viewCount = this.profitList.size();
        notifyDataSetChanged();
    }

    /**
     * Any string is accepted here; a value that does not parse as a number only blocks withdrawal
     * when the button is tapped.
     */
    public void setMyAmount(String myAmount) {
        this.myAmount = myAmount;
        notifyDataSetChanged();
    }

    private void setMyProfitInfo(MyProfitViewHolder holder, int position) {
        if (profitList == null) return;
        // position indexes profitList directly, which works because this adapter holds only item
        // rows, counted by viewCount.
        MyProfitEntity profitEntity = profitList.get(position);

        holder.tvName.setText(profitEntity.getORDERNAME());
        // TRADEMODE 1 puts "+" in front of the income text and any other value puts "-"; e.g. an
        // income that prints as 12.5 with mode 2 shows "-12.5".
        if (profitEntity.getTRADEMODE() == 1) { // 1-收入
            holder.tvPrice.setText("+" + String.valueOf(profitEntity.getINCOME()));
        } else {
            holder.tvPrice.setText("-" + String.valueOf(profitEntity.getINCOME()));
        }
        holder.tvTime.setText(profitEntity.getTRTIME());
        holder.tvFreeAmount.setText(String.valueOf(profitEntity.getFREEAMOUNT()));
    }

    private void setMyAmountInfo(MyProfitViewHolder holder) {
        holder.tvMoney.setText(myAmount);
        // The listener is registered again on every bind and reads myAmount only when clicked, so
        // it always uses the latest value given to setMyAmount.
        RxClickUtil.handleViewClick(holder.btnProfit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float money = 0;
                try {
                    // A parse failure leaves money at 0. Example: "0.00" or a non-numeric text
                    // give 0 and show the no-withdrawable-amount toast; "15.50" gives 15.5, which
                    // goes to UserWithdrawCashActivity as the float extra "my_profit".
                    money = Float.parseFloat(myAmount);
                } catch (Exception ignored) {
                }
                if (money <= 0) {
                    ToastUtil.toastMessage(v.getContext(), "抱歉，您没有可提现的金额");
                } else {
                    Intent intent = new Intent(v.getContext(), UserWithdrawCashActivity.class);
                    intent.putExtra("my_profit", money);
                    ActivityUtils.startActivity(intent);
                }
            }
        });
    }

    /**
     * Holds the views of either layout; the fields that belong to the other view type stay null.
     */
    public static final class MyProfitViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;
        Button btnProfit;

        TextView tvName;
        TextView tvTime;
        TextView tvPrice;
        TextView tvFreeAmount;

        public MyProfitViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == MyProfitAdapter.TYPE_MY_PROFIT_HEADER) {
                tvMoney = itemView.findViewById(R.id.tv_money);
                btnProfit = itemView.findViewById(R.id.btn_profit);
            } else if (viewType == MyProfitAdapter.TYPE_MY_PROFIT_ITEM) {
                tvName = itemView.findViewById(R.id.tv_name);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvPrice = itemView.findViewById(R.id.tv_price);
                tvFreeAmount = itemView.findViewById(R.id.tv_freeamount);
            }
        }
    }

}
