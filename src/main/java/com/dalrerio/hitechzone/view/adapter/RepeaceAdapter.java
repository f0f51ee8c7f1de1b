/*
 * Shows a selectable list of teacher-table entries through the project's BaseAdapter. It prints
 * teacher, course and room when repeaceType is "teach", and the student name otherwise. A tap
 * records the row as selected, redraws every row so only that one is highlighted, and then reports
 * the tapped position to the listener set by SetItemListerner.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.TeacherTableEntity;

import java.util.List;

public class RepeaceAdapter extends BaseAdapter{
    private List<TeacherTableEntity.ListBean> studentTableEntyList;
    /**
     * -1 means no row is selected, so every row draws with the plain white style until a tap or
     * setSelectedPosition sets it.
     */
    private int layoutPosition =-1;
    ItemLIsterner lIsterner;
   private String  repeaceType;
    public RepeaceAdapter(Context context, List list, int layoutId,String  repeaceType) {
        super(context, list, layoutId);
        this.studentTableEntyList=list;
        this.repeaceType=repeaceType;
    }

    public void  setSelectedPosition(int layoutPosition){
        this.layoutPosition=layoutPosition;
    }
    @Override
    public void onBind(BaseHolder holder, Object obj, int position) {
        final   TeacherTableEntity.ListBean studentTableEnty = studentTableEntyList.get(position);
        TextView tv_sname = (TextView) holder.getView(R.id.tv_class);
        //根据类型显示教师课程信息或学生姓名

        if ("teach".equals(repeaceType)){
            tv_sname.setText(studentTableEnty.getTeacherName()+"   "+studentTableEnty.getCourseName()+"   "+studentTableEnty.getRoomName());
        }else {
            tv_sname.setText(studentTableEnty.getStudentName());
        }

        // The tag carries the bound position into the click listener, which passes it on to
        // lIsterner.
        tv_sname.setTag(position);
        tv_sname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 layoutPosition=holder.getLayoutPosition();
                notifyDataSetChanged();
                if (lIsterner!=null)
                    lIsterner.setItemListenre((int) v.getTag());
            }
        });

        // Both branches set background and text color, so a reused row never keeps the highlight
        // from another position.
        if (position==layoutPosition){
            tv_sname.setBackgroundResource(R.drawable.class_table_primary_color_style);
            tv_sname.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            tv_sname.setBackgroundResource(R.color.white);
            tv_sname.setTextColor(context.getResources().getColor(R.color.c333333));
        }
    }
    public void  SetItemListerner(ItemLIsterner lIsterner){
        this.lIsterner=lIsterner;
    }
    public interface ItemLIsterner{
        void setItemListenre(int position);
    }
}
