/*
 * Supplies one vlayout DelegateAdapter section of the user points page, and each instance renders
 * one kind of row set by viewType: 1 is a pie chart of point statistics with a hand-built legend,
 * 2 is a month selector row, and 3 is a list of point records. The row count lives separately in
 * viewCount. The first constructor fixes a count for chart or header sections, while the record
 * constructor and the record setters keep the count equal to the record list size. Each data
 * setter stores its statistics, date or records and calls notifyDataSetChanged, after which
 * onBindViewHolder dispatches on viewType to the matching fill method.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.UserPointsRecordEntity;
import com.dalrerio.hitechzone.model.UserPointsStatisticsEntity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Name: UserPointsDetailAdapter
 * @Description: 用户积分详情页适配器
 */

public class UserPointsDetailAdapter extends DelegateAdapter.Adapter<UserPointsDetailAdapter.UserPointsDetailViewHolder> {

    /**
     * Returned for every position by getItemViewType and fixed at construction.
     */
    private int viewType;
    /**
     * Returned as the item count; for record sections it is reset from recordList after each
     * change.
     */
    private int viewCount;
    /**
     * Handed to DelegateAdapter through onCreateLayoutHelper to place this section in the page.
     */
    private LayoutHelper layoutHelper;
    private List<UserPointsRecordEntity> recordList;  //用户积分流水记录列表
    private List<UserPointsStatisticsEntity> userPointsList = null; //用户积分统计数据
    private String date; //搜素的积分记录时间
    private View.OnClickListener onClickTimeSelectListener; //选择日期点击事件

    public UserPointsDetailAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Builds a record section with a linear layout. The given list is kept and later changed in
     * place by the setters, and a null list leaves viewCount at 0.
     */
    public UserPointsDetailAdapter(List<UserPointsRecordEntity> recordList) {
        this.viewType = 3;
        this.layoutHelper = new LinearLayoutHelper();
        this.recordList = recordList;
        if (recordList != null) {
            this.viewCount = recordList.size();
        }
    }

