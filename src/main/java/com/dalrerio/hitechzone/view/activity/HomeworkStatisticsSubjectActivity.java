/*
 * Shows the statistics of one subject: its name, the search month, a trend icon chosen by the
 * compare value, four counts, a pie chart with its own legend rows, and a line chart labelled per
 * point. initViewData sets up both charts and the refresh listener, passes the intent to the
 * presenter, then calls autoRefresh so the presenter loads the subject analysis.
 * setHomeworkSubjectInfo and setRefreshFinish are the entry points through which loaded data and
 * refresh completion come back. Chart data is applied over the axis settings made once in
 * initView, so initView has to run before any data is set.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.HomeworkStatisticsEntity;
import com.dalrerio.hitechzone.presenter.HomeworkStatisticsSubjectPresenter;
import com.dalrerio.hitechzone.util.TextViewUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.htt.framelibrary.log.KLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目作业统计详情Activity
 */
public class HomeworkStatisticsSubjectActivity extends BaseActivity<HomeworkStatisticsSubjectPresenter> {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_subject_name)
    TextView tvSubjectName;
    @BindView(R.id.iv_subject_analysis_state)
    ImageView ivSubjectAnalysisState;
    @BindView(R.id.tv_search_time)
    TextView tvSearchTime;
    @BindView(R.id.tv_homework_publish_count)
    TextView tvHomeworkCount;
    @BindView(R.id.tv_homework_read_count)
    TextView tvHomeworkReadCount;
    @BindView(R.id.tv_homework_unread_count)
    TextView tvHomeworkUnReadCount;
    @BindView(R.id.tv_homework_time_cost)
    TextView tvHomeworkTimeCost;
    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.layout_legends)
    LinearLayout layoutLegends;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_statistics_subject;
    }

    @Override
    public void initViewData(Intent savedInstanceState, Bundle bundle) {
        titleBar.setTitleText("作业统计");
        initView();
        // The presenter reads its inputs from the intent before autoRefresh triggers the first
        // request that uses them.
        persenter.handleIntent(savedInstanceState);
        refreshLayout.autoRefresh();
    }

    @Override
    public HomeworkStatisticsSubjectPresenter newPresenter() {
        return new HomeworkStatisticsSubjectPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * A null entity changes nothing, so views keep whatever they showed before. Either chart is
     * updated only when the matching data is non-null.
     */
    public void setHomeworkSubjectInfo(HomeworkStatisticsEntity subjectData, String searchTime) {
        if (subjectData != null) {
            tvSubjectName.setText(subjectData.getName());
            tvSearchTime.setText(searchTime);
            // Compare values 1, 2 and 3 each pick an icon. Any other value leaves the previous
            // image in place.
            switch (subjectData.getCompare()) {
                case 1:
                    ivSubjectAnalysisState.setImageResource(R.mipmap.ic_right);
                    break;
                case 2:
                    ivSubjectAnalysisState.setImageResource(R.mipmap.ic_up);
                    break;
                case 3:
                    ivSubjectAnalysisState.setImageResource(R.mipmap.ic_down);
                    break;
            }
            // 数据
            String formatStringDemo = "作业总量: ";
            // Each call passes the full line and, separately, the number text with a colour, so
            // that number can be styled within the line. For a total of 12, the texts passed are
            // "作业总量: 12" and "12".
            TextViewUtil.setTextViewFormatString(tvHomeworkCount, formatStringDemo + subjectData.getTotal(), String.valueOf(subjectData.getTotal()), 0xffff8400, 1f, null);
            formatStringDemo = "阅读量: ";
            TextViewUtil.setTextViewFormatString(tvHomeworkReadCount, formatStringDemo + subjectData.getRead(), String.valueOf(subjectData.getRead()), 0xffff8400, 1f, null);
            formatStringDemo = "未读量: ";
            TextViewUtil.setTextViewFormatString(tvHomeworkUnReadCount, formatStringDemo + subjectData.getUnread(), String.valueOf(subjectData.getUnread()), 0xffff8400, 1f, null);
            formatStringDemo = "平均时长: ";
            // The duration is passed with its unit, so for a duration of 30 the styled part is
            // "30分钟", not just "30".
            TextViewUtil.setTextViewFormatString(tvHomeworkTimeCost, formatStringDemo + subjectData.getDuration() + "分钟", subjectData.getDuration() + "分钟", 0xffff8400, 1f, null);

            // 饼图
            if (subjectData.getPieData() != null) {
                setPieChartData(subjectData);
            }
            // 折线图
            if (subjectData.getLineData() != null){
                setLineChartData(subjectData);
            }
        }
    }

    private void initView() {
        // Only pull-to-refresh is used. Each refresh asks the presenter for the subject analysis
        // again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                persenter.getHomeworkSubjectAnalysis();
            }
        });
        // 饼图的配置
        pieChart.setHoleRadius(75f); // 内圆半径
        // The pie is set up as a ring with no centre text, entry labels, built-in legend, rotation
        // or tap highlight. The legend is drawn instead by setPieChartData into layoutLegends.
        pieChart.setDrawCenterText(false); // 是否在饼状图中央显示文字
        pieChart.setDrawHoleEnabled(true); // 是否显示饼图中间的圆洞
        pieChart.setRotationAngle(90); // 初始的旋转角度
        pieChart.setRotationEnabled(false); // 是否可以旋转
        pieChart.setUsePercentValues(false); // 设置百分比
        pieChart.setDescription(null);// 设置pieChart图表右下角的文字描述
        pieChart.setDrawEntryLabels(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);// 点击时是否高亮
        pieChart.setNoDataText("");
        lineChart.setNoDataText("");

        // 折线图
        // 是否显示图例
        lineChart.getLegend().setEnabled(false);

        //是否显示矩阵描述
        lineChart.getDescription().setEnabled(false);
        //是否支持缩放
        lineChart.setScaleEnabled(false);
        lineChart.setExtraLeftOffset(12);

        XAxis xAxis = lineChart.getXAxis();
        // The X axis is labelled from the bottom edge with grid lines. Its maximum is not fixed
        // here, because setLineChartData sets it from the number of points.
        xAxis.setEnabled(true);
        //是否显示X轴线
        xAxis.setDrawAxisLine(true);
        //是否显示X轴上的网格线
        xAxis.setDrawGridLines(true);
        //设置是否显示X的标签值
        xAxis.setDrawLabels(true);
        //设置X轴显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴的最小处
        xAxis.setAxisMinimum(0);
        //设置左右边界
        xAxis.setSpaceMin(1);
        // The X axis minimum is fixed at 0, so the first point, at x = 0, sits on the left edge of
        // the range.
        xAxis.setSpaceMax(1);

        // X轴标签旋转-30度
        xAxis.setLabelRotationAngle(-30);

        //隐藏右边的Y轴
        lineChart.getAxisRight().setEnabled(false);

        YAxis yAxis = lineChart.getAxisLeft();
        // 是否显示Y轴
        yAxis.setEnabled(true);
        //是否显示Y轴线
        yAxis.setDrawAxisLine(true);
        //是否显示Y轴上的网格线
        yAxis.setDrawGridLines(true);

        // The Y axis always starts at 0, even when every value is far above zero. Only the left Y
        // axis is shown.
        yAxis.setAxisMinimum(0f);
        //设置是否显示Y的标签值
        yAxis.setDrawLabels(true);
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    /**
     * The null check is repeated here, so the method is safe to call without the caller's own
     * check.
     */
    private void setPieChartData(HomeworkStatisticsEntity subjectData) {
        if (subjectData != null && subjectData.getPieData() != null) {
            pieChart.setData(subjectData.getPieData());
            // Animates the slices along Y over 500 ms.
            pieChart.animateY(500);

            // 设置图例的展示方式
            if (layoutLegends.getChildCount() > 0) {
                // Old legend rows are removed first. Without this, each refresh would add another
                // set of rows.
                layoutLegends.removeAllViews();
            }
            // If any exception happens while building the legend, it is dropped silently. Rows
            // added before the failure stay, and the rest are skipped.
            try {
                if (subjectData.getPieData() != null
                        && subjectData.getPieData().getDataSet() != null) {
                    // Assumes the pie's data set is a PieDataSet, so that its entry list can be
                    // read.
                    List<PieEntry> pieEntries = ((PieDataSet) subjectData.getPieData().getDataSet()).getValues();
                    if (pieEntries != null && pieEntries.isEmpty() == false) {
                        for (PieEntry pieEntry : pieEntries) {
                            // Each slice gets one inflated row. This row has a coloured dot and
                            // the slice's label.
                            View view = View.inflate(this, R.layout.layout_homework_statistics_chart_legend_item, null);
                            View chartTag = view.findViewById(R.id.chart_tag);
                            TextView legendInfoTv = (TextView) view.findViewById(R.id.chart_legend_info);
                            Drawable chartTagBg = chartTag.getBackground();
                            // If the row's background is not a ShapeDrawable, a new oval is put in
                            // its place, so the cast to ShapeDrawable below always succeeds.
                            if (chartTagBg instanceof ShapeDrawable == false) {
                                OvalShape ovalShape = new OvalShape();
                                chartTagBg = new ShapeDrawable(ovalShape);
                            }
                            // Each slice must carry its colour as an Integer in its data field. A
                            // missing or different value throws here, and that ends the legend
                            // loop through the catch above.
                            int color = (int) pieEntry.getData();
                            ((ShapeDrawable) chartTagBg).getPaint().setColor(color);
                            // setBackground exists only from API 16, so older devices use
                            // setBackgroundDrawable instead.
                            if (Build.VERSION.SDK_INT >= 16) {
                                chartTag.setBackground(chartTagBg);
                            } else {
                                chartTag.setBackgroundDrawable(chartTagBg);
                            }

                            legendInfoTv.setText(pieEntry.getLabel());

                            layoutLegends.addView(view);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    private void setLineChartData(HomeworkStatisticsEntity subjectData) {
        if (subjectData != null && subjectData.getLineData() != null) {
            LineData lineData = subjectData.getLineData();
            // Only the first data set is read. A LineData with no data sets would throw on get(0).
            ILineDataSet iLineDataSet = lineData.getDataSets().get(0);
            if (iLineDataSet != null) {
                XAxis xAxis = lineChart.getXAxis();

                // The axis maximum and label count depend on the number of points. With 1 point
                // the maximum is 0. With 2 points it is 2. With 7 points the default case gives 7
                // − 0.5 = 6.5, and the label count becomes 7 − 1 = 6. Counts of 2 or fewer get one
                // label per point.
                switch (iLineDataSet.getEntryCount()){
                    case 1:
                        xAxis.setAxisMaximum(0);
                        break;
                    case 2:
                        xAxis.setAxisMaximum(2);
                        break;
                    default:
                        //设置X轴的最大值
                        xAxis.setAxisMaximum(iLineDataSet.getEntryCount() - 0.5f);
                        break;
                }

                // 当有2个值的时候让他展示2个
                xAxis.setLabelCount(iLineDataSet.getEntryCount() <= 2 ? iLineDataSet.getEntryCount() : iLineDataSet.getEntryCount() - 1);

                // X轴按下标显示每个点附带的标签
                int dataCount = iLineDataSet.getEntryCount();
                // Labels are stored by point index, and each entry's data must be a String. Any
                // other type throws a ClassCastException here, and nothing catches it in this
                // method.
                final String[] xLabel = new String[dataCount];
                for (int i = 0; i < dataCount; i++) {
                    String label = (String) iLineDataSet.getEntryForIndex(i).getData();
                    KLog.i("label:" + label);
                    xLabel[i] = label;
                }

                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // An axis value is turned into a label by cutting it down to an int index.
                        // For example, 3.0 gives xLabel[3] and 6.5 gives xLabel[6]. Values below 0
                        // or at or beyond the label count give an empty string.
                        if (value >= 0 && value < xLabel.length) {
                            return xLabel[(int) value];
                        }
                        return "";
                    }
                });
            }

            // The chart is given a new LineData holding only the first data set, so any further
            // data sets in the entity are not drawn.
            lineChart.setData(new LineData(iLineDataSet));
            lineChart.animateX(500);
        }
    }

    /**
     * Builds a four-slice pie and a seven-point line from fixed arrays, then draws them directly.
     * The legend rows are built the same way as in setPieChartData, and the same axis rules are
     * used as in setLineChartData.
     */
    private void loadTestData() {
        HomeworkStatisticsEntity subjectData = new HomeworkStatisticsEntity();
        List<PieEntry> pieEntries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        int[] tmp = {
                0xffff8400,
                0xffe900ff,
                0xff00de12,
                0xff00afff,
        };
        String[] labels = {
                "探究型 4 (40%)",
                "创造型 3 (30%)",
                "练习型 2 (20%)",
                "拓展型 1 (10%)",
        };
        float[] values = {
                5,
                3,
                2,
                1,
        };

        for (int i = 0; i < 4; i++) {
            // Each slice stores its colour as its data, which is what the legend loop below casts
            // back to int.
            pieEntries.add(new PieEntry(values[i], labels[i], tmp[i]));
            colors.add(tmp[i]);
        }

        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setSliceSpace(0);
        dataSet.setColors(colors);
        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);
        subjectData.setPieData(pieData);
        pieChart.setData(subjectData.getPieData());
        pieChart.animateY(500);

        // 设置图例的展示方式
        if (layoutLegends.getChildCount() > 0) {
            layoutLegends.removeAllViews();
        }
        try {
            if (subjectData.getPieData() != null
                    && subjectData.getPieData().getDataSet() != null) {
                List<PieEntry> pieEntries1 = ((PieDataSet) subjectData.getPieData().getDataSet()).getValues();
                if (pieEntries1 != null && pieEntries1.isEmpty() == false) {
                    for (PieEntry pieEntry : pieEntries1) {
                        View view = View.inflate(this, R.layout.layout_homework_statistics_chart_legend_item, null);
                        View chartTag = view.findViewById(R.id.chart_tag);
                        TextView legendInfoTv = (TextView) view.findViewById(R.id.chart_legend_info);
                        Drawable chartTagBg = chartTag.getBackground();
                        if (chartTagBg instanceof ShapeDrawable == false) {
                            OvalShape ovalShape = new OvalShape();
                            chartTagBg = new ShapeDrawable(ovalShape);
                        }
                        int color = (int) pieEntry.getData();
                        ((ShapeDrawable) chartTagBg).getPaint().setColor(color);
                        if (Build.VERSION.SDK_INT >= 16) {
                            chartTag.setBackground(chartTagBg);
                        } else {
                            chartTag.setBackgroundDrawable(chartTagBg);
                        }

                        legendInfoTv.setText(pieEntry.getLabel());

                        layoutLegends.addView(view);
                    }
                }
            }
        } catch (Exception e) {

        }

        // 折线图
        int dataObject[][] = {
                {0, 40},
                {1, 60},
                {2, 50},
                {3, 65},
                {4, 90},
                {5, 75},
                {6, 82},
        };
        ArrayList<Entry> yvalues = new ArrayList<Entry>(5);

        //添加数据
        int length = dataObject.length;
        for (int i = 0; i < length; i++) {
            Entry entry = new Entry(dataObject[i][0], dataObject[i][1]);
            yvalues.add(entry);
        }

        XAxis xAxis = lineChart.getXAxis();

        // With the 7 points above, the default case sets the axis maximum to 6.5, and the line
        // after it sets 6 labels.
        switch (yvalues.size()){
            case 1:
                xAxis.setAxisMaximum(0);
                break;
            case 2:
                xAxis.setAxisMaximum(2);
                break;
            default:
                //设置X轴的最大值
                xAxis.setAxisMaximum(yvalues.size() - 0.5f);
                break;
        }
        // 当有2个值的时候让他展示2个
        xAxis.setLabelCount(yvalues.size() <= 2 ? yvalues.size() : yvalues.size() - 1);

        // Values drawn on the line are turned off, and the area under the line is filled. The line
        // and its circles use the same colour.
        LineDataSet set = new LineDataSet(yvalues, "");
        set.setDrawValues(false);
        set.setColor(0xff00a9f2);
        set.setCircleColor(0xff00a9f2);
        set.setDrawFilled(true);

        lineChart.setData(new LineData(set));

        lineChart.animateX(500);
    }
}
