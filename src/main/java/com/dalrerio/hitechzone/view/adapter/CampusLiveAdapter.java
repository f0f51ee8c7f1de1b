/*
 * Shows campus live-video devices as a two-column grid inside a vlayout DelegateAdapter and turns
 * a tap on a device into full-screen playback. Callers fill the single backing list through
 * setLiveList or addLiveList, and each call redraws the whole grid. onBindViewHolder reads the
 * entry at the given position to set the title and thumbnail and to attach a click handler. The
 * handler checks the device's online flag, then its play address, and opens the player only when
 * both pass. The player's share button builds a ShareDialog from the cached user's unit name and
 * the device name.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.CampusLiveEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.dialog.ShareDialog;
import com.dalrerio.hitechzone.view.widget.AppVideoPlayer;
import com.dalrerio.hitechzone.view.widget.ResizeImageView;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class CampusLiveAdapter extends DelegateAdapter.Adapter<CampusLiveAdapter.CampusLiveHolderView> {

    /**
     * Backing list owned by the adapter. It is created once, and afterwards it is only cleared or
     * appended to, never replaced, so the position given to onBindViewHolder indexes straight into
     * it.
     */
    private List<CampusLiveEntity> liveList;

    public CampusLiveAdapter() {
        liveList = new ArrayList<>();
    }

    /**
     * Replaces the current items with a copy of the given ones. A null list is ignored, so the
     * old items stay on screen; an empty one clears the grid.
     */
    public void setLiveList(List<CampusLiveEntity> liveList) {
        if (liveList == null) {
            return;
        }

        if (!this.liveList.isEmpty()) {
            this.liveList.clear();
        }
        this.liveList.addAll(liveList);

        notifyDataSetChanged();
    }

    /**
     * Appends a page of devices after the existing ones. A null or empty page is ignored without a
     * redraw; otherwise the whole grid is refreshed, not just the inserted range.
     */
    public void addLiveList(List<CampusLiveEntity> liveList) {
        if (liveList == null || liveList.isEmpty()) {
            return;
        }

        this.liveList.addAll(liveList);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns with a 10dp gap between cells and a 12dp margin on every side. With
        // auto-expand off, a row holding a single item keeps that item at single-column width
        // instead of stretching it.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setGap(SizeUtils.dp2px(10));
        int margin = SizeUtils.dp2px(12);
        gridLayoutHelper.setMargin(margin, margin, margin, margin);
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    @NonNull
    @Override
    public CampusLiveHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_campus_live_item, parent, false);
        return new CampusLiveHolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CampusLiveHolderView holder, int position) {
        // The click listener below captures this entity. Each rebind attaches a new listener that
        // holds the entity current at that time.
        final CampusLiveEntity info = liveList.get(position);
        holder.tvLiveTitle.setText(info.getDEVNAME());
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getICON(), R.color.colorLine, holder.ivLiveThumb);

        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                String playUrl = info.getADDRESS();
                int isOnline = info.getISONLINE();
                KLog.i("playUrl:" + playUrl);
                KLog.i("isOnline:" + info.getISONLINE());
                KLog.i("isOnpen:" + info.getISOPEN());
                // An ISONLINE of 0 shows the offline toast and stops there, even when a play
                // address exists. Any other value falls through to the address check, where a null
                // or empty address shows the invalid-address toast instead.
                if (isOnline == 0) {
                    ToastUtil.toastMessage(context, "设备不在线，无法观看");
                } else {
                    if (TextUtils.isEmpty(playUrl)) {
                        ToastUtil.toastMessage(context, "播放地址无效，无法观看");
                    } else {
                        // Passes the address, false and the device name to the player. The share
                        // listener runs only when the player's share control is used, so it reads
                        // the user info from AppUserCacheInfo at that moment, not at bind time.
                        AppVideoPlayer.startFullScreenPlayVideo(context, playUrl, false, new AppVideoPlayer.OnClickShareListener() {
                            @Override
                            public void onClickShare() {
                                ShareDialog shareDialog = new ShareDialog(v.getContext());
                                String userSchoolName = AppUserCacheInfo.getUserInfo().getUNITNAME();
                                String shareContent = "我正在" + userSchoolName + "里面看" + info.getDEVNAME() + "视频，赶紧下载注册进来观看";
                                shareDialog.setTitle("邀请您使用高新教育云APP观看校园视频")
                                        .setContent(shareContent)
                                        .setIcon(info.getICON())
                                        .setLink("http://downloads.example/app/index.html");
                                shareDialog.show();
                            }
                        }, info.getDEVNAME());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return liveList.size();
    }

    /**
     * Finds the thumbnail and title views once for each inflated item, so binding does not repeat
     * the lookups.
     */
    public static final class CampusLiveHolderView extends RecyclerView.ViewHolder {
        ResizeImageView ivLiveThumb;
        TextView tvLiveTitle;

        public CampusLiveHolderView(View itemView) {
            super(itemView);

            ivLiveThumb = itemView.findViewById(R.id.iv_live_icon);
            tvLiveTitle = itemView.findViewById(R.id.tv_live_title);
        }
    }
}
