/*
 * Shows one-card-pass wallet cards in a RecyclerView, one card per OneCardPassRecordEntity, or a
 * single placeholder card when no records are set. The constructor reads the cached user and keeps
 * its name when the login type is 2. setListData later replaces the records, may override the name
 * and jumpType, and refreshes the whole list. Binding sizes each card from the screen width, fills
 * in the name and balance, keeps the name in bodyName for the deposit click, and picks one of five
 * rotating backgrounds.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.OneCardPassRecordEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.view.activity.DepositActivity;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class OneCardPassWalletAdapter extends RecyclerView.Adapter<OneCardPassWalletAdapter.OneCardPassWalletViewHolder> {

    /**
     * setListData clears this list and refills it from the argument rather than keeping the
     * caller's reference.
     */
    private List<OneCardPassRecordEntity> list;
    /**
     * Comes from the cache when the login type is 2, or from a non-empty name passed to
     * setListData; an empty argument never clears it.
     */
    private String studentName;

    /**
     * Replaced only by a non-empty value from setListData.
     */
    private String jumpType;

    /**
     * AppUserCacheInfo must already hold user info when this runs, because getLOGINTYPE is called
     * on its result at once.
     */
    public OneCardPassWalletAdapter() {
        UserInfoEntity cacheInfo = AppUserCacheInfo.getUserInfo();
        int logintype = cacheInfo.getLOGINTYPE();
        if (logintype == 2) {
            studentName = cacheInfo.getNAME();
        }
        list = new ArrayList<>();
    }

    @NonNull
    @Override
    public OneCardPassWalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_one_card_pass_wallet_item, parent, false);
        return new OneCardPassWalletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OneCardPassWalletViewHolder holder, int position) {
        //条目得宽度
        int totalyardWidth = getItemCount();
        int screenWidth = ScreenUtils.getScreenWidth();
        screenWidth = screenWidth - SizeUtils.dp2px(24);

        if (totalyardWidth > 1) {
            screenWidth = screenWidth * 4 / 5;
        }
        KLog.i("width:" + screenWidth);
        // New LayoutParams are set on every bind because recycled holders may have been sized when
        // the item count differed.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.itemView.setLayoutParams(layoutParams);

        // Placeholder text. When records exist, the block below overwrites the wallet name and
        // balance, but the student name stays.
        if (!TextUtils.isEmpty(studentName)) {
            holder.tvStudentName.setText(studentName);
            holder.tvWalletName.setText("余额（元）");
            holder.tvWalletMoneys.setText("0");
            bodyName = studentName;
        }

        if (!list.isEmpty()) {
            // position is in range because getItemCount returns list.size() whenever the list is
            // non-empty.
            OneCardPassRecordEntity entity = list.get(position);
            holder.tvWalletName.setText(entity.getName());
            holder.tvWalletMoneys.setText(entity.getBalance());
        }

        if (position == 0) {
            if (!TextUtils.isEmpty(jumpType)) {
                holder.tv_wallet_deposit.setVisibility(View.GONE);
            } else {
                holder.tv_wallet_deposit.setVisibility(View.GONE);
            }
        } else {
            holder.tv_wallet_deposit.setVisibility(View.GONE);
        }

        // The handler reads bodyName when clicked, not when bound. With no name it shows a toast
        // and does not open DepositActivity.
        holder.tv_wallet_deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bodyName)) {
                    Toast.makeText(v.getContext(), "抱歉，没有找到您的子女信息", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(v.getContext(), DepositActivity.class);
                intent.putExtra("bodyName", bodyName);
                ActivityUtils.startActivity(intent);
            }
        });

        setWalletBackground(holder.layoutWallet, position);
    }


    /**
     * Set from studentName during bind and sent to DepositActivity as the "bodyName" extra; it
     * stays empty until a bind sees a non-empty name.
     */
    String bodyName = "";

    @Override
    public int getItemCount() {
        // An empty list still reports 1, so the placeholder card is shown.
        return list.isEmpty() ? 1 : list.size();
    }

    /**
     * 不一样的 数据接口
     *
     * @param studentName 学生名称 刷卡的时候 默认就是学生名称
     * @param list        个人的
     */
    public void setListData(String studentName, List<OneCardPassRecordEntity> list, String jumpType) {
        if (!TextUtils.isEmpty(jumpType)) {
            this.jumpType = jumpType;
        }


        if (!TextUtils.isEmpty(studentName)) {
            this.studentName = studentName;
        }

        // Each call fully replaces the records; a null or empty argument leaves none, which brings
        // back the placeholder.
        if (!this.list.isEmpty()) {
            this.list.clear();
        }

        if (list != null && !list.isEmpty()) {
            this.list.addAll(list);
        }

        notifyDataSetChanged();
    }

    private void setWalletBackground(View view, int position) {
        // Cycles through five backgrounds: position 7 gives 7 % 5 = 2, the third image.
        int real = position % 5;
        switch (real) {
            case 0:
                view.setBackgroundResource(R.mipmap.ic_wallet_bg_01);
                break;
            case 1:
                view.setBackgroundResource(R.mipmap.ic_wallet_bg_02);
                break;
            case 2:
                view.setBackgroundResource(R.mipmap.ic_wallet_bg_03);
                break;
            case 3:
                view.setBackgroundResource(R.mipmap.ic_wallet_bg_04);
                break;
            case 4:
                view.setBackgroundResource(R.mipmap.ic_wallet_bg_05);
                break;
        }
    }

    public final static class OneCardPassWalletViewHolder extends RecyclerView.ViewHolder {
        TextView tvWalletName;
        TextView tvStudentName;
        TextView tvWalletMoneys;
        FrameLayout layoutWallet;
        TextView tvPaymentNumber;
        TextView tv_wallet_deposit;

        public OneCardPassWalletViewHolder(View itemView) {
            super(itemView);

            tvWalletName = itemView.findViewById(R.id.tv_wallet_name);
            tvStudentName = itemView.findViewById(R.id.tv_student_name);
            tvWalletMoneys = itemView.findViewById(R.id.tv_wallet_moneys);

            layoutWallet = itemView.findViewById(R.id.layout_wallet);
            tvPaymentNumber = itemView.findViewById(R.id.tv_payment_number);

            tv_wallet_deposit = itemView.findViewById(R.id.tv_wallet_deposit);
        }
    }
}
