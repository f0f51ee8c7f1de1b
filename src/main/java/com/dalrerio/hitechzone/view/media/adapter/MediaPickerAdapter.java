/*
 * Backs a grid for picking photos or videos. An optional camera tile sits at adapter position 0,
 * and every later position shows one MediaEntity from mediaList, shifted back by one when the tile
 * is present. The constructor fixes both whether the tile exists and whether media rows use the
 * photo layout or the video layout, so one adapter never mixes the two. Callers load data with
 * setMediaList and get adapter positions from the click listener. They turn those positions into
 * entities with getMedia, and after changing an entity's selected flag they call updateMediaItem
 * to rebind its checkmark and mask.
 */
package com.dalrerio.hitechzone.view.media.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.media.MediaUtil;
import com.dalrerio.hitechzone.view.media.model.MediaEntity;
import com.dalrerio.hitechzone.view.widget.OnClickRecyclerViewItemListener;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerAdapter extends RecyclerView.Adapter<MediaPickerAdapter.MediaPickerViewHolder> {

    /**
     * When true, each mediaList index is the adapter position minus one, and the item count is one
     * larger than the list.
     */
    private boolean hasCamera = true;
    // 0 图片 1 视频
    private int mediaType = 0;
    /**
     * setMediaList copies the caller's entries into this list, so adding to or removing from the
     * caller's list later does not change the rows, while edits to the entities themselves do.
     */
    private List<MediaEntity> mediaList = new ArrayList<>();

    private RequestOptions options;

    public MediaPickerAdapter(boolean hasCamera, int mediaType) {
        this.hasCamera = hasCamera;
        this.mediaType = mediaType;
        // All Glide requests share these options: thumbnails are decoded at 160 by 160 pixels and
        // center-cropped.
        options = new RequestOptions()
                .placeholder(0)// 默认显示图片(加载中显示/失败显示 都适用)
                .centerCrop()//与fitCenter()、circleCrop()选一
                .override(160, 160);
    }

    private OnClickRecyclerViewItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickRecyclerViewItemListener listener) {
        this.onClickItemListener = listener;
    }

    /**
     * Maps an adapter position to its entity; with the camera tile, position 3 returns mediaList
     * index 2, and position 0 would ask for index -1, so call it only for media rows.
     */
    public MediaEntity getMedia(int position) {
        return mediaList.get(hasCamera ? position - 1 : position);
    }

    /**
     * Takes an adapter position, not a mediaList index, matching the positions the click listener
     * reports.
     */
    public void updateMediaItem(int position) {
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public MediaPickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MediaPickerViewHolder holder = null;
        // Type 2 is the camera tile, whose holder binds no views; types 0 and 1 come from
        // mediaType through getItemViewType.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_media_picker_camera_item, parent, false);
            holder = new MediaPickerViewHolder(view, viewType);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_media_picker_video_item, parent, false);
            holder = new MediaPickerViewHolder(view, viewType);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_media_picker_photo_item, parent, false);
            holder = new MediaPickerViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaPickerViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            MediaEntity item = mediaList.get(hasCamera ? position - 1 : position);

            KLog.i("size:" + item.getMediaSize());
            KLog.i("duration:" + item.getVideoDuration());
            // 加载视频第一帧
            Glide.with(holder.itemView)
                    .asBitmap()
                    .load(item.getMediaPath())
                    .apply(options)
                    .into(holder.ivVideoThumb);

            // A zero or negative duration shows placeholder text instead of a formatted time.
            if (item.getVideoDuration() > 0) {
                holder.tvVideoDuration.setText(JZUtils.stringForTime(item.getVideoDuration()));
            } else {
                holder.tvVideoDuration.setText("-- : --");
            }

            // The selected flag drives both the checkmark and the overlay mask, so the two change
            // together on each rebind.
            holder.ivSelectedMark.setSelected(item.isSelected());
            holder.layoutMask.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        } else if (viewType == 0) {
            MediaEntity item = mediaList.get(hasCamera ? position - 1 : position);

            holder.ivSelectedMark.setSelected(item.isSelected());
            holder.layoutMask.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

            // 是否是GIF
            holder.ivIsGif.setVisibility(MediaUtil.isImageGif(item.getMediaPath()) ? View.VISIBLE : View.GONE);

            // 是否是大图
            holder.tvLongPhoto.setVisibility(MediaUtil.isLongImage(item) ? View.VISIBLE : View.GONE);

            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load(item.getMediaPath())
                    .apply(options)
                    .into(holder.ivPhoto);
        }

        // This also runs for the camera tile, so the listener receives position 0 for it and must
        // tell it apart from media rows.
        if (onClickItemListener != null) {
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItemListener.onClickItem(position);
                }
            });
        }
    }

    // 2 拍照项，否则为 mediaType
    @Override
    public int getItemViewType(int position) {
        // Media rows return the constructor's mediaType, not each entity's own type, so mediaType
        // 1 with the camera gives types 2, 1, 1 and so on.
        return position == 0 && hasCamera ? 2 : mediaType;
    }

    @Override
    public int getItemCount() {
        return hasCamera ? mediaList.size() + 1 : mediaList.size();
    }

    public void setMediaList(List<MediaEntity> mediaList) {
        // A null or empty list returns early and leaves the earlier items shown; otherwise the
        // contents are replaced and the whole grid is redrawn.
        if (mediaList == null || mediaList.isEmpty()) {
            return;
        }
        if (!this.mediaList.isEmpty()) {
            this.mediaList.clear();
        }
        this.mediaList.addAll(mediaList);
        notifyDataSetChanged();
    }

    public static final class MediaPickerViewHolder extends RecyclerView.ViewHolder {
        // 图片
        ImageView ivPhoto;
        TextView tvLongPhoto;
        View layoutMask;
        ImageView ivSelectedMark;
        ImageView ivIsGif;
        // 视频
        ImageView ivVideoThumb;
        TextView tvVideoDuration;

        public MediaPickerViewHolder(View itemView, int mediaType) {
            super(itemView);
            // Looks up only the views of the given layout; type 2 looks up none, and the fields
            // that belong to the other type stay null.
            if (mediaType == 0) {
                ivPhoto = itemView.findViewById(R.id.iv_image);
                layoutMask = itemView.findViewById(R.id.lay_mask);
                ivSelectedMark = itemView.findViewById(R.id.cb_selected);
                ivIsGif = itemView.findViewById(R.id.iv_is_gif);
                tvLongPhoto = itemView.findViewById(R.id.tv_long_photo);
            } else if (mediaType == 1) {
                ivVideoThumb = itemView.findViewById(R.id.iv_video_thumb);
                layoutMask = itemView.findViewById(R.id.lay_mask);
                ivSelectedMark = itemView.findViewById(R.id.cb_selected);
                tvVideoDuration = itemView.findViewById(R.id.tv_video_duration);
            }
        }
    }
}
