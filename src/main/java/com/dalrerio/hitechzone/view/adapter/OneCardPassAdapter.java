/*
 * Supplies one section of a vlayout DelegateAdapter for the one-card screen; each instance is
 * built for one view type: the user wallet strip, the segmented menu or the record list.
 * onCreateViewHolder inflates the layout for that type, and OneCardPassViewHolder looks up its
 * views. onBindViewHolder then hands the name, records and jumpType to a nested horizontal
 * OneCardPassWalletAdapter, attaches the stored RadioGroup listener to the segmented control, or
 * fills one record row. Record rows need setOneCardPassRecordData to have set both the list and
 * the type that picks which fields are shown.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.OneCardPassRecordEntity;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

/**
 * 一卡通适配器
 */

public class OneCardPassAdapter extends DelegateAdapter.Adapter<OneCardPassAdapter.OneCardPassViewHolder> {
    /**
     * View type codes compared in onCreateViewHolder, onBindViewHolder and the holder constructor.
     */
    public static final int TYPE_ONE_CARD_USER = 1;
    public static final int TYPE_ONE_CARD_MENU = 2;
    public static final int TYPE_ONE_CARD_RECORD = 3;

    private LayoutHelper layoutHelper;
    /**
     * Applies to every position, since getItemViewType returns it unchanged.
     */
    private int viewType;
    /**
     * Row count: fixed by the constructor for the user and menu sections, and set from the record
     * list size for the record section.
     */
    private int viewCount;

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
    private String studentName;
    private String studentAmount;
    private List<OneCardPassRecordEntity> recordList;
    /**
     * Record mode: 0 shows rows built from NAME and CONSUME, and any other value shows recharge
     * rows built from AMOUNT.
     */
    private int type = 0;
    private String jumpType;

