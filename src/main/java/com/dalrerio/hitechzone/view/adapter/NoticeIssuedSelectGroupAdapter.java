/*
 * Drives a two-level checkable list for choosing notice recipients: each entity in list is a group
 * row, and the entities from its getGroups() are its child rows. selectedList holds only child
 * entities. A group checkbox is worked out on every redraw by checking whether all of that group's
 * children are in selectedList. Group checkbox clicks, child row clicks and setSelectedAll add or
 * remove children in selectedList, then call notifyDataSetChanged so both levels redraw from that
 * list. getSelectedList hands the result to the caller, and setListData replaces the groups.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.NoticeIssuedGroupEntity;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布通知选择分组/人员Adapter
 */

public class NoticeIssuedSelectGroupAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group rows in display order; filled only through setListData.
     */
    private List<NoticeIssuedGroupEntity> list;
    /**
     * Selected child entities, kept without duplicates; membership is tested with contains, so it
     * relies on the entity's equals.
     */
    private List<NoticeIssuedGroupEntity> selectedList;
    private LayoutInflater layoutInflater;

    public NoticeIssuedSelectGroupAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
        this.selectedList = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A position past the end, a null entity or a null child list all count as zero children.
        if (groupPosition > list.size() - 1) {
            return 0;
        }
        NoticeIssuedGroupEntity entity = list.get(groupPosition);
        if (entity != null && entity.getGroups() != null) {
            return entity.getGroups().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getGroups().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Usual convertView reuse: a new row stores its holder in the view tag, and recycled rows
        // read it back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_notice_issued_select_group_item, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        NoticeIssuedGroupEntity groupData = list.get(groupPosition);
        groupViewHolder.tvGroupName.setText(groupData.getName());
        // Recomputed on each bind, so the group checkbox follows child selections made elsewhere.
        groupViewHolder.checkBox.setChecked(isSelectedGroup(groupData));
        // A CheckBox toggles itself before its click listener runs, so isChecked here is already
        // the new state, and it becomes select-all or deselect-all for this group's children.
        groupViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i("is_checked:" + groupViewHolder.checkBox.isChecked());
                handleSelectGroup(groupViewHolder.checkBox.isChecked(), groupData);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_notice_issued_select_item, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        NoticeIssuedGroupEntity childData = list.get(groupPosition).getGroups().get(childPosition);
        childViewHolder.tvName.setText(childData.getName());
        if (selectedList.contains(childData)) {
            childViewHolder.checkBox.setChecked(true);
        } else {
            childViewHolder.checkBox.setChecked(false);
        }
        // The whole row handles the click, so it asks for the opposite of what the checkbox shows
        // now; the refresh after handleSelectItem then redraws this row and its group row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击整行切换选中状态
                handleSelectItem(!childViewHolder.checkBox.isChecked(), childData);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setListData(List<NoticeIssuedGroupEntity> listData) {
        // Null or empty input is ignored, so this cannot clear the groups; otherwise the old
        // groups are replaced. selectedList is left as it is.
        if (listData == null || listData.isEmpty()) return;
        if (!this.list.isEmpty()) {
            this.list.clear();
        }
        this.list.addAll(listData);
        notifyDataSetChanged();
    }

    private boolean isSelectedGroup(NoticeIssuedGroupEntity entity) {
        // A group with no children is never shown as checked. Example: with children A and B and
        // only A selected, this returns false; once B is added it returns true.
        if (selectedList.isEmpty()) return false;

        KLog.i("isSelectedGroupItem...");
        List<NoticeIssuedGroupEntity> entities = entity.getGroups();
        if (entities != null && !entities.isEmpty()) {
            for (NoticeIssuedGroupEntity groupTag : entities) {
                if (!selectedList.contains(groupTag)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private void handleSelectGroup(boolean isChecked, NoticeIssuedGroupEntity entity) {
        List<NoticeIssuedGroupEntity> entities = entity.getGroups();
        // A group without children changes nothing and skips the refresh.
        if (entities == null || entities.isEmpty()) return;

        // Adding checks for duplicates, so a child picked on its own and then through its group is
        // held once; removing drops each child of this group.
        for (NoticeIssuedGroupEntity groupTag : entities) {
            if (isChecked) {
                if (!selectedList.contains(groupTag)) {
                    selectedList.add(groupTag);
                }
            } else {
                selectedList.remove(groupTag);
            }
        }
        KLog.i("selected_size:" + selectedList.size());
        notifyDataSetChanged();
    }

    /**
     * Same add and remove rules for a single child. The group entity itself is never added; its
     * checkbox follows from its children on the next redraw.
     */
    private void handleSelectItem(boolean isChecked, NoticeIssuedGroupEntity entity) {
        if (isChecked) {
            if (!selectedList.contains(entity)) {
                selectedList.add(entity);
            }
        } else {
            selectedList.remove(entity);
        }
        notifyDataSetChanged();
    }

    /**
     * true adds every child of every group and skips those already present; false empties the
     * whole selection, including children no longer in list.
     */
    public void setSelectedAll(boolean isAll) {
        if (isAll) {
            if (!list.isEmpty()) {
                for (NoticeIssuedGroupEntity entity : list) {
                    List<NoticeIssuedGroupEntity> entities = entity.getGroups();
                    if (entities != null && !entities.isEmpty()) {
                        for (NoticeIssuedGroupEntity groupTag : entities) {
                            if (!selectedList.contains(groupTag)) {
                                selectedList.add(groupTag);
                            }
                        }
                    }
                }
            }
        } else {
            if (!selectedList.isEmpty()) {
                selectedList.clear();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter the adapter's
     * selection.
     */
    public List<NoticeIssuedGroupEntity> getSelectedList() {
        return selectedList;
    }

    /**
     * Both holders read the same view ids, each from its own row layout.
     */
    public static final class GroupViewHolder {
        TextView tvGroupName;
        CheckBox checkBox;

        public GroupViewHolder(View itemView) {
            tvGroupName = (TextView) itemView.findViewById(R.id.ItemText);
            checkBox = (CheckBox) itemView.findViewById(R.id.mycheck);
        }
    }

    public static final class ChildViewHolder {
        TextView tvName;
        CheckBox checkBox;

        public ChildViewHolder(View itemView) {
            tvName = (TextView) itemView.findViewById(R.id.ItemText);
            checkBox = (CheckBox) itemView.findViewById(R.id.mycheck);
        }
    }

}
