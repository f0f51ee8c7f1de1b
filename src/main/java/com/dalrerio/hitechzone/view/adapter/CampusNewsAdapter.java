/*
 * Lists campus news items one per row in a vlayout DelegateAdapter. Each row shows a title, read
 * and like counts, a publish date and an optional thumbnail. setData and addData feed the single
 * backing list and redraw every row, and onBindViewHolder fills a row and opens
 * CampusNewsDetailActivity on tap. Thumbnails load through Glide and are resized to the available
 * width once the image arrives. They are cleared in onViewRecycled, and updateThumbUp changes one
 * item's like state in place and redraws only that row.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.CampusNewsEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.CampusNewsDetailActivity;
import com.dalrerio.hitechzone.view.widget.ResizeImageView;

import java.util.ArrayList;
import java.util.List;

public class CampusNewsAdapter extends DelegateAdapter.Adapter<CampusNewsAdapter.CampusNewsViewHolder> {

    /**
     * Backing list, assigned a new ArrayList in the constructor and afterwards only cleared or
     * appended to.
     */
    private List<CampusNewsEntity> newsList = null;

    public CampusNewsAdapter() {
        newsList = new ArrayList<>();
        setHasStableIds(true);
    }

    /**
     * Replaces the contents. A null list leaves the existing news on screen; an empty one clears
     * it.
     */
    public void setData(List<CampusNewsEntity> dataList) {
        if (dataList == null) {
            return;
        }

        if (!newsList.isEmpty()) {
            newsList.clear();
        }
        newsList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Appends more news after the current items. Null or empty input is ignored; otherwise the
     * entire list is redrawn.
     */
    public void addData(List<CampusNewsEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        newsList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper: one item per row, with no margins or gaps set here.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public CampusNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_campus_news_item, parent, false);
        return new CampusNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CampusNewsViewHolder holder, int position) {
        final CampusNewsEntity info = newsList.get(position);
        holder.tvNewsTitle.setText(info.getTITLE());
        holder.tvRead.setText(String.valueOf(info.getREADCOUNT()) + "阅读");
        holder.tvLike.setText(String.valueOf(info.getUPCOUNT()) + "点赞");
        holder.tvCreatedTime.setText(info.getPUBLISHDATE());

        // Rows without an icon hide the image with GONE so it takes no space. Rows with an icon
        // must set it back to VISIBLE, because a recycled holder may still carry GONE from an
        // earlier item.
        if (!TextUtils.isEmpty(info.getICON())) {
            holder.ivNewsThumb.setVisibility(View.VISIBLE);
            loadNewsThumb(holder, info.getICON());
        } else {
            holder.ivNewsThumb.setVisibility(View.GONE);
        }

        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the whole entity to the detail screen together with 0 and a fixed title
                // string.
                CampusNewsDetailActivity.startCampusNewsDetailActivity(v.getContext(), 0, "新闻详情", info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    private void loadNewsThumb(final CampusNewsViewHolder holder, String iconUrl) {
        holder.itemView.getContext();
        // The line colour shows as a placeholder until the image arrives. The memory cache is
        // skipped, every variant is kept in the disk cache, and dontAnimate removes the
        // transition.
        RequestOptions requestOptions = RequestOptions.placeholderOf(R.color.colorLine)
                .skipMemoryCache(true)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(holder.itemView)
                .load(iconUrl)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves the failed load to Glide's default handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // scale the thumbnail to the screen width minus side margins, keeping its aspect ratio
                        int resWidth = resource.getIntrinsicWidth();
                        int resHeight = resource.getIntrinsicHeight();
                        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(12) * 2;
                        // Multiplying before dividing keeps precision in integer math. For
                        // example, a 1080 px wide screen at density 3 gives 1080 - 36 * 2 = 1008,
                        // and an 800x600 image then gets 1008 * 600 / 800 = 756 px of height.
                        int height = width * resHeight / resWidth;
                        holder.ivNewsThumb.setResize(width, height);
                        // Returning false lets Glide still put the drawable into ivNewsThumb after
                        // the size has been set.
                        return false;
                    }
                })
                .into(holder.ivNewsThumb);
    }

    @Override
    public void onViewRecycled(@NonNull CampusNewsViewHolder holder) {
        // Clears this holder's image request before the row is reused, so a load started for an
        // earlier item cannot finish into it.
        if (holder != null && holder.itemView != null && holder.ivNewsThumb != null) {
            Glide.with(holder.itemView).clear(holder.ivNewsThumb);
        }
        super.onViewRecycled(holder);
    }

    /**
     * Updates the first item whose ID equals id by adding thumbUpFlag to both ISUP and UPCOUNT.
     * For example, a flag of 1 on an item with ISUP 0 and UPCOUNT 4 leaves 1 and 5. count follows
     * the list index so that only that row is redrawn; if no ID matches, nothing changes.
     */
    public void updateThumbUp(long id, int thumbUpFlag) {
        int count = 0;
        for (CampusNewsEntity entity : newsList) {
            if (entity.getID() == id) {
                entity.setISUP(entity.getISUP() + thumbUpFlag);
                entity.setUPCOUNT(entity.getUPCOUNT() + thumbUpFlag);
                notifyItemChanged(count);
                break;
            }
            count++;
        }
    }

    /**
     * Looks up the five row views once per inflated item.
     */
    public static final class CampusNewsViewHolder extends RecyclerView.ViewHolder {
        ResizeImageView ivNewsThumb;
        TextView tvNewsTitle;
        TextView tvRead;
        TextView tvLike;
        TextView tvCreatedTime;

        public CampusNewsViewHolder(View itemView) {
            super(itemView);

            ivNewsThumb = itemView.findViewById(R.id.news_image);
            tvNewsTitle = itemView.findViewById(R.id.tv_title);
            tvRead = itemView.findViewById(R.id.tv_read);
            tvLike = itemView.findViewById(R.id.tv_like);
            tvCreatedTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