    public OneCardPassAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Stored without a refresh, so it reaches the wallet adapter on the next bind of the user row.
     */
    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Also applied only when the menu row is next bound; a null listener leaves the segmented
     * control with none.
     */
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public OneCardPassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        OneCardPassViewHolder holder = null;
        if (viewType == TYPE_ONE_CARD_USER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_one_card_pass_user_wallet_item,
                    parent, false);
            holder = new OneCardPassViewHolder(view, viewType);
        } else if (viewType == TYPE_ONE_CARD_MENU) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_one_card_pass_menu_item,
                    parent, false);
            holder = new OneCardPassViewHolder(view, viewType);
        } else if (viewType == TYPE_ONE_CARD_RECORD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_one_card_pass_record_item,
                    parent, false);
            holder = new OneCardPassViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull OneCardPassViewHolder holder, int position) {
        if (viewType == TYPE_ONE_CARD_USER) {
            setStudentWalletInfo(holder);
        } else if (viewType == TYPE_ONE_CARD_MENU) {
            holder.segmentedGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        } else if (viewType == TYPE_ONE_CARD_RECORD) {
            setOneCardPassRecordInfo(holder, position);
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

    @Deprecated
    public void setStudentName(String studentName) {
        this.studentName = studentName;
        notifyDataSetChanged();
    }

    @Deprecated
    public void setStudentAmount(String studentAmount) {
        this.studentAmount = studentAmount;
        notifyDataSetChanged();
    }

    /**
     * Updates the wallet row data without changing viewCount, so the user section keeps the count
     * given to the constructor.
     */
    public void setStudentWalletData(String studentName, List<OneCardPassRecordEntity> recordList) {
        this.studentName = studentName;
        this.recordList = recordList;
        notifyDataSetChanged();
    }

    /**
     * viewCount follows the list: null or empty gives 0 rows, otherwise one row per record. The
     * list is kept by reference.
     */
    public void setOneCardPassRecordData(int type, List<OneCardPassRecordEntity> recordList) {
        this.type = type;
        this.recordList = recordList;
        if (recordList != null && !recordList.isEmpty()) {
            this.viewCount = recordList.size();
        } else {
            this.viewCount = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, which is the same object that was passed to
     * setOneCardPassRecordData, then drops the row count to 0.
     */
    public void clearOneCardPassRecordData() {
        if (this.recordList != null && !this.recordList.isEmpty()) {
            recordList.clear();
        }
        this.viewCount = 0;
        notifyDataSetChanged();
    }

    @Deprecated
    private void setStudentInfo(OneCardPassViewHolder holder) {
        // Empty values leave whatever text the row already shows.
        if (!TextUtils.isEmpty(studentName)) {
            holder.tvStudentName.setText(studentName);
        }
        if (!TextUtils.isEmpty(studentAmount)) {
            holder.tvStudentBalance.setText(studentAmount);
        }
    }

    private void setStudentWalletInfo(OneCardPassViewHolder holder) {
        holder.walletAdapter.setListData(studentName, recordList, jumpType);
    }

    private void setOneCardPassRecordInfo(OneCardPassViewHolder holder, int position) {
        // position maps straight into recordList, which matches the viewCount set from its size.
        if (recordList == null || recordList.isEmpty()) return;
        OneCardPassRecordEntity recordEntity = recordList.get(position);
        if (type == 0) {
            String title = recordEntity.getNAME();
            // Without a NAME, the title falls back on FLAG: 1 gives the consumption label and any
            // other value gives the recharge label.
            if (TextUtils.isEmpty(title)) {
                if (recordEntity.getFLAG() == 1) {
                    title = "一卡通消费";
                } else {
                    title = "充值";
                }
            }
            holder.tvTitle.setText(title);
            holder.tvMoney.setText(recordEntity.getCONSUME());
            holder.tvTime.setText(recordEntity.getDATE());

        } else {
            holder.tvTitle.setText("一卡通充值");
            holder.tvMoney.setText(recordEntity.getAMOUNT());
            holder.tvTime.setText(recordEntity.getDATE());
        }
    }

    /**
     * Holds the views for all three layouts; only those of its own view type are looked up, and
     * the rest stay null.
     */
    public static final class OneCardPassViewHolder extends RecyclerView.ViewHolder {
        TextView tvStudentName;
        TextView tvStudentBalance;
        RecyclerView rvWallet;
        OneCardPassWalletAdapter walletAdapter;
        SegmentedGroup segmentedGroup;

        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;

        public OneCardPassViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == OneCardPassAdapter.TYPE_ONE_CARD_USER) {
                rvWallet = itemView.findViewById(R.id.rv_user_wallet);
                // The user row gets its own horizontal RecyclerView and wallet adapter once, when
                // the holder is created; binding only passes new data to that adapter.
                LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvWallet.setLayoutManager(layoutManager);
                rvWallet.addItemDecoration(new RecyclerView.ItemDecoration() {
                    // 6dp converted to pixels, e.g. 12 px on a screen with density 2.0.
                    int space = SizeUtils.dp2px(6);

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Vertical offsets are zero, so only horizontal spacing is set.
                        outRect.bottom = 0;
                        outRect.top = 0;
                        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                        // The first card gets double space on the left, the last card double space
                        // on the right, and the others single space on both sides, so neighbours
                        // sit 2*space apart and both ends match. Example with space 12 px and
                        // three cards: left/right offsets are 24/12, 12/12 and 12/24. A single
                        // card takes the first branch and gets 24/12.
                        if(parent.getChildAdapterPosition(view) == 0){
                            outRect.left = 2*space;
                            outRect.right = space;
                        }else if(parent.getChildAdapterPosition(view) == layoutManager.getItemCount()-1){
                            outRect.left = space;
                            outRect.right = 2*space;
                        }else{
                            outRect.left = space;
                            outRect.right = space;
                        }
                    }
                });
                walletAdapter = new OneCardPassWalletAdapter();
                rvWallet.setAdapter(walletAdapter);
            } else if (viewType == OneCardPassAdapter.TYPE_ONE_CARD_MENU) {
                segmentedGroup = itemView.findViewById(R.id.segment_control);
            } else if (viewType == OneCardPassAdapter.TYPE_ONE_CARD_RECORD) {
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvMoney = itemView.findViewById(R.id.tv_price);
                tvTime = itemView.findViewById(R.id.tv_time);
            }
        }
    }

}
