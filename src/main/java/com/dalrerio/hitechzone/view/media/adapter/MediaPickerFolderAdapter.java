/*
 * Lists media folders, each with a thumbnail, a name and an item count, and reports taps by
 * adapter position. Positions map one to one onto the folder list because there is no extra
 * leading row, so callers get the tapped folder straight from getMediaFolder.
 */
package com.dalrerio.hitechzone.view.media.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.media.model.MediaFolderEntity;
import com.dalrerio.hitechzone.view.widget.OnClickRecyclerViewItemListener;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerFolderAdapter extends RecyclerView.Adapter<MediaPickerFolderAdapter.MediaPickerFolderViewHolder> {

    private OnClickRecyclerViewItemListener onItemListener;
    /**
     * getItemCount and getMediaFolder index this list directly, with no position offset.
     */
    private List<MediaFolderEntity> data = new ArrayList<>();

    public void setOnClickItemListener(OnClickRecyclerViewItemListener listener) {
        this.onItemListener = listener;
    }

    @Override
    public MediaPickerFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_media_picker_folder_item, parent, false);
        return new MediaPickerFolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MediaPickerFolderViewHolder holder, final int position) {
        MediaFolderEntity entity = data.get(position);
        holder.tv_name.setText(entity.getFolderName());
        // Shows the folder's media count in parentheses, so a folder of 12 items reads (12).
        holder.tv_size.setText(String.format("(%s)", entity.getMediaList().size()));

        GlideImageLoader.loadBitmap(Glide.with(holder.itemView.getContext()), entity.getThumbPath(), R.color.colorLine, holder.iv_image);

        if (onItemListener != null) {
            // A plain click listener, attached only if one was registered before this row was
            // bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemListener.onClickItem(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the folders without calling any notify method on the adapter, and a null list keeps
     * the current folders.
     */
    public final void setMediaFolder(List<MediaFolderEntity> folders) {
        if (folders != null) {
            data.clear();
            data.addAll(folders);
        }
    }

    public MediaFolderEntity getMediaFolder(int position) {
        return data.get(position);
    }

    public static final class MediaPickerFolderViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;
        TextView tv_name;
        TextView tv_size;

        public MediaPickerFolderViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_folder);
            tv_name = itemView.findViewById(R.id.tv_folder_name);
            tv_size = itemView.findViewById(R.id.tv_size);
        }
    }
}
