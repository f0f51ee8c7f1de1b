/*
 * Builds a weekly timetable grid of seven day columns by eight section rows inside views inflated
 * from R.layout.layout_school_timetable. Each public build method takes a flat list of lesson
 * beans and sorts them into seven per-day lists indexed by section. It then walks those lists
 * column by column, filling one inflated cell per slot through its own cell-filling method. The
 * TeacherTableEntity lists and the ClassTableEntity lists are separate fields that persist between
 * calls. Each set is emptied only by its matching clean method, which also removes the built views
 * and hides the dot view.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.ClassTableEntity;
import com.dalrerio.hitechzone.model.TeacherTableEntity;
import com.dalrerio.hitechzone.util.DensityUtils;
import com.dalrerio.hitechzone.util.UIUtils;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class SchoolTimetableLayout extends FrameLayout {
    private LinearLayout tableLayout; // 主体部分 布局
    private LinearLayout titleLayout; // 周次布局
    private LinearLayout ll_left_table; // 节次布局
    private HorizontalScrollView horizontal_scroll;
    private ScrollView scroll_layout;
    /**
     * Shown by both build methods and hidden by both clean methods; nothing else here changes it.
     */
    private View dot;

    /**
     * Per-weekday slots for TeacherTableEntity beans, filled by addClassTimetable: index n holds
     * section n + 1, and an empty placeholder bean marks a free section.
     */
    List<TeacherTableEntity.ListBean> MondayList = new ArrayList<>();
    List<TeacherTableEntity.ListBean> TuesdayList = new ArrayList<>();
    List<TeacherTableEntity.ListBean> WednesdayList = new ArrayList<>();
    List<TeacherTableEntity.ListBean> ThursdayList = new ArrayList<>();
    List<TeacherTableEntity.ListBean> FridayList = new ArrayList<>();
    List<TeacherTableEntity.ListBean> SatList = new ArrayList<>();
    List<TeacherTableEntity.ListBean> SunList = new ArrayList<>();

    /**
     * Per-weekday slots for ClassTableEntity beans, filled by addClassRoomTimetable with the same
     * index-to-section rule as the lists above.
     */
    List<ClassTableEntity.ListBean> ClassMondayList = new ArrayList<>();
    List<ClassTableEntity.ListBean> ClassTuesdayList = new ArrayList<>();
    List<ClassTableEntity.ListBean> ClassWednesdayList = new ArrayList<>();
    List<ClassTableEntity.ListBean> ClassThursdayList = new ArrayList<>();
    List<ClassTableEntity.ListBean> ClassFridayList = new ArrayList<>();
    List<ClassTableEntity.ListBean> ClassSatList = new ArrayList<>();
    List<ClassTableEntity.ListBean> ClassSunList = new ArrayList<>();
    /**
     * Labels for the eight section rows; both build loops index it with 0 to 7, so it must keep at
     * least eight entries.
     */
    String[] senctions = {"一", "二", "三", "四", "五", "六", "七", "八"};
    /**
     * Column headers from Monday to Sunday, in the same order as weekDay values 1 to 7.
     */
    String[] weeks = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};


    /**
     * Every constructor ends in initView, so the child views exist whichever inflation path
     * created this widget.
     */
    public SchoolTimetableLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SchoolTimetableLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SchoolTimetableLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Callable only on API 21 and above, where the four-argument FrameLayout constructor exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SchoolTimetableLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates the timetable layout into this view and caches its parts. The build and clean
     * methods dereference these fields without checks, so the layout must contain each id with the
     * cast type.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.layout_school_timetable, this);
        tableLayout = (LinearLayout) findViewById(R.id.table_layout);
        titleLayout = (LinearLayout) findViewById(R.id.table_title);
        ll_left_table = (LinearLayout) findViewById(R.id.ll_left_table);
        scroll_layout = (ScrollView) findViewById(R.id.scroll_layout);
        horizontal_scroll = (HorizontalScrollView) findViewById(R.id.horizontal_scroll);
        dot = findViewById(R.id.dot);

    }


    /**
     * 添加教室课表
     */
    public void addClassRoomTimetable(List<ClassTableEntity.ListBean> lists) {
        // 将课表 滚动到默认位置
        scroll_layout.fullScroll(ScrollView.FOCUS_UP);
        // Builds the same grid as addClassTimetable, but from ClassTableEntity beans through
        // setShowClassView. This line and the one above move both scrollers back to their start
        // before the grid is rebuilt.
        horizontal_scroll.fullScroll(ScrollView.FOCUS_UP);
        dot.setVisibility(VISIBLE);

        // The headers and section labels are cleared only when the body has children, because all
        // three are rebuilt together on every call. Without this, a second call would stack
        // another set of rows and columns.
        if (tableLayout.getChildCount() > 0) {
            tableLayout.removeAllViews();
            titleLayout.removeAllViews();
            ll_left_table.removeAllViews();
        }
        final Context context = this.getContext();
        // 初始化左侧节次表
        for (int i = 0; i < 8; i++) {
            // Eight section labels, one per cell row; for example, i = 0 gives 第一节.
            final View itemNav = UIUtils.addItemView(ll_left_table, R.layout.layout_query_class_setion_item);
            TextView tv_name = itemNav.findViewById(R.id.tv_name);
            tv_name.setText("第" + senctions[i] + "节");
        }
        // 初始化顶部星期表
        for (int i = 0; i < 7; i++) {
            final View itemTitle = UIUtils.addItemView(titleLayout, R.layout.layout_timetable_class_title_item);
            TextView tv_title = itemTitle.findViewById(R.id.tv_title);
            tv_title.setText(weeks[i]);
        }
        // 初始化周课表目录
        for (int i = 0; i < 8; i++) {
            // One empty bean per section index is shared by all seven day lists and is only read
            // afterwards. Each call appends eight more entries, so after n calls without
            // cleanClassData the lists hold 8 × n items; only indices 0 to 7 are set and read.
            ClassTableEntity.ListBean listBean = new ClassTableEntity.ListBean();
            ClassMondayList.add(listBean);
            ClassTuesdayList.add(listBean);
            ClassWednesdayList.add(listBean);
            ClassThursdayList.add(listBean);
            ClassFridayList.add(listBean);
            ClassSatList.add(listBean);
            ClassSunList.add(listBean);
        }

        // 获取到size 后进行遍历
        for (int i = 0; i < lists.size(); i++) {
            ClassTableEntity.ListBean itemBean = lists.get(i);

            // weekDay picks the column and courseSection the row. For example, weekDay 3 with
            // courseSection 2 replaces ClassWednesdayList index 1, the second cell of the third
            // column. Other weekDay values are skipped, and a later bean for the same slot
            // overwrites an earlier one. A courseSection below 1, or beyond the current list size,
            // makes set throw IndexOutOfBoundsException.
            if (itemBean.getWeekDay() == 1) {
                ClassMondayList.set(itemBean.getCourseSection() - 1, itemBean);
            } else if (itemBean.getWeekDay() == 2) {
                ClassTuesdayList.set(itemBean.getCourseSection() - 1, itemBean);
            } else if (itemBean.getWeekDay() == 3) {
                ClassWednesdayList.set(itemBean.getCourseSection() - 1, itemBean);
            } else if (itemBean.getWeekDay() == 4) {
                ClassThursdayList.set(itemBean.getCourseSection() - 1, itemBean);
            } else if (itemBean.getWeekDay() == 5) {
                ClassFridayList.set(itemBean.getCourseSection() - 1, itemBean);
            } else if (itemBean.getWeekDay() == 6) {
                ClassSatList.set(itemBean.getCourseSection() - 1, itemBean);
            } else if (itemBean.getWeekDay() == 7) {
                ClassSunList.set(itemBean.getCourseSection() - 1, itemBean);
            }
        }
        KLog.d("填充后长度MondayListsize" + MondayList.size());
        // 初始化内容部分列表
        for (int i = 0; i < 7; i++) {
            // One vertical column per weekday, with i = 0 as Monday.
            LinearLayout layout = new LinearLayout(context);
            // 添加 分割线 和 分割方式
            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_timetable_divider_line_table);
            layout.setDividerDrawable(drawable);
            // Dividers at the beginning, between cells and at the end give nine lines around the
            // eight cells.
            int param = LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END;
            layout.setShowDividers(param);

            layout.setOrientation(LinearLayout.VERTICAL);
            // Every day column gets the same fixed width from DensityUtils.dp2px(100, ...), while
            // its height wraps the eight cells.
            int width = DensityUtils.dp2px(100, getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            layout.setLayoutParams(params);
            KLog.d("横向添加周次" + i);
            for (int j = 0; j < 8; j++) {
                // Cell j of column i shows the bean stored for that weekday at section j + 1. The
                // branches below only choose which day list to read.
                final View item = UIUtils.addItemView(layout, R.layout.layout_class_timetable_item);
                TextView tv_coursename = item.findViewById(R.id.tv_coursename);
                TextView tv_teach = item.findViewById(R.id.tv_teach);
                TextView tv_class_name = item.findViewById(R.id.tv_class_name);
                TextView tv_room_name = item.findViewById(R.id.tv_room_name);
                LinearLayout ll_bg = item.findViewById(R.id.ll_bg);

                if (i == 0) {
                    setShowClassView(ClassMondayList.get(j), tv_coursename, tv_teach, tv_class_name, tv_room_name, ll_bg, j);
                } else if (i == 1) {
                    setShowClassView(ClassTuesdayList.get(j), tv_coursename, tv_teach, tv_class_name, tv_room_name, ll_bg, j);
                } else if (i == 2) {
                    setShowClassView(ClassWednesdayList.get(j), tv_coursename, tv_teach, tv_class_name, tv_room_name, ll_bg, j);
                } else if (i == 3) {
                    setShowClassView(ClassThursdayList.get(j), tv_coursename, tv_teach, tv_class_name, tv_room_name, ll_bg, j);
                } else if (i == 4) {
                    setShowClassView(ClassFridayList.get(j), tv_coursename, tv_teach, tv_class_name, tv_room_name, ll_bg, j);
                } else if (i == 5) {
                    setShowClassView(ClassSatList.get(j), tv_coursename, tv_teach, tv_class_name, tv_room_name, ll_bg, j);
                } else if (i == 6) {
                    setShowClassView(ClassSunList.get(j), tv_coursename, tv_teach, tv_class_name, tv_room_name, ll_bg, j);
                }
                KLog.d("判断添加纵列节次" + j);
            }

            // Columns are added in Monday-to-Sunday order, matching the header titles built above.
            tableLayout.addView(layout);
        }
        invalidate();
    }


    /**
     * 添加课表
     */
    public void addClassTimetable(List<TeacherTableEntity.ListBean> lists) {

        // 将课表 滚动到默认位置
        scroll_layout.fullScroll(ScrollView.FOCUS_UP);
        // Mirrors addClassRoomTimetable step for step, using the TeacherTableEntity day lists and
        // setShowView. Both methods assume eight sections and seven days, so keep them in step
        // when changing the grid shape.
        horizontal_scroll.fullScroll(ScrollView.FOCUS_UP);

        dot.setVisibility(VISIBLE);
        // This check also works as the guard for the header and section rows, which are rebuilt in
        // this same call.
        if (tableLayout.getChildCount() > 0) {
            tableLayout.removeAllViews();
            titleLayout.removeAllViews();
            ll_left_table.removeAllViews();
        }

        final Context context = this.getContext();
        // 初始化左侧节次表
        for (int i = 0; i < 8; i++) {
            final View itemNav = UIUtils.addItemView(ll_left_table, R.layout.layout_query_class_setion_item);
            TextView tv_name = itemNav.findViewById(R.id.tv_name);
            tv_name.setText("第" + senctions[i] + "节");
        }
        // 初始化顶部星期表
        for (int i = 0; i < 7; i++) {
            final View itemTitle = UIUtils.addItemView(titleLayout, R.layout.layout_timetable_class_title_item);
            TextView tv_title = itemTitle.findViewById(R.id.tv_title);
            tv_title.setText(weeks[i]);
        }
        // 初始化周课表目录
        for (int i = 0; i < 8; i++) {
            // Appends eight shared placeholders per call, so MondayList and the others grow by
            // eight each time until cleanClassTableData clears them.
            TeacherTableEntity.ListBean listBean = new TeacherTableEntity.ListBean();
            MondayList.add(listBean);
            TuesdayList.add(listBean);
            WednesdayList.add(listBean);
            ThursdayList.add(listBean);
            FridayList.add(listBean);
            SatList.add(listBean);
            SunList.add(listBean);
        }
        // 获取到size 后进行遍历
        for (int i = 0; i < lists.size(); i++) {
            TeacherTableEntity.ListBean itemBean = lists.get(i);

            // Same slot rule as above: weekDay 1 to 7 selects the list and courseSection - 1 the
            // index, and values outside those ranges are either skipped or make set throw.
            if (itemBean.getWeekDay() == 1) {
                MondayList.set(itemBean.getCourseSection() - 1, itemBean);
            } else if (itemBean.getWeekDay() == 2) {
                TuesdayList.set(itemBean.getCourseSection() - 1, itemBean);
            } else if (itemBean.getWeekDay() == 3) {
                WednesdayList.set(itemBean.getCourseSection() - 1, itemBean);
            } else if (itemBean.getWeekDay() == 4) {
                ThursdayList.set(itemBean.getCourseSection() - 1, itemBean);
            } else if (itemBean.getWeekDay() == 5) {
                FridayList.set(itemBean.getCourseSection() - 1, itemBean);
            } else if (itemBean.getWeekDay() == 6) {
                SatList.set(itemBean.getCourseSection() - 1, itemBean);
            } else if (itemBean.getWeekDay() == 7) {
                SunList.set(itemBean.getCourseSection() - 1, itemBean);
            }
        }
        KLog.d("填充后长度MondayListsize" + MondayList.size());
        // 初始化内容部分列表
        for (int i = 0; i < 7; i++) {
            LinearLayout layout = new LinearLayout(context);
            // 添加 分割线 和 分割方式
            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_timetable_divider_line_table);
            layout.setDividerDrawable(drawable);
            int param = LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END;
            layout.setShowDividers(param);

            layout.setOrientation(LinearLayout.VERTICAL);
            KLog.d("横向添加周次" + i);
            int width = DensityUtils.dp2px(100, getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);

            for (int j = 0; j < 8; j++) {
                final View item = UIUtils.addItemView(layout, R.layout.layout_class_timetable_item);
                TextView tv_coursename = item.findViewById(R.id.tv_coursename);
                TextView tv_teach = item.findViewById(R.id.tv_teach);
                TextView tv_class_name = item.findViewById(R.id.tv_class_name);
                TextView tv_room_name = item.findViewById(R.id.tv_room_name);
                LinearLayout ll_bg = item.findViewById(R.id.ll_bg);

                if (i == 0) {
                    // Row j of column i is filled from the list for weekday i + 1, so an unfilled
                    // slot shows the shared empty placeholder.
                    setShowView(MondayList.get(j), tv_coursename, tv_teach, tv_class_name, tv_room_name, ll_bg, j);
                } else if (i == 1) {
                    setShowView(TuesdayList.get(j), tv_coursename, tv_teach, tv_class_name, tv_room_name, ll_bg, j);
                } else if (i == 2) {
                    setShowView(WednesdayList.get(j), tv_coursename, tv_teach, tv_class_name, tv_room_name, ll_bg, j);
                } else if (i == 3) {
                    setShowView(ThursdayList.get(j), tv_coursename, tv_teach, tv_class_name, tv_room_name, ll_bg, j);
                } else if (i == 4) {
                    setShowView(FridayList.get(j), tv_coursename, tv_teach, tv_class_name, tv_room_name, ll_bg, j);
                } else if (i == 5) {
                    setShowView(SatList.get(j), tv_coursename, tv_teach, tv_class_name, tv_room_name, ll_bg, j);
                } else if (i == 6) {
                    setShowView(SunList.get(j), tv_coursename, tv_teach, tv_class_name, tv_room_name, ll_bg, j);
                }
                KLog.d("判断添加纵列节次" + j);
            }

            // Each finished column is attached only after its eight cells are filled.
            tableLayout.addView(layout);
        }
        invalidate();
    }

    /**
     * Fills one cell from a bean. TextUtils.isEmpty treats null and "" alike, and each empty field
     * makes its TextView INVISIBLE rather than GONE, so the view keeps its layout space and all
     * cells keep the same internal structure. Parameter i is the row index within the column.
     */
    private void setShowView(TeacherTableEntity.ListBean listBean, TextView tv_coursename, TextView tv_teach, TextView tv_class_name, TextView tv_room_name, LinearLayout ll_bg, int i) {

        if (!TextUtils.isEmpty(listBean.getCourseName())) {
            tv_coursename.setText(listBean.getCourseName());
        } else {
            tv_coursename.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(listBean.getTeacherName())) {
            tv_teach.setText(listBean.getTeacherName());
        } else {
            tv_teach.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(listBean.getClassName())) {
            tv_class_name.setText(listBean.getClassName());
        } else {
            tv_class_name.setVisibility(INVISIBLE);
        }


        if (!TextUtils.isEmpty(listBean.getRoomName())) {
            tv_room_name.setText(listBean.getRoomName());
        } else {
            tv_room_name.setVisibility(INVISIBLE);
            // Hidden room views get a run of spaces as text, so a room view sized by its text
            // still measures some width instead of collapsing.
            tv_room_name.setText("            ");
        }

        if (i % 2 == 0) {
            ll_bg.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            ll_bg.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Same cell filling as setShowView, applied to ClassTableEntity beans; only the length of the
     * blank room text differs.
     */
    private void setShowClassView(ClassTableEntity.ListBean listBean, TextView tv_coursename, TextView tv_teach, TextView tv_class_name, TextView tv_room_name, LinearLayout ll_bg, int i) {

        if (!TextUtils.isEmpty(listBean.getCourseName())) {
            tv_coursename.setText(listBean.getCourseName());
        } else {
            tv_coursename.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(listBean.getTeacherName())) {
            tv_teach.setText(listBean.getTeacherName());
        } else {
            tv_teach.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(listBean.getClassName())) {
            tv_class_name.setText(listBean.getClassName());
        } else {
            tv_class_name.setVisibility(INVISIBLE);
        }


        if (!TextUtils.isEmpty(listBean.getRoomName())) {
            tv_room_name.setText(listBean.getRoomName());
        } else {
            tv_room_name.setVisibility(INVISIBLE);
            // Non-empty filler keeps the hidden room view's measured width, as in setShowView.
            tv_room_name.setText("                    ");
        }

        if (i % 2 == 0) {
            ll_bg.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            ll_bg.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * 清空 课程list
     */
    public void cleanClassTableData() {
        // Empties the TeacherTableEntity day lists so the next addClassTimetable starts again from
        // eight placeholders per day. It then removes the built grid and hides the dot. The
        // ClassTableEntity lists are left untouched here; only cleanClassData clears them.
        if (!UIUtils.isListEmpty(MondayList))
            MondayList.clear();
        if (!UIUtils.isListEmpty(TuesdayList))
            TuesdayList.clear();
        if (!UIUtils.isListEmpty(WednesdayList))
            WednesdayList.clear();
        if (!UIUtils.isListEmpty(ThursdayList))
            ThursdayList.clear();
        if (!UIUtils.isListEmpty(FridayList))
            FridayList.clear();
        if (!UIUtils.isListEmpty(SatList))
            SatList.clear();
        if (!UIUtils.isListEmpty(SunList))
            SunList.clear();
        // All three containers are cleared together, on the same condition used by the build
        // methods.
        if (tableLayout.getChildCount() > 0) {
            tableLayout.removeAllViews();
            titleLayout.removeAllViews();
            ll_left_table.removeAllViews();
        }
        dot.setVisibility(INVISIBLE);
    }


    /**
     * 清空 课程list
     */
    public void cleanClassData() {
        // Counterpart of cleanClassTableData for the ClassTableEntity day lists used by
        // addClassRoomTimetable. It also removes the grid and hides the dot.
        if (!UIUtils.isListEmpty(ClassMondayList))
            ClassMondayList.clear();
        if (!UIUtils.isListEmpty(ClassTuesdayList))
            ClassTuesdayList.clear();
        if (!UIUtils.isListEmpty(ClassWednesdayList))
            ClassWednesdayList.clear();
        if (!UIUtils.isListEmpty(ClassThursdayList))
            ClassThursdayList.clear();
        if (!UIUtils.isListEmpty(ClassFridayList))
            ClassFridayList.clear();
        if (!UIUtils.isListEmpty(ClassSatList))
            ClassSatList.clear();
        if (!UIUtils.isListEmpty(ClassSunList))
            ClassSunList.clear();
        // Clearing the views here also clears a grid built by the other build method, since both
        // share these containers.
        if (tableLayout.getChildCount() > 0) {
            tableLayout.removeAllViews();
            titleLayout.removeAllViews();
            ll_left_table.removeAllViews();
        }

        dot.setVisibility(INVISIBLE);
    }


}
