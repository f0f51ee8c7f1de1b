/*
 * Shows the campus function menu as icon tiles and launches each function when its tile is tapped.
 * setFunctionList fills the list, and setHasNewChatMessage stores a flag and refreshes the chat
 * tile to show or hide its badge. On a click, the entry with id "-1" opens PhysicalHealthActivity.
 * Every other entry goes first to AppFuncMenuHandler. If that returns false, the adapter opens
 * either targetUrl in CampusNewsDetailActivity or pageUrl in WebViewActivity, after adding the
 * cached user's id and unit id to the URL.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.CampusNewsDetailActivity;
import com.dalrerio.hitechzone.view.activity.PhysicalHealthActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CampusFunctionAdapter extends RecyclerView.Adapter<CampusFunctionAdapter.CampusFunctionViewHolder> {

    private List<MenuFunctionEntity> functionList = new ArrayList<>();
    /**
     * Read in onBindViewHolder, so a change shows only after the chat row is rebound.
     */
    private boolean hasNewChatMessage = false;
    /**
     * Passed to AppFuncMenuHandler on each click.
     */
    private BasePresenter presenter;

    public CampusFunctionAdapter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * With an empty list, only the flag is stored; it applies once rows are bound.
     */
    public void setHasNewChatMessage(boolean hasNewChatMessage) {
        this.hasNewChatMessage = hasNewChatMessage;

        if (!this.functionList.isEmpty()) {
            int index = 0;
            // Scans the whole list and refreshes every matching position, so duplicate chat
            // entries all update.
            for (MenuFunctionEntity entity : this.functionList) {
                // chat function id is 10020409
                if ("10020409".equals(entity.getId())) {
                    notifyItemChanged(index);
                }
                index++;
            }
        }
    }

    /**
     * Unlike the other setters, an empty list is ignored too, so the previous menu stays on
     * screen.
     */
    public void setFunctionList(List<MenuFunctionEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (!this.functionList.isEmpty()) {
            this.functionList.clear();
        }

        this.functionList.addAll(list);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CampusFunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_campus_function_item, parent, false);

        return new CampusFunctionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CampusFunctionViewHolder holder, int position) {

        MenuFunctionEntity info = this.functionList.get(position);
        holder.tvFunctionName.setText(info.getName());
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getImgUrl(),
                R.mipmap.ic_user_head_normal, holder.ivFunctionIcon);
        if ("10020409".equals(info.getId()) && this.hasNewChatMessage) {
            holder.tvFunctionMsg.setVisibility(View.VISIBLE);
        } else {
            holder.tvFunctionMsg.setVisibility(View.GONE);
        }
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read at click time, so the parameters use whichever user is cached at that
                // moment.
                UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                if ("-1".equals(info.getId())) {
                    // 体测
                    ActivityUtils.startActivity(PhysicalHealthActivity.class);

                } else if (!AppFuncMenuHandler.handleAppFuncMenu(holder.itemView.getContext(), presenter, info,
                        info.getTargetUrl())) {
                    String targetUrl = info.getTargetUrl();
                    if (!TextUtils.isEmpty(targetUrl)) {
                        // Picks the separator from the URL: "a?x=1" becomes
                        // "a?x=1&id=..&orgId=..", while "a" becomes "a?id=..&orgId=..".
                        if (targetUrl.contains("?")) {
                            targetUrl += ("&id=" + userInfo.getID() + "&orgId=" + userInfo.getUNITID());
                        } else {
                            targetUrl += ("?id=" + userInfo.getID() + "&orgId=" + userInfo.getUNITID());
                        }

                        try {
                            // The extended URL is set on a clone, so info keeps its original
                            // targetUrl and a second click does not add the parameters twice.
                            MenuFunctionEntity item = (MenuFunctionEntity) info.clone();
                            item.setTargetUrl(targetUrl);

                            KLog.i("item_url:" + item.getTargetUrl());
                            KLog.i("info_url:" + info.getTargetUrl());

                            CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(), 1, item.getName(), item);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }

                    } else if (!TextUtils.isEmpty(info.getPageUrl())) {

                        // page url + "orgId=...&userId=...&loginName=..."
                        String url = info.getPageUrl() + "orgId=" + userInfo.getUNITID()
                                + "&userId=" + userInfo.getID() + "&loginName=" + userInfo.getLOGINNAME();
                        WebViewActivity.startWebViewActivity(view.getContext(), info.getName(), url);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return functionList.size();
    }

    public static final class CampusFunctionViewHolder extends RecyclerView.ViewHolder {

        ImageView ivFunctionIcon;
        TextView tvFunctionName;
        TextView tvFunctionMsg;

        public CampusFunctionViewHolder(View itemView) {
            super(itemView);
            ivFunctionIcon = itemView.findViewById(R.id.iv_function_icon);
            tvFunctionName = itemView.findViewById(R.id.tv_title);
            tvFunctionMsg = itemView.findViewById(R.id.tv_msg);
        }
    }
}
