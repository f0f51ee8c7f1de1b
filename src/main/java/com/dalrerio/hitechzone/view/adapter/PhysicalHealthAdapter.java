/*
 * Draws one section of a health page for a vlayout DelegateAdapter, chosen by the viewType given
 * at construction: a child picker spinner (1), the latest measured values (2), tagged analysis
 * messages (3), or a line chart of past measurements (4). Every position reports that same
 * viewType, so each instance shows one kind of section and a page stacks several instances. Data
 * comes in through the public setters, which store it in fields and call notifyDataSetChanged. The
 * bind method for the type then reads those fields. In the chart section, the segmented control's
 * listener stores the checked button id and rebinds, and setLineChartData rebuilds the series for
 * that id from dataList, which is kept sorted by survey date.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.PhysicalHealthChartEntity;
import com.dalrerio.hitechzone.model.PhysicalHealthEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.widget.MyLineChart;
import com.dalrerio.hitechzone.view.widget.MyLineChartMarkerView;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhysicalHealthAdapter extends DelegateAdapter.Adapter<PhysicalHealthAdapter.PhysicalHealthViewHolder> {

    /**
     * Set only in the constructors. It picks the layout in onCreateViewHolder and the bind method
     * in onBindViewHolder, and getItemViewType returns it for every position.
     */
    private int viewType;
    /**
     * Item count reported to RecyclerView; the child, measure and analysis setters force it to 1
     * so the section appears even if it was constructed with 0.
     */
    private int viewCount = 0;

    /**
     * Child list shown in the spinner; while it is null or empty, setChildInfo binds nothing.
     */
    private List<ChildEntity> childList;
    private View.OnClickListener onClickViewListener;
    private ChildSpinnerAdapter.OnSelectedChildListener onSelectedChildListener;
    /**
     * Last index picked in the spinner, kept across rebinds so the freshly created spinner adapter
     * can restore the selection.
     */
    private int selectedChildPosition = 0;

    /**
     * Shared by the measure (2) and analysis (3) sections; both setters write this one field.
     */
    private PhysicalHealthEntity recentData;

    /**
     * Allocated only by the two-argument constructor when viewType is 4, so
     * setPhysicalHealthChartData and setLineChartData need an instance built that way.
     */
    private List<PhysicalHealthEntity> dataList;
    private RadioGroup.OnCheckedChangeListener onSelectedChartMenuListener;
    /**
     * Checked button of the segmented control; it decides which values setLineChartData plots, and
     * it starts at btn_1 to match the default title and unit.
     */
    private int selectedMenuId = R.id.btn_1;


    public PhysicalHealthAdapter(int viewType,  int viewCount) {
        this.viewType = viewType;
        this.viewCount = viewCount;

        if (this.viewType == 4) {
            dataList = new ArrayList<>(12);

            // Stores the checked id and rebinds the whole adapter, which makes setLineChartData
            // redraw the chart for the new selection.
            onSelectedChartMenuListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    selectedMenuId = checkedId;
                    notifyDataSetChanged();
                }
            };
        }
    }

    /**
     * The click listener is attached in onCreateViewHolder to the measure-record area of the
     * type-2 layout.
     */
    public PhysicalHealthAdapter(int viewType, int viewCount, View.OnClickListener onClickViewListener) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.onClickViewListener = onClickViewListener;
    }

    /**
     * The child picker instance always has type 1 and one item.
     */
    public PhysicalHealthAdapter(ChildSpinnerAdapter.OnSelectedChildListener onSelectedChildListener) {
        this.viewType = 1;
        this.viewCount = 1;
        this.onSelectedChildListener = onSelectedChildListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper stacks this section's items vertically in the vlayout page.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public PhysicalHealthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType parameter comes from getItemViewType, so it always equals the field.
        View itemView = null;
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_physical_health_child_item, parent, false);
        } else if (viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_physical_health_measure_item, parent, false);
            // Clicks on the measure-record area go through RxClickUtil to the listener given to
            // the three-argument constructor.
            RxClickUtil.handleViewClick(itemView.findViewById(R.id.layout_measure_record), onClickViewListener);
        } else if (viewType == 3) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_physical_health_analysis_item, parent, false);
        } else if (viewType == 4) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_physical_health_chart_item, parent, false);
        }

        if (itemView != null) {
            PhysicalHealthViewHolder holder = new PhysicalHealthViewHolder(itemView, viewType);
            // The checked-change listener is attached once, when the holder is created; after
            // that, every checked change leads to a rebind through notifyDataSetChanged.
            if (viewType == 4) {
                holder.segmentedGroup.setOnCheckedChangeListener(onSelectedChartMenuListener);
            }

            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull PhysicalHealthViewHolder holder, int position) {
        // Dispatches on the field. The position is ignored, so every item of this instance binds
        // the same content.
        if (viewType == 1) {
            setChildInfo(holder);
        } else if (viewType == 2) {
            setPhysicalHealthMeasuredInfo(holder);
        } else if (viewType == 3) {
            setPhysicalHealthAnalysisInfo(holder);
        } else if (viewType == 4) {
            setLineChartData(holder);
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
     * Sets the count to 1 and rebinds; setChildInfo then rebuilds the spinner from this list.
     */
    public void setChildList(final List<ChildEntity> childList) {
        this.childList = childList;
        viewCount = 1;
        notifyDataSetChanged();
    }

    /**
     * Has the same body as setPhysicalHealthAnalysisData; the two differ only in which instance
     * they are called on.
     */
    public void setPhysicalHealthMeasureData(PhysicalHealthEntity recentData) {
        this.recentData = recentData;
        viewCount = 1;
        notifyDataSetChanged();
    }


    public void setPhysicalHealthAnalysisData(PhysicalHealthEntity recentData) {
        this.recentData = recentData;
        viewCount = 1;
        notifyDataSetChanged();
    }

    /**
     * Replaces the chart data. The caller's list is sorted in place by String.compareTo on the
     * survey date, which gives date order only when every date string has the same fixed-width
     * layout. A null or empty list leaves dataList empty, so the chart is cleared. viewCount is
     * not changed here.
     */
    public void setPhysicalHealthChartData(List<PhysicalHealthEntity> list) {
        if (!dataList.isEmpty()) {
            dataList.clear();
        }

        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new Comparator<PhysicalHealthEntity>() {
                @Override
                public int compare(PhysicalHealthEntity first, PhysicalHealthEntity second) {
                    return first.getSurveyDate().compareTo(second.getSurveyDate());
                }
            });
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }



    private void setChildInfo(final PhysicalHealthViewHolder holder) {
        // With no children the holder is left as it was, and no adapter or listener is set.
        if (childList == null || childList.isEmpty()) {
            return;
        }

        final Context context = holder.itemView.getContext();
        // A new spinner adapter is built on every bind. The saved index is then reapplied so the
        // selection survives notifyDataSetChanged.
        final ChildSpinnerAdapter childAdapter = new ChildSpinnerAdapter(context, childList);
        holder.spinner.setAdapter(childAdapter);
        holder.spinner.setSelectedIndex(selectedChildPosition);
        // With only one child there is nothing to choose from, so the spinner's compound drawables
        // are removed.
        if (childList.size() == 1) {
            holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (null != onSelectedChildListener) {
            holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    // Reads the index from the spinner rather than the callback's position. It
                    // stores that index before notifying, so a rebind set off by the listener
                    // restores the same child.
                    ChildEntity itemEntity = childAdapter.getItemEntity(holder.spinner.getSelectedIndex());
                    selectedChildPosition = holder.spinner.getSelectedIndex();
                    onSelectedChildListener.onSelectedChild(holder.spinner.getSelectedIndex(), itemEntity);
                }
            });
        }
    }


    private void setPhysicalHealthMeasuredInfo(final PhysicalHealthViewHolder holder) {
        // Numbers are shown through String.valueOf. A null recentData blanks all five fields so a
        // recycled view shows no stale values.
        if (recentData != null) {
            holder.tvChildHeight.setText(String.valueOf(recentData.getHeight()));
            holder.tvChildWeight.setText(String.valueOf(recentData.getWeight()));
            holder.tvChildLeftEyeSight.setText(String.valueOf(recentData.getLeftEye()));
            holder.tvChildRightEyeRight.setText(String.valueOf(recentData.getRightEye()));
            holder.tvMeasuredDate.setText(recentData.getSurveyDate());
        } else {
            holder.tvChildHeight.setText("");
            holder.tvChildWeight.setText("");
            holder.tvChildLeftEyeSight.setText("");
            holder.tvChildRightEyeRight.setText("");
            holder.tvMeasuredDate.setText("");
        }
    }

    private void setPhysicalHealthAnalysisInfo(final PhysicalHealthViewHolder holder) {
        if (recentData != null) {
            // Each non-empty message gets a two-character suffix that marks its category for
            // coloring in getView: @1 height, @2 weight, @3 both eyes. Empty messages are skipped,
            // so the list holds 0 to 4 tags.
            List<String> contentList = new ArrayList<>(4);
            if (!TextUtils.isEmpty(recentData.getHeightMsg())) {
                contentList.add(recentData.getHeightMsg() + "@1");
            }

            if (!TextUtils.isEmpty(recentData.getWeightMsg())) {
                contentList.add(recentData.getWeightMsg() + "@2");
            }

            if (!TextUtils.isEmpty(recentData.getLeftEyeMsg())) {
                contentList.add(recentData.getLeftEyeMsg() + "@3");
            }

            if (!TextUtils.isEmpty(recentData.getRightEyeMsg())) {
                contentList.add(recentData.getRightEyeMsg() + "@3");
            }

            // A new TagAdapter is built on every bind from the list just assembled.
            holder.tagLayout.setAdapter(new TagAdapter<String>(contentList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) View.inflate(parent.getContext(),
                            R.layout.layout_physical_health_analysis_text_item, null);

                    // The defaults equal the @1 colors, so a string with no known suffix would be
                    // shown whole in those colors.
                    int backgroundColor = 0xFF99EDFF, textColor = 0XFF00A1E1;
                    String content = s;
                    //身高内容
                    if (s.endsWith("@1")) {
                        backgroundColor = 0xFF99EDFF;
                        textColor = 0XFF00A1E1;

                        // Strips the two-character marker before display; for example, "abc@1"
                        // becomes "abc".
                        content = s.substring(0, s.length() - 2);
                    } else if (s.endsWith("@2")) {//体重内容
                        backgroundColor = 0xFF63FFCD;
                        textColor = 0XFF00CE58;
                        content = s.substring(0, s.length() - 2);

                    } else if (s.endsWith("@3")) {//视力内容
                        backgroundColor = 0xFFFFE397;
                        textColor = 0XFFFF9100;
                        content = s.substring(0, s.length() - 2);
                    }

                    tv.setText(content);
                    tv.setBackgroundColor(backgroundColor);
                    tv.setTextColor(textColor);

                    return tv;
                }
            });
        } else {
            // Without data, the previous tags are removed so none linger after a rebind.
            holder.tagLayout.removeAllViews();
        }
    }



    private void setLineChartData(PhysicalHealthViewHolder holder) {
        // The defaults match btn_1, so an id outside the three cases keeps the first title and
        // unit.
        String chartTitle = "身高曲线图", chartUnit = "cm";
        switch (selectedMenuId) {
            case R.id.btn_1:
                chartTitle = "身高曲线图";
                chartUnit = "cm";
                // Height and weight draw a single series, so their legend is hidden. The btn_3
                // case leaves the legend alone here and turns it on below, but only when there is
                // data.
                holder.lineChart.getLegend().setEnabled(false);
                break;
            case R.id.btn_2:
                chartTitle = "体重曲线图";
                chartUnit = "kg";
                holder.lineChart.getLegend().setEnabled(false);
                break;
            case R.id.btn_3:
                chartTitle = "视力曲线图";
                chartUnit = "视力";
                break;
        }
        holder.tvChartTitle.setText(chartTitle);
        // Clears any highlighted point so the marker from the previous series does not stay on
        // screen.
        holder.lineChart.highlightValue(null);

        if (!dataList.isEmpty()) {
            holder.lineChart.getYDescription().setText(chartUnit);
            holder.lineChart.getXDescription().setText("日期");

            List<Entry> lineEntries = new ArrayList<>(dataList.size());
            List<Entry> rightLineEntries = null;
            // Eye mode draws two series, so it creates the second entry list and a custom two-item
            // legend whose colors match the datasets built below.
            if (selectedMenuId == R.id.btn_3) {
                rightLineEntries = new ArrayList<>(dataList.size());
                //legend
                Legend legend = holder.lineChart.getLegend();
                legend.setEnabled(true);
                List<LegendEntry> legendEntries = new ArrayList<>(2);
                LegendEntry leftLegendEntry = new LegendEntry();
                leftLegendEntry.label = "左眼视力";
                leftLegendEntry.formColor = 0xFF00A9F2;
                leftLegendEntry.form = Legend.LegendForm.LINE;
                legendEntries.add(leftLegendEntry);

                LegendEntry rightLegendEntry = new LegendEntry();
                rightLegendEntry.label = "右眼视力";
                rightLegendEntry.formColor = 0xFF00CE58;
                rightLegendEntry.form = Legend.LegendForm.LINE;
                legendEntries.add(rightLegendEntry);

                legend.setCustom(legendEntries);
                legend.setXEntrySpace(15.0f);
            }

            // The labels are captured by the x-axis formatter; index i holds the date of the point
            // at x = i + 1.
            final String[] xLables = new String[dataList.size()];
            int index = 0;
            // Tracks the largest plotted value to size the y axis. In eye mode only the left-eye
            // value feeds it.
            float maxY = 0;
            for (PhysicalHealthEntity entity : dataList) {
                xLables[index] = entity.getSurveyDate();
                switch (selectedMenuId) {
                    case R.id.btn_1:
                        // X positions run from 1 to n in sorted date order, which is why the
                        // formatter subtracts 1 to find a label.
                        lineEntries.add(new PhysicalHealthChartEntity((float) (index + 1),
                                entity.getHeight(), entity.getSurveyDate(), "身高(cm)"));

                        if (maxY < entity.getHeight()) {
                            maxY = entity.getHeight();
                        }
                        break;
                    case R.id.btn_2:
                        lineEntries.add(new PhysicalHealthChartEntity((float) (index + 1),
                                entity.getWeight(), entity.getSurveyDate(), "体重(kg)"));

                        if (maxY < entity.getWeight()) {
                            maxY = entity.getWeight();
                        }
                        break;
                    case R.id.btn_3:
                        lineEntries.add(new PhysicalHealthChartEntity((float) (index + 1),
                                entity.getLeftEye(), entity.getSurveyDate(), "左眼视力"));

                        if (rightLineEntries == null) {
                            rightLineEntries = new ArrayList<>(dataList.size());
                        }
                        rightLineEntries.add(new PhysicalHealthChartEntity((float) (index + 1),
                                entity.getRightEye(), entity.getSurveyDate(), "右眼视力"));

                        if (maxY < entity.getLeftEye()) {
                            maxY = entity.getLeftEye();
                        }
                        break;
                }
                index++;
            }

            XAxis xAxis = holder.lineChart.getXAxis();
            // Leaves half a unit after the last point. For example, 3 points give a maximum of
            // 3.5, while a single point gets 2.5 and two labels so it is not squeezed against the
            // edge.
            xAxis.setAxisMaximum(dataList.size() == 1 ? 2.5F : dataList.size() + 0.5f);
            xAxis.setLabelCount(dataList.size() == 1 ? dataList.size() + 1 : dataList.size());
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    KLog.i("value:" + value);
                    // The cast truncates toward zero, so value 2.0 gives index 1, the second date.
                    // Values outside 1 to n get an empty label, and substring(5) drops the first
                    // five characters of the date string.
                    int index = (int)(value - 1);
                    if (index >= 0 && index < xLables.length) {
                        return xLables[index].substring(5);
                    } else {
                        return "";
                    }
                }
            });

            YAxis yAxis = holder.lineChart.getAxisLeft();
            // Adds a third of headroom above the highest value; for example, a maximum of 120
            // gives an axis top of 160. The minimum stays at 0 from initLineChart.
            yAxis.setAxisMaximum(maxY + maxY / 3);

            // Two datasets are built only when right-eye entries exist, which happens only in
            // btn_3 mode with data.
            if (rightLineEntries != null && !rightLineEntries.isEmpty()) {
                LineDataSet leftDataSet = new LineDataSet(lineEntries, "");
                leftDataSet.setDrawValues(false);

                leftDataSet.setColor(0xFF00A9F2);
                leftDataSet.setCircleColor(0xFF00A9F2);

                LineDataSet rightDataSet = new LineDataSet(rightLineEntries, "");
                rightDataSet.setDrawValues(false);

                rightDataSet.setColor(0xFF00CE58);
                rightDataSet.setCircleColor(0xFF00CE58);
                holder.lineChart.setData(new LineData(leftDataSet, rightDataSet));
            } else {
                // Height and weight both use the same blue as the left-eye series.
                LineDataSet leftDataSet = new LineDataSet(lineEntries, "");
                leftDataSet.setDrawValues(false);
                leftDataSet.setColor(0xFF00A9F2);
                leftDataSet.setCircleColor(0xFF00A9F2);
                holder.lineChart.setData(new LineData(leftDataSet));
            }

            // Replays the drawing along the x axis over 600 ms on every bind, including menu
            // switches.
            holder.lineChart.animateX(600);
        } else {
            // With no data, the axis captions and legend are cleared and the chart data removed,
            // so the chart falls back to the no-data text set in initLineChart.
            holder.lineChart.getXDescription().setText("");
            holder.lineChart.getYDescription().setText("");
            holder.lineChart.getLegend().setEnabled(false);
            holder.lineChart.clear();
        }
    }


    /**
     * Looks up only the views that the given viewType's layout uses; fields for the other types
     * stay null.
     */
    public static final class PhysicalHealthViewHolder extends RecyclerView.ViewHolder {
        private MaterialSpinner spinner;
        private TextView tvMeasuredDate;

        //measure info
        private TextView tvChildHeight;
        private TextView tvChildWeight;
        private TextView tvChildLeftEyeSight;
        private TextView tvChildRightEyeRight;

        public PhysicalHealthViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == 1) {
                spinner = itemView.findViewById(R.id.spinner);
                spinner.setGravity(Gravity.CENTER);
                spinner.setBackgroundResource(R.drawable.bg_spinner);
                spinner.setTextColor(itemView.getContext().getResources().getColor(R.color.colorText));
            } else if (viewType == 2) {
                TextView tvTitleName = itemView.findViewById(R.id.tv_title_name);
                TextView tvTitleSummary = itemView.findViewById(R.id.tv_title_summary);
                tvMeasuredDate = itemView.findViewById(R.id.tv_title_right);

                // The measure section's header gets fixed title and summary texts, and the
                // header's right-hand text is later used for the survey date.
                tvTitleName.setText("家长测量");
                tvTitleSummary.setText("(最近一次测量)");
                initMeasureItem(itemView);
            } else if (viewType == 3) {
                // The analysis section keeps only the tag layout; its header gets fixed texts.
                tagLayout = itemView.findViewById(R.id.tag_flow_layout);

                TextView tvTitleName = itemView.findViewById(R.id.tv_title_name);
                TextView tvTitleSummary = itemView.findViewById(R.id.tv_title_summary);
                TextView tvTitleRight = itemView.findViewById(R.id.tv_title_right);

                tvTitleName.setText("体测分析");
                tvTitleSummary.setText("(仅供参考)");
            } else if (viewType == 4) {
                // The chart section keeps the segmented control, title and chart, and the chart's
                // fixed styling is applied once here.
                segmentedGroup = itemView.findViewById(R.id.segment_control);
                tvChartTitle = itemView.findViewById(R.id.tv_chart_title);
                lineChart = itemView.findViewById(R.id.line_chart);
                initLineChart(lineChart);
            }
        }

        /**
         * The four measure tiles reuse the same inner ids, so each lookup is scoped to its tile's
         * container. Only the value views are kept, for binding.
         */
        private void initMeasureItem(View itemView) {
            View heightItem = itemView.findViewById(R.id.layout_measure_height);
            TextView tvMeasuredHeightName = heightItem.findViewById(R.id.tv_measured_name);
            ImageView ivMeasureHeight = heightItem.findViewById(R.id.iv_measure_img);
            tvChildHeight = heightItem.findViewById(R.id.tv_measured_value);
            tvMeasuredHeightName.setText("身高(cm)");
            ivMeasureHeight.setImageResource(R.mipmap.ic_physical_health_measure_height);

            View weightItem = itemView.findViewById(R.id.layout_measure_weight);
            TextView tvMeasuredWeightName = weightItem.findViewById(R.id.tv_measured_name);
            ImageView ivMeasureWeight = weightItem.findViewById(R.id.iv_measure_img);
            tvChildWeight = weightItem.findViewById(R.id.tv_measured_value);
            tvMeasuredWeightName.setText("体重(kg)");
            ivMeasureWeight.setImageResource(R.mipmap.ic_physical_health_measure_weight);

            View leftEyeSightItem = itemView.findViewById(R.id.layout_measure_left_eyesight);
            TextView tvMeasuredLeftEyeNname = leftEyeSightItem.findViewById(R.id.tv_measured_name);
            ImageView ivMeasureleftEye = leftEyeSightItem.findViewById(R.id.iv_measure_img);
            tvChildLeftEyeSight = leftEyeSightItem.findViewById(R.id.tv_measured_value);
            tvMeasuredLeftEyeNname.setText("左眼视力");
            ivMeasureleftEye.setImageResource(R.mipmap.ic_physical_health_measure_left_eye);

            View rightEyeSightItem = itemView.findViewById(R.id.layout_measure_right_eyesight);
            TextView tvMeasuredRightEyeNname = rightEyeSightItem.findViewById(R.id.tv_measured_name);
            ImageView ivMeasureRightEye = rightEyeSightItem.findViewById(R.id.iv_measure_img);
            tvChildRightEyeRight = rightEyeSightItem.findViewById(R.id.tv_measured_value);
            tvMeasuredRightEyeNname.setText("右眼视力");
            ivMeasureRightEye.setImageResource(R.mipmap.ic_physical_health_measure_right_eye);
        }

        private TagFlowLayout tagLayout;

        //chart info
        private SegmentedGroup segmentedGroup;
        private TextView tvChartTitle;
        private MyLineChart lineChart;

        /**
         * Applies the styling that never changes; everything that depends on data or the selected
         * button is set in setLineChartData on each bind.
         */
        private void initLineChart(MyLineChart lineChart) {
            lineChart.setNoDataText("抱歉，暂无数据");
            Legend legend = lineChart.getLegend();
            legend.setEnabled(false);

            Description description = lineChart.getDescription();
            description.setEnabled(false);

            //disable scaling
            lineChart.setScaleEnabled(false);
            lineChart.setExtraRightOffset(40f);
            lineChart.setExtraLeftOffset(12f);
            lineChart.setExtraTopOffset(25f);

            MyLineChartMarkerView markerView = new MyLineChartMarkerView(lineChart.getContext());
            lineChart.setMarker(markerView);

            // The y caption is right-aligned and placed at a fixed position given in dp and
            // converted to pixels; its text is filled in per bind.
            Description yDesc = lineChart.getYDescription();
            yDesc.setEnabled(true);
            yDesc.setTextAlign(Paint.Align.RIGHT);
            yDesc.setTextSize(10);
            yDesc.setTextColor(lineChart.getContext().getResources().getColor(R.color.colorPrimary));
            yDesc.setText("");
            yDesc.setPosition(SizeUtils.dp2px(32), SizeUtils.dp2px(15));


            Description xDesc = lineChart.getXDescription();
            xDesc.setEnabled(true);
            xDesc.setTextSize(10);
            xDesc.setTextColor(lineChart.getContext().getResources().getColor(R.color.colorPrimary));
            xDesc.setText("");
            // The x caption's x position is the screen width minus 15 dp, and its y position is
            // 185 dp from the top.
            xDesc.setPosition(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15f),
                    SizeUtils.dp2px(185));

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setEnabled(true);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(true);
            xAxis.setDrawLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Adds one unit of space before and after the data range on the x axis.
            xAxis.setSpaceMin(1f);
            xAxis.setSpaceMax(1f);
            // Date labels are rotated -60 degrees.
            xAxis.setLabelRotationAngle(-60f);

            // Only the left axis is shown. Its minimum is fixed at 0 here, and its maximum is set
            // per bind from the data.
            lineChart.getAxisRight().setEnabled(false);
            YAxis leftAxis = lineChart.getAxisLeft();
            leftAxis.setEnabled(true);
            leftAxis.setDrawAxisLine(true);
            leftAxis.setDrawGridLines(true);
            leftAxis.setAxisMinimum(0);
            leftAxis.setDrawLabels(true);

        }

    }

}
