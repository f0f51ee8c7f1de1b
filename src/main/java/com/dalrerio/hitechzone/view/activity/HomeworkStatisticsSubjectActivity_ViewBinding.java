/*
 * Looks up eleven required views in the homework statistics screen's layout and stores them in the
 * activity's fields: the refresh layout, the summary text views, a state icon, the pie chart with
 * its legend container, and the line chart. Binding happens once, in the constructor. unbind later
 * clears every field and can run only once.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeworkStatisticsSubjectActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbind; unbind nulls it first, so a second unbind call
   * finds it empty and throws.
   */
  private HomeworkStatisticsSubjectActivity target;

  @UiThread
  public HomeworkStatisticsSubjectActivity_ViewBinding(HomeworkStatisticsSubjectActivity target) {
    // Uses the window's decor view as the search root, so each of the eleven ids may sit anywhere
    // in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkStatisticsSubjectActivity_ViewBinding(HomeworkStatisticsSubjectActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the quoted field when the id is
    // missing or the view is not of the given class. A layout edit that removes or retypes one of
    // these views therefore fails at bind time, not at first use.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
    target.ivSubjectAnalysisState = Utils.findRequiredViewAsType(source, R.id.iv_subject_analysis_state, "field 'ivSubjectAnalysisState'", ImageView.class);
    target.tvSearchTime = Utils.findRequiredViewAsType(source, R.id.tv_search_time, "field 'tvSearchTime'", TextView.class);
    target.tvHomeworkCount = Utils.findRequiredViewAsType(source, R.id.tv_homework_publish_count, "field 'tvHomeworkCount'", TextView.class);
    target.tvHomeworkReadCount = Utils.findRequiredViewAsType(source, R.id.tv_homework_read_count, "field 'tvHomeworkReadCount'", TextView.class);
    target.tvHomeworkUnReadCount = Utils.findRequiredViewAsType(source, R.id.tv_homework_unread_count, "field 'tvHomeworkUnReadCount'", TextView.class);
    target.tvHomeworkTimeCost = Utils.findRequiredViewAsType(source, R.id.tv_homework_time_cost, "field 'tvHomeworkTimeCost'", TextView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.layoutLegends = Utils.findRequiredViewAsType(source, R.id.layout_legends, "field 'layoutLegends'", LinearLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkStatisticsSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields gets null, so view access must stop
    // once unbind has run.
    target.refreshLayout = null;
    target.tvSubjectName = null;
    target.ivSubjectAnalysisState = null;
    target.tvSearchTime = null;
    target.tvHomeworkCount = null;
    target.tvHomeworkReadCount = null;
    target.tvHomeworkUnReadCount = null;
    target.tvHomeworkTimeCost = null;
    target.pieChart = null;
    target.layoutLegends = null;
    target.lineChart = null;
  }
}
