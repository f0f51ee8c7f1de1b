/*
 * Feeds one section of a vlayout DelegateAdapter, and each instance is fixed to a single view type
 * at construction: a spinner header for choosing a class or child, a date title line, or a list of
 * growth-record posts with image grids. The caller replaces the section's content through the
 * setters. Each setter stores an untyped data object and an item count, then calls
 * notifyDataSetChanged. Binding casts that object back according to the view type, and for the
 * header also according to headType and the cached user's login type. Selection and delete taps
 * are reported through two listener interfaces that are set apart from the data.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.ChildGrowthRecordEntity;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.activity.ImageGalleryActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

/**
 * Every position reports the same view type, so the holders of one instance all have the same
 * views; the three constants are shared with the holder to pick which views it looks up.
 */
public class ChildGrowthRecordAdapter
        extends DelegateAdapter.Adapter<ChildGrowthRecordAdapter.ChildGrowthRecordViewHolder> {

    /**
     * Values for viewType: onCreateViewHolder, onBindViewHolder and the holder constructor each
     * branch on these three, so a new value needs a branch in all of them.
     */
    public final static int TYPE_GROWTH_RECORD_CHILD = 1;
    public final static int TYPE_GROWTH_RECORD_DATE_TITLE = 2;
    public final static int TYPE_GROWTH_RECORD_CONTENT = 3;
    /**
     * Index selected in the header spinner on each bind; it is applied to either the class list or
     * the child list, whichever data holds.
     */
    private int selectedChildIndex = 0;
    /**
     * Holds a List of ClassEntity, a List of ChildEntity, a String title or a List of
     * ChildGrowthRecordEntity, depending on viewType; the bind methods cast it without a check, so
     * the setter used must match the instance's type.
     */
    private Object data;
    /**
     * Read only by the header: any value other than 1 reads data as classes unless the login type
     * is 3.
     */
    private int headType = 0;
    private OnSelectedChildListener onSelectedChildListener;
    private OnDeleteGrowthRecordListener onDeleteGrowthRecordListener;
    /**
     * Returned as is by getItemCount; the data setters keep it in step with data, but setViewCount
     * changes it alone.
     */
    private int viewCount;
    private int viewType;

    /**
     * A LayoutHelper, handed back to vlayout to place this section.
     */
    private LayoutHelper layoutInflater;

    public ChildGrowthRecordAdapter(int viewType, int viewCount, LayoutHelper layoutInflater) {
        this.viewCount = viewCount;
        this.viewType = viewType;
        this.layoutInflater = layoutInflater;
    }

    /**
     * Lets a section start with content already set; the count must match that content, since
     * nothing is notified here.
     */
    public ChildGrowthRecordAdapter(int viewType, int viewCount, LayoutHelper layoutInflater, Object data) {
        this.viewCount = viewCount;
        this.viewType = viewType;
        this.layoutInflater = layoutInflater;
        this.data = data;
    }

    /**
     * Takes effect only at the next bind, because it does not notify.
     */
    public void setHeadType(int headType) {
        this.headType = headType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutInflater;
    }

    @NonNull
    @Override
    public ChildGrowthRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChildGrowthRecordViewHolder childGrowthRecordViewHolder = null;
        View view;
        if (viewType == TYPE_GROWTH_RECORD_CHILD) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_growth_record_child_item, parent, false);
            childGrowthRecordViewHolder = new ChildGrowthRecordViewHolder(view, viewType);
        } else if (viewType == TYPE_GROWTH_RECORD_DATE_TITLE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_growth_record_date_title_item, parent, false);
            childGrowthRecordViewHolder = new ChildGrowthRecordViewHolder(view, viewType);
        } else if (viewType == TYPE_GROWTH_RECORD_CONTENT) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_growth_record_content_item, parent, false);
            childGrowthRecordViewHolder = new ChildGrowthRecordViewHolder(view, viewType);
        }
        return childGrowthRecordViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChildGrowthRecordViewHolder holder, int position) {
        if (viewType == TYPE_GROWTH_RECORD_CHILD) {
            setParentChildInfo(holder);
        } else if (viewType == TYPE_GROWTH_RECORD_DATE_TITLE) {
            setGrowthRecordDateInfo(holder);
        } else if (viewType == TYPE_GROWTH_RECORD_CONTENT) {
            setGrowthRecordInfo(holder, position);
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

    /**
     * Sets data and count together and redraws the whole section; the count is used as given, so
     * for the content type it must not exceed the list size or binding indexes past the list's
     * end.
     */
    public void setData(Object o, int count) {
        data = o;
        viewCount = count;
        notifyDataSetChanged();
    }

    /**
     * The header is always one row, whatever the list length; the list fills the spinner, not
     * rows.
     */
    public void setChildData(List<ChildEntity> list, int selectedIndex) {
        data = list;
        selectedChildIndex = selectedIndex;
        viewCount = 1;
        notifyDataSetChanged();
    }

    /**
     * Same as setChildData but for classes; which cast runs on bind depends on headType and the
     * login type, not on which setter was called.
     */
    public void setClassData(List<ClassEntity> list, int selectedIndex) {
        data = list;
        selectedChildIndex = selectedIndex;
        viewCount = 1;
        notifyDataSetChanged();
    }

    public void setOnSelectedChildListener(OnSelectedChildListener onSelectedChildListener) {
        this.onSelectedChildListener = onSelectedChildListener;
    }

    /**
     * Unlike the data setters this does not notify, so the new index shows only after the next
     * bind.
     */
    public void setSelectedChildIndex(int selectedChildIndex) {
        KLog.i("selectedChildIndex:" + selectedChildIndex);
        this.selectedChildIndex = selectedChildIndex;
    }

    /**
     * Builds a new spinner adapter on every bind and selects selectedChildIndex in it.
     */
    private void setParentChildInfo(final ChildGrowthRecordViewHolder holder) {
        if (data == null) return;
        final Context context = holder.itemView.getContext();
        KLog.i("selectedIndex:" + selectedChildIndex);

        // Class branch when headType is not 1 and the cached login type is not 3; e.g. headType 0
        // with login type 2 shows classes, while headType 1 always shows children.
        if (headType != 1 && AppUserCacheInfo.getUserInfo().getLOGINTYPE() != 3) {
            final ClassSpinnerAdapter classAdapter;
            List<ClassEntity> mClassList = (List<ClassEntity>) data;
            // An empty list returns early and leaves the spinner as a previous bind left it.
            if (mClassList.isEmpty()) return;
            classAdapter = new ClassSpinnerAdapter(context, mClassList);
            holder.spinner.setAdapter(classAdapter);
            holder.spinner.setSelectedIndex(selectedChildIndex);
            // With a single entry there is nothing to choose, so the dropdown drawable is removed.
            if (mClassList.size() == 1)
                holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (onSelectedChildListener != null) {
                holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                        // Reads the index from the spinner rather than the callback's position and
                        // sends the class's GID as the id argument.
                        ClassEntity cls = classAdapter.getItemEntity(holder.spinner.getSelectedIndex());
                        onSelectedChildListener.onSelectedChild(holder.spinner.getSelectedIndex(), cls.getGID(), cls);
                    }
                });
            }
        } else {
            List<ChildEntity> mChildList = (List<ChildEntity>) data;
            if (mChildList.isEmpty()) return;
            ChildSpinnerAdapter adapter = new ChildSpinnerAdapter(context, mChildList);
            holder.spinner.setAdapter(adapter);
            holder.spinner.setSelectedIndex(selectedChildIndex);
            if (mChildList.size() == 1)
                holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (onSelectedChildListener != null) {
                final ChildSpinnerAdapter finalAdapter1 = adapter;
                holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                        // Here the child's EMPID goes out as the id argument.
                        ChildEntity child = finalAdapter1.getItemEntity(holder.spinner.getSelectedIndex());
                        onSelectedChildListener.onSelectedChild(holder.spinner.getSelectedIndex(), child.getEMPID(), child);
                    }
                });
            }
        }
    }

    /**
     * The date section always shows one row holding this string.
     */
    public void setGrowthRecordDateData(String dateTitle) {
        this.data = dateTitle;
        this.viewCount = 1;
        notifyDataSetChanged();
    }

    private void setGrowthRecordDateInfo(ChildGrowthRecordViewHolder holder) {
        if (data == null) return;
        holder.tvDateTitle.setText((String) data);
    }

    /**
     * A null or empty list is ignored, so the previous records and count stay on screen.
     */
    public void setGrowthRecordList(List<ChildGrowthRecordEntity> list) {
        if (list == null || list.isEmpty()) return;
        this.data = list;
        this.viewCount = list.size();
        notifyDataSetChanged();
    }

    /**
     * position indexes the record list directly, so viewCount must not exceed its size.
     */
    private void setGrowthRecordInfo(ChildGrowthRecordViewHolder holder, final int position) {
        if (data == null) return;
        final ChildGrowthRecordEntity info = ((List<ChildGrowthRecordEntity>) data).get(position);
        holder.tvGrowthRecordTitle.setText(info.getPhotoDesc());
        // A new grid adapter is set on every bind; each image loads through Glide with a default
        // placeholder.
        holder.nineGridImageView.setAdapter(new NineGridImageViewAdapter<ChildGrowthRecordEntity.ImageEntity>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, ChildGrowthRecordEntity.ImageEntity imageEntity) {
                GlideImageLoader.loadImage(Glide.with(context), imageEntity.getPhotoUrl(), R.mipmap.ic_default_load, imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<ChildGrowthRecordEntity.ImageEntity> list) {
                // Collects this record's image URLs in order so the gallery opens at the tapped
                // one; e.g. tapping the second of three photos passes three URLs and index 1.
                super.onItemImageClick(context, imageView, index, list);
                String[] photoUrls = new String[list.size()];
                int i = 0;
                for (ChildGrowthRecordEntity.ImageEntity ie : list) {
                    photoUrls[i] = ie.getPhotoUrl();
                    i++;
                }
                ImageGalleryActivity.startImageGallery(context, photoUrls, index, true);
            }
        });
        holder.nineGridImageView.setImagesData(info.getList());
        // The delete icon shows only when the record's publisher id equals the cached user id as a
        // string.
        String userId = String.valueOf(AppUserCacheInfo.getUserId());
        if (info.getPublisherId().equals(userId)) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            if (onDeleteGrowthRecordListener != null) {
                RxClickUtil.handleViewClick(holder.ivDelete, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The position and entity captured here are those of the record bound at
                        // this time.
                        onDeleteGrowthRecordListener.onDeletedGrowthRecord(position, info);
                    }
                });
            }
        } else {
            // For records by others the icon is hidden and its listener cleared, so a recycled
            // holder keeps no earlier record's delete action.
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivDelete.setOnClickListener(null);
        }
    }

    public void setOnDeleteGrowthRecordListener(OnDeleteGrowthRecordListener onDeleteGrowthRecordListener) {
        this.onDeleteGrowthRecordListener = onDeleteGrowthRecordListener;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getData() {
        return data;
    }

    /**
     * Changes the count without notifying; the caller must trigger a refresh.
     */
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Only the views for the given type are looked up; the rest stay null.
     */
    public static final class ChildGrowthRecordViewHolder extends RecyclerView.ViewHolder {

        MaterialSpinner spinner;
        TextView tvDateTitle;
        TextView tvGrowthRecordTitle;
        NineGridImageView nineGridImageView;
        ImageView ivDelete;

        public ChildGrowthRecordViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_GROWTH_RECORD_CHILD) {
                spinner = itemView.findViewById(R.id.spinner);
                // Spinner styling is applied once per holder, not on each bind.
                spinner.setGravity(Gravity.CENTER);
                spinner.setBackgroundResource(R.drawable.bg_spinner);
                spinner.setTextColor(itemView.getContext().getResources().getColor(R.color.colorText));
            } else if (viewType == TYPE_GROWTH_RECORD_DATE_TITLE) {
                tvDateTitle = itemView.findViewById(R.id.tv_growth_record_date);
            } else if (viewType == TYPE_GROWTH_RECORD_CONTENT) {
                tvGrowthRecordTitle = itemView.findViewById(R.id.tv_child_growth_record_content);
                ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
                nineGridImageView = (NineGridImageView) itemView.findViewById(R.id.grid_image_view);
            }
        }
    }

    public interface OnSelectedChildListener {
        /**
         * position is the spinner index; uchild_gid receives a class GID or a child EMPID, and
         * object the matching entity.
         */
        void onSelectedChild(int position, long uchild_gid, Object object);
    }

    public interface OnDeleteGrowthRecordListener {
        void onDeletedGrowthRecord(int position, ChildGrowthRecordEntity entity);
    }
}
