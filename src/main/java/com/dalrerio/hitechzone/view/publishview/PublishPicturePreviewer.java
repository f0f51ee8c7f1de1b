/*
 * Picture grid for a publish form, holding up to nine pictures in rows of four. Each picture cell
 * has a delete badge, and while fewer than nine are chosen a trailing add cell opens the media
 * picker with the current list. The host passes the picker's result to setMediaData, which
 * replaces the list. getPaths returns the current paths in grid order.
 */
package com.dalrerio.hitechzone.view.publishview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.activity.ImageGalleryActivity;
import com.dalrerio.hitechzone.view.media.MediaPickerActivity;
import com.dalrerio.hitechzone.view.media.model.MediaEntity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of the publish screens: the chosen pictures (tap to preview, X to remove) and an
 * add cell that opens the media picker. The hosting activity passes the picker's result
 * ({@link MediaPickerActivity#REQUEST_MEDIA_PICKER}) back through {@link #setMediaData}.
 */
public class PublishPicturePreviewer extends RecyclerView {

    private static final int MAX_COUNT = 9;
    private static final int SPAN_COUNT = 4;
    /**
     * Shared by the adapter and getPaths; setMediaData and the delete badge are the only places
     * that change it.
     */
    private final ArrayList<MediaEntity> mediaList = new ArrayList<>();

    public PublishPicturePreviewer(Context context) {
        this(context, null);
    }

    public PublishPicturePreviewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        // Nested scrolling is turned off, so this grid takes no part in a parent's nested scroll.
        setNestedScrollingEnabled(false);
        setAdapter(new PictureAdapter());
    }

    public void setMediaData(List<MediaEntity> list) {
        // A null list is ignored and keeps the current pictures, while an empty list clears them.
        if (list == null) {
            return;
        }
        mediaList.clear();
        mediaList.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    public String[] getPaths() {
        String[] paths = new String[mediaList.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = mediaList.get(i).getMediaPath();
        }
        return paths;
    }

    private int cellSize() {
        // Before layout the width is 0, so the screen width is used instead; e.g. a 1080 px wide
        // view with no padding gives cells of 270 px.
        int width = getWidth() > 0 ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getResources().getDisplayMetrics().widthPixels;
        return width / SPAN_COUNT;
    }

    private class PictureAdapter extends RecyclerView.Adapter<PictureHolder> {

        @Override
        public int getItemCount() {
            // Adds one slot for the add cell while under the limit: 3 pictures give 4 items, 9
            // pictures give 9 and the add cell disappears.
            return mediaList.size() < MAX_COUNT ? mediaList.size() + 1 : mediaList.size();
        }

        @Override
        public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PictureHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_publish_picture_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final PictureHolder holder, int position) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Each cell is made as tall as one column is wide, so the cells come out square.
            lp.height = cellSize();
            holder.itemView.setLayoutParams(lp);
            // Only the slot just past the last picture can be the add cell, because getItemCount
            // adds at most one extra slot.
            if (position == mediaList.size()) {
                holder.ivPicture.setScaleType(ImageView.ScaleType.CENTER);
                holder.ivPicture.setImageResource(R.mipmap.ic_add_invite_family);
                holder.ivDelete.setVisibility(GONE);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context must be an Activity or this cast fails; the picker gets the
                        // current list and the limit of nine.
                        MediaPickerActivity.startMediaPicker((Activity) getContext(), 0, MAX_COUNT, mediaList);
                    }
                });
                return;
            }
            // Scale type and badge are set again because a recycled holder may have been the add
            // cell before.
            holder.ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageLoader.loadImage(Glide.with(getContext()), mediaList.get(position).getMediaPath(),
                    R.mipmap.ic_default_load, holder.ivPicture);
            holder.ivDelete.setVisibility(VISIBLE);
            holder.ivDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the live adapter position at click time, because the position captured
                    // at bind time is stale after earlier removals; NO_POSITION (-1) fails the
                    // range check.
                    int index = holder.getAdapterPosition();
                    if (index >= 0 && index < mediaList.size()) {
                        mediaList.remove(index);
                        // A full refresh brings the add cell back when the count drops below nine.
                        notifyDataSetChanged();
                    }
                }
            });
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview opens on the tapped picture, with all current paths available to
                    // page through.
                    ImageGalleryActivity.startImageGallery(getContext(), getPaths(), holder.getAdapterPosition(), false);
                }
            });
        }
    }

    private static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView ivPicture;
        final ImageView ivDelete;

        PictureHolder(View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.iv_picture);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
