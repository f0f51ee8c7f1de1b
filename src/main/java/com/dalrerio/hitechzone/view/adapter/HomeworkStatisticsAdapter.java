/*
 * Feeds one vlayout DelegateAdapter section of homework statistics: either a single header row
 * (type 1) with a class spinner and the search time, or one row per subject (type 2) with counts,
 * a pie chart and a hand-built legend. The type is fixed at construction and returned for every
 * position. The isUpdateClass flag ties the setters to binding: the class setters set it so the
 * next bind rebuilds the spinner, while setSearchTime clears it so only the time text changes and
 * the spinner keeps its state. Choosing a class reports its index, GID and entity to
 * OnSelectedClassListener.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.ClassEntity;
import com.dalrerio.hitechzone.model.HomeworkStatisticsEntity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

public class HomeworkStatisticsAdapter extends DelegateAdapter.Adapter<HomeworkStatisticsAdapter.HomeworkStatisticsViewHolder> {

    private OnSelectedClassListener onSelectedClassListener;
    /**
     * The header setters force this to 1, setHomeworkStatisticsList sets the list size and
     * clearData sets 0.
     */
    private int viewCount;
    private int viewType;

    private List<ClassEntity> classList;
    private int selectedClassIndex;
    private List<HomeworkStatisticsEntity> statisticsList;
    private LayoutHelper layoutHelper;
    private String searchTime;
    /**
     * When true, the next header bind replaces the spinner's adapter and selection; it starts true
     * so the first bind fills the spinner.
     */
    private boolean isUpdateClass = true;

    public HomeworkStatisticsAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public HomeworkStatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_statistics_class_item, parent, false);
        }else if (viewType == 2){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_statistics_data_item, parent, false);
        }
        if (view != null)
            return new HomeworkStatisticsViewHolder(view,viewType);
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeworkStatisticsViewHolder holder, int position) {
        // The header has a single row, so its bind ignores position.
        if (viewType == 1) {
            setClassDataAndTimeInfo(holder);
        }else if (viewType == 2){
            setStatisticsInfo(holder,position);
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

    public void setOnSelectedClassListener(OnSelectedClassListener onSelectedClassListener){
        this.onSelectedClassListener = onSelectedClassListener;
    }

    public void setHomeworkStatisticsList(List<HomeworkStatisticsEntity> statisticsList){
        // The first call stores the caller's list itself, not a copy; later calls with another list
        // clear that same list and refill it, so the caller's original list is modified too.
        if (this.statisticsList == null || this.statisticsList == statisticsList)
            this.statisticsList = statisticsList;
        else {
            if (!this.statisticsList.isEmpty())
                this.statisticsList.clear();
            this.statisticsList.addAll(statisticsList);
        }
        // Taken from the argument's size, which after the copy branch equals the stored list's
        // size.
        this.viewCount = statisticsList.size();
        notifyDataSetChanged();
    }

    public void clearData() {
        // Does nothing when the count is already 0; otherwise it also empties the stored list,
        // which may be the caller's own list from the first setHomeworkStatisticsList call.
        if (this.viewCount > 0){
            this.viewCount = 0;
            if (this.statisticsList != null && !this.statisticsList.isEmpty()){
                this.statisticsList.clear();
            }
            notifyDataSetChanged();
        }
    }

    public void setClassData(List<ClassEntity> classList,int selectedClassIndex){
        this.classList = classList;
        this.selectedClassIndex = selectedClassIndex;
        this.isUpdateClass = true;
        this.viewCount = 1;
        notifyDataSetChanged();
    }

    /**
     * Clears isUpdateClass so the rebind only rewrites the time text and leaves the spinner's
     * adapter and selection as the user last set them.
     */
    public void setSearchTime(String searchTime){
        this.searchTime = searchTime;
        this.isUpdateClass = false;
        notifyDataSetChanged();
    }

    public void setClassAndTimeData(List<ClassEntity> classList,int selectedClassIndex,String searchTime) {
        this.classList = classList;
        this.selectedClassIndex = selectedClassIndex;
        this.viewCount = 1;
        this.searchTime = searchTime;
        this.isUpdateClass = true;
        notifyDataSetChanged();
    }

    private void setClassDataAndTimeInfo(HomeworkStatisticsViewHolder holder) {
        final ClassSpinnerAdapter classAdapter;
        // A null classList skips the spinner entirely; the flag is left as it is, so any rebind
        // before setSearchTime rebuilds the spinner again.
        if (classList != null && isUpdateClass) {
            classAdapter = new ClassSpinnerAdapter(holder.itemView.getContext(), classList);
            holder.spinner.setAdapter(classAdapter);
            holder.spinner.setSelectedIndex(selectedClassIndex);
            // With one class there is nothing to choose, so the spinner's compound drawables are
            // cleared.
            if (classList.size() == 1)
                holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            // The selection listener is attached only if one was registered before this bind;
            // registering later has no effect until the spinner is rebuilt.
            if (onSelectedClassListener != null) {
                holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                        // Storing the index and setting the flag make a later rebind restore this
                        // choice instead of the older selectedClassIndex.
                        isUpdateClass = true;
                        selectedClassIndex = holder.spinner.getSelectedIndex();
                        KLog.i("selectedClassIndex:" + selectedClassIndex);
                        ClassEntity itemEntity = classAdapter.getItemEntity(holder.spinner.getSelectedIndex());
                        onSelectedClassListener.onSelectedClass(holder.spinner.getSelectedIndex(),itemEntity.getGID(),itemEntity);
                    }
                });
            }
        }
        // searchTime is not checked, so before any time is set the text ends in "null".
        holder.tvSearchTime.setText("时间:" + searchTime);
    }

    private void setStatisticsInfo(HomeworkStatisticsViewHolder holder, int position) {
        if (statisticsList == null || statisticsList.isEmpty())
            return;

        // position indexes statisticsList directly, so viewCount must not exceed the list's size.
        HomeworkStatisticsEntity statisticsEntity = statisticsList.get(position);
        holder.tvSubjectName.setText(statisticsEntity.getName() + ":");
        holder.tvHomeworkCount.setText(statisticsEntity.getTotal() + "条");
        holder.tvPublishCount.setText("发布量：" + statisticsEntity.getTotal() + "条");
        holder.tvTimes.setText("平均时长：" + statisticsEntity.getAvgTime() + "分钟");
        holder.tvReadCount.setText("阅读量：" + statisticsEntity.getViewTotal());

        // Setting the data and animating the Y axis over 500 ms redraws the chart on every bind.
        holder.pieChart.setData(statisticsEntity.getPieData());
        holder.pieChart.animateY(500);

        // Old legend rows are removed before the early returns, so a subject with no pie data
        // shows an empty legend rather than a recycled one.
        if (holder.layoutLegends.getChildCount() > 0)
            holder.layoutLegends.removeAllViews();

        try {
            if (statisticsEntity.getPieData() == null || statisticsEntity.getPieData().getDataSet() == null)
                return;

            // Assumes the data set is a PieDataSet; any other type throws ClassCastException,
            // which the catch below swallows.
            List<PieEntry> values = ((PieDataSet) statisticsEntity.getPieData().getDataSet()).getValues();
            Context context = holder.itemView.getContext();
            if (values == null || values.isEmpty())
                return;

            for (PieEntry entity : values) {
                View itemView = View.inflate(context,R.layout.layout_homework_statistics_chart_legend_item,null);
                View chartTag = itemView.findViewById(R.id.chart_tag);
                TextView tvLegendInfo = itemView.findViewById(R.id.chart_legend_info);

                Drawable background = chartTag.getBackground();
                // Reuses the layout's ShapeDrawable background when there is one; otherwise it
                // creates an oval so the colour can be set on its paint.
                if (!(background instanceof ShapeDrawable)){
                    OvalShape shape = new OvalShape();
                    background = new ShapeDrawable(shape);
                }
                // Each entry's data object carries its slice colour as an Integer; any other type
                // fails to unbox with ClassCastException, which ends the legend at that entry.
                int color = (int) entity.getData();
                ((ShapeDrawable) background).getPaint().setColor(color);
                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16)
                    chartTag.setBackground(background);
                else
                    chartTag.setBackgroundDrawable(background);
                tvLegendInfo.setText(entity.getLabel());
                holder.layoutLegends.addView(itemView);
            }
        } catch (Exception ignored) { }
    }

    @Override
    public void onViewRecycled(@NonNull HomeworkStatisticsViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public static final class HomeworkStatisticsViewHolder extends RecyclerView.ViewHolder {

        TextView tvSearchTime;
        MaterialSpinner spinner;

        TextView tvSubjectName, tvHomeworkCount, tvPublishCount, tvTimes, tvReadCount;
        PieChart pieChart;
        LinearLayout layoutLegends;

        public HomeworkStatisticsViewHolder(View itemView, int viewType) {
            super(itemView);
            // The spinner's gravity, background and text colour are set once, when the holder is
            // created, not on each bind.
            if (viewType == 1) {
                tvSearchTime = itemView.findViewById(R.id.tv_search_time);
                spinner = itemView.findViewById(R.id.spinner_class);
                spinner.setGravity(Gravity.CENTER);
                spinner.setBackgroundResource(R.drawable.bg_spinner);
                spinner.setTextColor(itemView.getContext().getResources().getColor(R.color.colorText));
            } else if (viewType == 2) {
                tvSubjectName = itemView.findViewById(R.id.subject_name);
                tvHomeworkCount = itemView.findViewById(R.id.homework_count);
                tvPublishCount = itemView.findViewById(R.id.homework_publish_count);
                tvTimes = itemView.findViewById(R.id.homework_time_cost);
                tvReadCount = itemView.findViewById(R.id.homework_read_count);

                pieChart = itemView.findViewById(R.id.pie_chart);
                layoutLegends = itemView.findViewById(R.id.layout_legends);

                // The hole covers 75 percent of the radius and the chart starts at 90 degrees with
                // rotation and tap highlighting off; the built-in legend and entry labels are off
                // because layoutLegends shows the legend instead.
                pieChart.setHoleRadius(75);
                pieChart.setDrawCenterText(false);
                pieChart.setDrawHoleEnabled(true);
                pieChart.setRotationAngle(90);
                pieChart.setRotationEnabled(false);
                pieChart.setUsePercentValues(false);
                pieChart.setDescription(null);
                pieChart.setDrawEntryLabels(false);
                pieChart.getLegend().setEnabled(false);
                pieChart.setHighlightPerTapEnabled(false);
            }
        }
    }


    /**
     * index is the spinner position, groupId is the class's GID and object is the ClassEntity
     * itself.
     */
    public interface OnSelectedClassListener{
        void onSelectedClass(int index,long groupId,Object object);
    }

}