    public void setOnClickTimeSelectListener(View.OnClickListener onClickTimeSelectListener) {
        this.onClickTimeSelectListener = onClickTimeSelectListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public UserPointsDetailAdapter.UserPointsDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserPointsDetailViewHolder holder = null;
        View view;
        // viewType comes from getItemViewType, i.e. the field, so each instance inflates only one
        // of these layouts.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_points_detail_chart, parent, false);
            holder = new UserPointsDetailViewHolder(view, viewType);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_points_detail_group_item, parent, false);
            holder = new UserPointsDetailViewHolder(view, viewType);
        } else if (viewType == 3){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_points_exchange_record_item, parent, false);
            holder = new UserPointsDetailViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull UserPointsDetailAdapter.UserPointsDetailViewHolder holder, int position) {

       // Chart and date rows ignore position, so if viewCount is above 1 each of those rows shows
       // the same content.
       if (viewType == 3) {
            setUserPointsRecordInfo(holder, position);
        } else if (viewType == 2) {
            setUserPointsDate(holder);
        } else if (viewType == 1) {
            setUserPointsStatisticsInfo(holder);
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

    public static final class UserPointsDetailViewHolder extends RecyclerView.ViewHolder {

        //积分统计视图
        PieChart pieChart;
        LinearLayout layoutLegend;

        //积分流水视图
        TextView tvName, tvTime, tvCoastValue;

        //查询日期视图
        LinearLayout layoutSearchMonth;
        TextView tvMonth;

        public UserPointsDetailViewHolder(View view, int viewType) {
            super(view);

            // The chart is configured once per holder. The hole is drawn, and rotation and tap
            // highlighting are turned off. The built-in legend, entry labels and description are
            // hidden because the legend is drawn into layoutLegend instead.
            if (viewType == 1) {
                pieChart = view.findViewById(R.id.pie_chart);
                //不显示图例说明
                pieChart.setHoleRadius(70);  //半径
                pieChart.setDrawCenterText(false);  //饼状图中间可以添加文字
                pieChart.setDrawHoleEnabled(true);  //是否绘制饼状图中间的圆
                pieChart.setRotationAngle(90); // 初始旋转角度
                pieChart.setRotationEnabled(false); // 禁止手动旋转
                pieChart.setUsePercentValues(false);  //不显示成百分比
                pieChart.setDescription(null);
                pieChart.setDrawEntryLabels(false); //是否显示标签字
                pieChart.getLegend().setEnabled(false);
                pieChart.setHighlightPerTapEnabled(false); //禁用点选高亮显示
                layoutLegend = view.findViewById(R.id.layout_legend);
            } else if (viewType == 2) {
                //查询日期
                layoutSearchMonth = view.findViewById(R.id.layout_search_month);
                tvMonth = view.findViewById(R.id.tv_month);
            } else if (viewType == 3) {
                tvName = view.findViewById(R.id.tv_name);
                tvTime = view.findViewById(R.id.tv_time);
                tvCoastValue = view.findViewById(R.id.tv_coast_points);
                // The score colour is set once when the holder is created, not on each bind.
                tvCoastValue.setTextColor(Color.parseColor("#ff8100"));
            }
        }
    }

    /**
     * 设置用户积分流水记录
     * @param recordList
     */
    public void setUserPointsRecordList(List<UserPointsRecordEntity> recordList) {
        // A non-empty list replaces the records. A null or empty one clears them and sets the
        // count to 0, so the section shows no rows.
        if (recordList != null && !recordList.isEmpty()) {
            if (!this.recordList.isEmpty()) {
                this.recordList.clear();
            }
            this.recordList.addAll(recordList);
            viewCount = this.recordList.size();
            notifyDataSetChanged();
        } else {
            if (!this.recordList.isEmpty()) {
                this.recordList.clear();
            }
            this.viewCount = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * 添加用户积分流水记录
     * @param recordList
     */
    public void addUserPointsRecordList(List<UserPointsRecordEntity> recordList) {
        // Null or empty pages are ignored; otherwise records are appended and the count follows
        // the new list size.
        if (recordList != null && !recordList.isEmpty()) {

            this.recordList.addAll(recordList);
            viewCount = this.recordList.size();
            notifyDataSetChanged();

        }
    }

    /**
     * 设置积分查询日期
     * @param date 日期
     */
    public void setUserPointsSearchDate(String date) {
        // Only the month row reads this value; a null or empty date leaves its label unchanged on
        // bind.
        this.date = date;
        notifyDataSetChanged();
    }

    /**
     * 设置用户积分统计数据
     * @param list
     */
    public void setUserPointsStatisticsData(List<UserPointsStatisticsEntity> list) {
        // Null or empty input keeps the previous statistics, so the chart is not cleared. The list
        // is stored by reference.
        if (list != null && !list.isEmpty()) {
            userPointsList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置积分流水记录视图
     *
     * @param holder
     * @param position
     */
    private void setUserPointsRecordInfo(UserPointsDetailViewHolder holder, int position) {
        if (recordList != null) {
            UserPointsRecordEntity info = recordList.get(position);
            holder.tvName.setText(info.getSCOREDESC());
            holder.tvTime.setText(info.getCREATETIME());
            // State 1 marks points gained and gets "+", and any other state gets "-". For example,
            // state 1 with score 20 shows "+20".
            holder.tvCoastValue.setText((info.getSTATE() == 1 ? "+" : "-") + info.getSCORE());
        }
    }

    /**
     * 设置用户积分统计视图
     * @param holder
     */
    private void setUserPointsStatisticsInfo(UserPointsDetailViewHolder holder) {
        // Nothing is drawn on the chart until statistics have been set.
        if (userPointsList != null && !userPointsList.isEmpty()) {
            KLog.i("设置统计图数据...");
            setPieData(holder, userPointsList);
        }
    }

    /**
     * 设置用户积分检索日期
     * @param holder
     */
    private void setUserPointsDate(UserPointsDetailViewHolder holder) {
        //设置查询日历点击事件
        holder.layoutSearchMonth.setOnClickListener(onClickTimeSelectListener);
        if (!TextUtils.isEmpty(date)) {
            // The stored date is compared with the current month in yyyy-MM form. A match shows
            // the this-month label and any other string is shown as given, so the date must use
            // the same pattern to be recognised.
            CharSequence sysDate = DateFormat.format("yyyy-MM", System.currentTimeMillis());
            if (sysDate.toString().equals(date)) {
                holder.tvMonth.setText("本月");
            } else {
                holder.tvMonth.setText(date);
            }
        }
    }

    /**
     * 设置统计饼状图
     * @param holder
     * @param list
     */
    private void setPieData(UserPointsDetailViewHolder holder, List<UserPointsStatisticsEntity> list) {
        //判断图例容器是否有子视图
        if (holder.layoutLegend.getChildCount() > 0) {
            //清空图例容器的子视图
            holder.layoutLegend.removeAllViews();
        }

        // Legend rows are rebuilt on every bind, and the container is emptied first, so repeated
        // binds do not stack duplicate rows.
        Context mContext = holder.itemView.getContext();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<PieEntry> entries = new ArrayList<>();
        UserPointsStatisticsEntity total = null;
        for (UserPointsStatisticsEntity entity : list) {
            // Item 99 is the total: it gets no slice and is kept for the final legend row. If
            // several entries have item 99, the last one wins.
            if (entity.getITEM() != 99) {
                entries.add(new PieEntry(entity.getSCORE(), entity.getITEMDESC()));
                // Fallback colour for items without a case of their own. Each colour is added in
                // the same order as its entry, so setColors pairs colours with slices by index.
                int color = 0xFFe900ff;
                switch (entity.getITEM()) {
                    case 1:
                        color = 0xFF00aeff;
                        break;
                    case 2:
                        color = 0xFFff8400;
                        break;
                    case 4:
                        color = 0xFF00fffb;
                        break;
                    case 5:
                        color = 0xFF00de12;
                        break;
                    case 6:
                        color = 0xFFd3c813;
                        break;
                    case 98:
                        color = 0xFFff4d00;
                        break;

                }
                colors.add(color);
                addPieChartLegend(mContext, holder.layoutLegend, color, entity);
            } else {
                total = entity;
            }
        }

        // The label is empty because the chart's built-in legend is disabled.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f); //设置个饼状图之间的距离
        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);
        // Values are not drawn on the slices; the legend rows show them instead.
        pieData.setDrawValues(false);

        // A 180dp by 1dp divider separates the per-item legend rows from the total row below it.
        View view = new View(mContext);
        view.setBackgroundResource(R.color.colorLine);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(180), SizeUtils.dp2px(1));
        lineParams.topMargin = SizeUtils.dp2px(5);
        lineParams.bottomMargin = SizeUtils.dp2px(2);
        holder.layoutLegend.addView(view, lineParams);

        if (total != null) {
            // White is passed, but addPieChartLegend hides the marker for item 99, so this colour
            // does not show.
            addPieChartLegend(mContext, holder.layoutLegend, Color.WHITE, total);
        }

        holder.pieChart.setData(pieData);
        // Animates the slices along the Y axis over 500 ms each time data is set.
        holder.pieChart.animateY(500);
    }

    /**
     * 添加图例
     * @param mContext
     * @param container
     * @param color
     * @param entity
     */
    private void addPieChartLegend(Context mContext, LinearLayout container, int color, UserPointsStatisticsEntity entity) {
        // Inflated without a parent, so the root layout params from the XML are not applied, and
        // addView uses the container's defaults.
        View view = View.inflate(mContext, R.layout.layout_user_points_chart_legend_item, null);
        View chartTag = view.findViewById(R.id.chart_tag);
        TextView tvLegendName = view.findViewById(R.id.chart_legend_name);
        TextView tvLegendValue = view.findViewById(R.id.chart_legend_value);
        // The total row hides its marker with INVISIBLE rather than GONE, so the marker keeps its
        // space and the text lines up with the item rows.
        if (entity.getITEM() == 99) {
            chartTag.setVisibility(View.INVISIBLE);
            tvLegendName.setText("总计:");
            tvLegendValue.setTextSize(14);
            tvLegendValue.setTextColor(0xFFff8400);
        } else {
            Drawable drawable = chartTag.getBackground();
            // A marker background that is not already a ShapeDrawable is replaced by a new oval
            // one; an existing ShapeDrawable is recoloured in place.
            if (!(drawable instanceof ShapeDrawable)) {
                OvalShape ovalShape = new OvalShape();
                drawable = new ShapeDrawable(ovalShape);
            }
            ((ShapeDrawable) drawable).getPaint().setColor(color);
            // setBackground exists from API 16; older versions use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                chartTag.setBackground(drawable);
            } else {
                chartTag.setBackgroundDrawable(drawable);
            }

            tvLegendName.setText(entity.getITEMDESC());
        }

        // Item 98 scores are shown negated, e.g. a score of 30 is listed as -30, while its slice
        // uses the raw score.
        tvLegendValue.setText(String.valueOf(entity.getITEM() == 98 ? -entity.getSCORE() : entity.getSCORE()));
        container.addView(view);
    }
}
