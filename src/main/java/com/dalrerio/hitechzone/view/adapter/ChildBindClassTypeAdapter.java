/*
 * Feeds one section of a vlayout DelegateAdapter, which holds either a single group title or a
 * list of selectable class entries, depending on which constructor built it. The title form always
 * reports one row of view type 1 and has a 10dp top margin. The entry form starts with zero rows
 * and gets its rows and its selected id from setClassTypeList. Tapping an entry that is not
 * selected stores its department id, redraws the section and passes the entry to the listener;
 * getSelectedId exposes the current choice.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.SchoolClassEntity;

import java.util.ArrayList;
import java.util.List;

public class ChildBindClassTypeAdapter extends DelegateAdapter.Adapter<ChildBindClassTypeAdapter.ChildBindClassTypeViewHolder> {

    private LayoutHelper layoutHelper;
    /**
     * viewType fixes the kind of every row in this adapter (1 for the title, 2 for a class entry).
     * viewCount is what getItemCount returns: 1 for the title form, and the list size for the
     * entry form.
     */
    private int viewType, viewCount;
    private String groupTitle;//类别标题
    /**
     * Selection is tracked by department id rather than by position, so it carries over when the
     * list is replaced, as long as an entry with the same id is still present.
     */
    private String selectedId;//选中条目的id
    private List<SchoolClassEntity> schoolClassList;
    /**
     * May be null; a click then changes only the highlight.
     */
    private OnSelectedChildBindClassTypeListener listener;

    //类型标题使用
    public ChildBindClassTypeAdapter(String groupTitle) {
        // The title form never creates schoolClassList, so that field stays null for it.
        this.viewType = 1;
        this.viewCount = 1;
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setMarginTop(SizeUtils.dp2px(10));
        this.layoutHelper = linearLayoutHelper;
        this.groupTitle = groupTitle;
    }

    //类型条目使用
    public ChildBindClassTypeAdapter(LayoutHelper layoutHelper,OnSelectedChildBindClassTypeListener listener) {
        // The entry form shows no rows until setClassTypeList supplies them.
        this.viewType = 2;
        this.layoutHelper = layoutHelper;
        this.viewCount = 0;
        this.schoolClassList = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ChildBindClassTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument comes from getItemViewType, so it always matches this adapter's
        // own type and decides which layout is inflated.
        View itemView = null;
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_class_type_group_title_item, parent, false);
        } else if (viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_class_type_item, parent, false);
        }
        if (itemView != null) {
            return new ChildBindClassTypeViewHolder(itemView, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ChildBindClassTypeViewHolder holder, int position) {
        // Branches on the field rather than on the holder; this works because every row of one
        // adapter has the same type.
        if (this.viewType == 1) {
            setClassTypeGroupTitle(holder);
        } else if (this.viewType == 2) {
            setClassTypeClassInfo(holder, position);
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
     * Replaces the entries and the selected id together. viewCount is updated before
     * notifyDataSetChanged so the layout sees the new row count. A null list gives zero rows. A
     * null selected id, or one not in the list, leaves no entry highlighted, because equals never
     * matches it.
     */
    public void setClassTypeList(String selectedId, List<SchoolClassEntity> list) {
        if (!schoolClassList.isEmpty()) {
            schoolClassList.clear();
        }
        this.selectedId = selectedId;
        if (list != null && !list.isEmpty()) {
            schoolClassList.addAll(list);
        }
        viewCount = this.schoolClassList.size();
        notifyDataSetChanged();
    }

    public String getSelectedId() {
        return selectedId;
    }

    private void setClassTypeGroupTitle(ChildBindClassTypeViewHolder holder) {
        // A null or empty title leaves the text view as it was inflated.
        if (!TextUtils.isEmpty(groupTitle)) {
            holder.tvTitle.setText(groupTitle);
        }
    }

    private void setClassTypeClassInfo(ChildBindClassTypeViewHolder holder, int position) {
        if (schoolClassList != null && !schoolClassList.isEmpty()) {
            SchoolClassEntity schoolClassEntity = schoolClassList.get(position);
            holder.tvItem.setText(schoolClassEntity.getDepName());
            // The selected state drives the item's styling: an entry is highlighted only when its
            // depId equals selectedId.
            holder.tvItem.setSelected(schoolClassEntity.getDepId().equals(this.selectedId));
            holder.tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the entry that is already selected is ignored, so the listener fires
                    // only on a real change. The whole section is redrawn because the old
                    // selection is stored as an id, not as a row position.
                    if (!schoolClassEntity.getDepId().equals(selectedId)) {
                        selectedId = schoolClassEntity.getDepId();
                        notifyDataSetChanged();
                        if(listener != null){
                            listener.onSelectedClassItem(schoolClassEntity);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only the view that matches the view type is looked up; the other field stays null.
     */
    public static final class ChildBindClassTypeViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvItem;

        public ChildBindClassTypeViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 1) {
                this.tvTitle = itemView.findViewById(R.id.tv_title);
            } else if (viewType == 2) {
                this.tvItem = itemView.findViewById(R.id.tv_item_name);
            }
        }
    }

    /**
     * Called with the newly chosen entry after selectedId has been updated and a redraw requested.
     */
    public interface OnSelectedChildBindClassTypeListener{
        void onSelectedClassItem(SchoolClassEntity schoolClassEntity);
    }
}
