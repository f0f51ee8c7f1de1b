/*
 * Supplies one section of a vlayout DelegateAdapter list, fixed at construction as one of three
 * kinds: a user header, a list of payable items, or a VIP status row. Each constructor sets the
 * kind, the item count and the LayoutHelper. getItemViewType reports that kind for every position,
 * so onCreateViewHolder inflates the matching layout and the holder looks up only that layout's
 * views. onBindViewHolder dispatches on the kind; pay rows report clicks through
 * OnClickPayListener, and setPayList and setVip swap data and refresh.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.GenerationPayEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

public class PayInfoAdapter extends DelegateAdapter.Adapter<PayInfoAdapter.PayInfoViewHolder> {

    /**
     * Each value acts as the view type and also selects the layout, the view lookups and the
     * binding.
     */
    public static final int TYPE_PAY_USER_INFO = 1;
    public static final int TYPE_PAY_INFO = 2;
    public static final int TYPE_PAY_VIP_INFO = 3;
    //布局实体
    private LayoutHelper layoutHelper;
    private int viewType;
    //条目数目
    private int viewCount;
    //缴费列表
    private List<GenerationPayEntity> payList = null;
    //缴费点击
    private OnClickPayListener onClickPayListener;

    private String userAvatar;
    private String userInfo;
    //vip 信息
    private String vipInfo;


    /**
     * Single VIP row; its status comes from the cached user at bind time.
     */
    public PayInfoAdapter(String vipInfo) {
        viewType = TYPE_PAY_VIP_INFO;
        viewCount = 1;
        layoutHelper = new LinearLayoutHelper();
    }

    public PayInfoAdapter(String userAvatar, String userInfo) {
        viewType = TYPE_PAY_USER_INFO;
        viewCount = 1;
        layoutHelper = new LinearLayoutHelper();
        this.userAvatar = userAvatar;
        this.userInfo = userInfo;
    }

    public interface OnClickPayListener {
        void onClickPay(int position, GenerationPayEntity entity);
    }

    /**
     * Sets 12 dp margins above and below the section and 10 dp dividers between rows. The list
     * reference is kept, not copied.
     */
    public PayInfoAdapter(List<GenerationPayEntity> payList, OnClickPayListener onClickPayListener) {
        viewType = TYPE_PAY_INFO;
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(SizeUtils.dp2px(12));
        linearLayoutHelper.setMarginBottom(SizeUtils.dp2px(12));
        linearLayoutHelper.setDividerHeight(SizeUtils.dp2px(10));
        layoutHelper = linearLayoutHelper;
        this.onClickPayListener = onClickPayListener;
        this.payList = payList;
        if (payList != null && !payList.isEmpty()) {
            viewCount = payList.size();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public PayInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for an unknown type; the constructors here only set one of the three.
        PayInfoViewHolder payInfoViewHolder = null;
        if (viewType == TYPE_PAY_USER_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pay_user_info_item, parent, false);
            payInfoViewHolder = new PayInfoViewHolder(view, viewType);
        } else if (viewType == TYPE_PAY_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pay_info_item, parent, false);
            payInfoViewHolder = new PayInfoViewHolder(view, viewType);
        } else if (viewType == TYPE_PAY_VIP_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pay_vip_info_item, parent, false);
            payInfoViewHolder = new PayInfoViewHolder(view, viewType);
        }
        return payInfoViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PayInfoViewHolder holder, int position) {
        // Branching on the field rather than the holder works because every holder of one instance
        // has the same type.
        if (viewType == TYPE_PAY_USER_INFO) {

            setPayUserInfo(holder);

        } else if (viewType == TYPE_PAY_INFO) {

            setPayInfo(holder, position);

        } else if (viewType == TYPE_PAY_VIP_INFO) {

            setVipInfo(holder);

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

    private void setPayUserInfo(PayInfoViewHolder holder) {
        holder.tvUserInfo.setText(userInfo);
        // Passes ic_user_head to GlideImageLoader as the default image.
        GlideImageLoader.loadImage(Glide.with(holder.itemView), userAvatar, R.mipmap.ic_user_head, holder.ivUserAvatar);
    }

    private void setPayInfo(PayInfoViewHolder holder, int position) {
        if (payList != null) {
            GenerationPayEntity info = payList.get(position);
            holder.tvTitle.setText(info.getNAME());
            holder.tvValidateTime.setText(info.getBEGINDATE() + "至" + info.getENDDATE());
            // PRICE is divided by 100 as a float, so 1250 shows as "12.5" and 1200 as "12.0".
            holder.tvPrice.setText(String.valueOf(info.getPRICE() / 100f));
            // A CNT of 0 leaves the row payable; any other count disables the button and labels it
            // paid.
            if (info.getCNT() == 0) {
                holder.btPay.setEnabled(true);
                holder.btPay.setText("支付");
            } else {
                holder.btPay.setEnabled(false);
                holder.btPay.setText("已支付");
            }

            if (onClickPayListener != null) {
                // The click is registered only on an enabled button and only when a listener was
                // given, through RxClickUtil instead of setOnClickListener.
                if (holder.btPay.isEnabled()) {
                    RxClickUtil.handleViewClick(holder.btPay, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position and info are captured at bind time, so the callback gets
                            // the row as it was bound.
                            onClickPayListener.onClickPay(position, info);
                        }
                    });
                }
            }

        }
    }


    public static final class PayInfoViewHolder extends RecyclerView.ViewHolder {

        TextView tvVipInfo;
        ImageView ivVipImg;
        ImageView ivUserAvatar;
        TextView tvUserInfo;
        TextView tvTitle;
        TextView tvValidateTime;
        TextView tvPrice;
        Button btPay;

        /**
         * Only this type's views are looked up and the rest stay null, so a holder must be bound
         * with the type it was created for.
         */
        public PayInfoViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_PAY_USER_INFO) {
                ivUserAvatar = itemView.findViewById(R.id.titleimg);
                tvUserInfo = itemView.findViewById(R.id.info);

            } else if (viewType == TYPE_PAY_INFO) {
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvValidateTime = itemView.findViewById(R.id.tv_validate);
                tvPrice = itemView.findViewById(R.id.tv_price);
                btPay = itemView.findViewById(R.id.btn_pay);
            } else if (viewType == TYPE_PAY_VIP_INFO) {
                ivVipImg = itemView.findViewById(R.id.iv_vip_icon);
                tvVipInfo = itemView.findViewById(R.id.tv_vip_state);
            }
        }
    }

    /**
     * Null or empty input is ignored: the old list and count stay and no refresh happens.
     */
    public void setPayList(List<GenerationPayEntity> payList) {
        if (payList != null && !payList.isEmpty()) {
            this.viewCount = payList.size();
            this.payList = payList;
            notifyDataSetChanged();
        }
    }

    public void setVip(String vipInfo) {
        this.vipInfo = vipInfo;
        notifyDataSetChanged();
    }

    private void setVipInfo(PayInfoViewHolder holder) {
        // The cache is read on every bind, so changes to the cached user show after the next
        // refresh.
        UserInfoEntity cacheInfo = AppUserCacheInfo.getUserInfo();
        int effective = cacheInfo.getISEFFECTIVE();
        if (effective == 0) {
            holder.ivVipImg.setImageResource(R.mipmap.ic_vip_normal);
            holder.tvVipInfo.setText("您还不是VIP,请马上升级!");
        } else {
            holder.ivVipImg.setImageResource(R.mipmap.ic_vip_press);
            holder.tvVipInfo.setText("您已是VIP用户!");
        }

        // The shown text comes from vipInfo when it is non-empty, otherwise from EFFECDESC;
        // ISEFFECTIVE decides the icon.
        if (TextUtils.isEmpty(vipInfo)) {
            holder.tvVipInfo.setText(cacheInfo.getEFFECDESC());
        }else {
            holder.tvVipInfo.setText(vipInfo);
        }
    }
}
