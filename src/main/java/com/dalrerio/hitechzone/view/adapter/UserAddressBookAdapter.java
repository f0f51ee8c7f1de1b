/*
 * Lists the contacts of one address book group, each with a name, a masked phone number, an avatar
 * and call and message buttons. setDataList replaces the rows, addDataList appends to them and
 * clearDataList empties them, each followed by a redraw. The call and message buttons run
 * callPhone or sendSms, which ask for the needed permission through RxPermissions and open the
 * dialer or the messaging screen once it is granted. The context passed to the constructor is used
 * for image loading, the permission request and starting those screens, and it must be an
 * Activity, or the cast in the permission methods throws ClassCastException.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.UserAddressBookEntity;
import com.dalrerio.hitechzone.util.UIUtils;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户通讯录列表Adapter
 */
public class UserAddressBookAdapter extends RecyclerView.Adapter<UserAddressBookAdapter.UserAddressBookViewHolder> {
    private List<UserAddressBookEntity> addressBookList = new ArrayList<>();
    /**
     * This context is kept for the adapter's whole life and is used by every bind and button
     * press.
     */
    private Context context;

    public UserAddressBookAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public UserAddressBookViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_user_address_user_item, viewGroup, false);
        return new UserAddressBookViewHolder(itemView);
    }

    /**
     * Null input keeps the current rows; an empty list clears them.
     */
    public void setDataList(List<UserAddressBookEntity> list) {
        if (list != null) {
            // Clearing first makes this a replace, unlike addDataList, which keeps the existing
            // rows.
            if (!addressBookList.isEmpty()) {
                addressBookList.clear();
            }
            addressBookList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addDataList(List<UserAddressBookEntity> list){
        // Appends after the current rows, so rows already in both lists appear twice. Null or
        // empty input changes nothing.
        if (null != list && !list.isEmpty()) {
            addressBookList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearDataList() {
        if (!addressBookList.isEmpty()) {
            addressBookList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull UserAddressBookViewHolder viewHolder, int position) {
        UserAddressBookEntity info = addressBookList.get(position);
        viewHolder.tvUserName.setText(info.getUserName());
        // The phone text goes through UIUtils.midleReplaceStar, but the call and message handlers
        // use the raw getMobile() value.
        viewHolder.tvUserPhone.setText(UIUtils.midleReplaceStar(info.getMobile()));
        GlideImageLoader.loadImage(Glide.with(context), info.getImgPath(),
                R.mipmap.ic_user_head, viewHolder.ivUserHeader);

        // A new listener is set on every bind, so a recycled holder acts on the contact it
        // currently shows, not the one it was created for.
        viewHolder.ivToCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(info.getMobile());
            }
        });

        viewHolder.ivToSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms(info.getMobile());
            }
        });
    }

    @SuppressLint("CheckResult")
    private void callPhone(final String number){
        // The cast requires the constructor's context to be an Activity.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        // requestEach emits one Permission result for each requested permission, and here that is
        // a single result, for CALL_PHONE.
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    KLog.i(permission.name + "权限打开");
                    // The empty-number check runs only after the permission is granted, so a
                    // denied request never shows this toast.
                    if (TextUtils.isEmpty(number)) {
                        ToastUtils.showShort("号码不能为空！");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    // The number is appended to "tel:" exactly as stored, for example "123"
                    // becomes "tel:123".
                    intent.setData(Uri.parse("tel:" + number));
                    //启动
                    context.startActivity(intent);

                } else if (permission.shouldShowRequestPermissionRationale) {
                    KLog.i(permission.name + "显示权限");
                } else {
                    KLog.i(permission.name + "权限拒绝");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    private void sendSms(final String number){
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        // Follows the same permission flow as callPhone, but requests SEND_SMS.
        rxPermissions.requestEach(Manifest.permission.SEND_SMS).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    KLog.i(permission.name + "权限打开");
                    if (TextUtils.isEmpty(number)) {
                        ToastUtils.showShort("号码不能为空！");
                        return;
                    }
                    // Opens a screen addressed to "smsto:" plus the number. The message itself is
                    // neither filled in nor sent from here.
                    Intent intent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("smsto:" + number));
                    context.startActivity(intent);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    KLog.i(permission.name + "显示权限");
                } else {
                    KLog.i(permission.name + "权限拒绝");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public int getItemCount() {
        return addressBookList.size();
    }

    public static final class UserAddressBookViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserHeader;
        TextView tvUserName;
        TextView tvUserPhone; // 电话
        ImageView ivToCall;// 拨打电话
        ImageView ivToSms;// 发短信

        public UserAddressBookViewHolder(@NonNull View itemView) {
            super(itemView);
            ivUserHeader = itemView.findViewById(R.id.iv_user_header);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvUserPhone = itemView.findViewById(R.id.tv_user_phone);
            ivToCall = itemView.findViewById(R.id.toCall);
            ivToSms = itemView.findViewById(R.id.toSms);
        }
    }
}
