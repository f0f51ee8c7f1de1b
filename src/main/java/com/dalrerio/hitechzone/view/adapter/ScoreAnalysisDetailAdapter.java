/*
 * Renders one section of a vlayout score-analysis page, where each instance is fixed at
 * construction to one of six row kinds: batch spinner, subject score, group title, level, analysis
 * option or pie-chart statistics. `getItemViewType` returns that single kind for every position,
 * so `onCreateViewHolder`, the view holder and `onBindViewHolder` all branch on the same value.
 * The untyped `data` object is cast by the bind method for that kind, and the setters replace it
 * together with the row count before calling `notifyDataSetChanged`. Spinner and subject
 * selections go back to the caller through two listener interfaces.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.ScoreRecordAnalysisEntity;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.TextViewUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * Each page section needs its own instance, because kind, count, layout helper and data are all
 * per-instance fields.
 */
public class ScoreAnalysisDetailAdapter extends DelegateAdapter.Adapter<ScoreAnalysisDetailAdapter.ScoreAnalysisDetailViewHolder> {
    //类型定义
    public static final int TYPE_SCORE_BATCH = 1; //批次类型
    public static final int TYPE_SCORE_SUBJECT = 2;//科目成绩
    public static final int TYPE_SCORE_GROUP_TITLE=3; //分析组标题
    public static final int TYPE_SCORE_LEVEL=4; //分析组水平
    public static final int TYPE_SCORE_OPTION=5; //分析组选项
    public static final int TYPE_SCORE_STATISTICS = 6; //成绩分析统计

    /**
     * Fixed for the lifetime of the instance; no setter changes it, so an instance never mixes row
     * kinds.
     */
    private int viewType;
    /**
     * Reported as-is by `getItemCount` rather than derived from `data`; for list-backed kinds it
     * must not exceed the list size, since binding calls `get(position)`.
     */
    private int viewCount;
    private LayoutHelper layoutHelper;
    /**
     * Expected runtime type depends on `viewType`: a list of batch entities, a list of subject
     * entities, one group entity, a list of option entities, or a `PieData`. Only the chart kind
     * checks the type before casting.
     */
    private Object data;

    /**
     * Rebuilt on every bind of the batch row; the spinner's selection callback reads this field
     * when a selection happens, not when the row was bound.
     */
    private ScoreBatchAdapter batchAdapter;

    private OnSelectedScoreBatchListener onSelectedScoreBatchListener;

    public void setOnSelectedScoreBatchListener(OnSelectedScoreBatchListener onSelectedScoreBatchListener) {
        this.onSelectedScoreBatchListener = onSelectedScoreBatchListener;
    }

    /**
     * Both start at 0, so the first batch and first subject are marked selected until a setter
     * supplies another index.
     */
    private int batchSelectedIndex=0;
    private int subjectSelectedIndex=0;

    private OnSelectedSubjectListener onSelectedSubjectListener;


    public void setOnSelectedSubjectListener(OnSelectedSubjectListener onSelectedSubjectListener) {
        this.onSelectedSubjectListener = onSelectedSubjectListener;
    }

    /**
     * Without data, every bind method returns early, so rows show only their inflated layout until
     * `setData` or a typed setter supplies content.
     */
    public ScoreAnalysisDetailAdapter(int viewType,int count,LayoutHelper layoutHelper){
        this.viewType=viewType;
        this.viewCount=count;
        this.layoutHelper=layoutHelper;
    }

    public ScoreAnalysisDetailAdapter(int viewType,int count,LayoutHelper layoutHelper,Object data){
        this.viewType=viewType;
        this.viewCount=count;
        this.layoutHelper=layoutHelper;
        this.data=data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    /**
     * Replaces the content and the count in one step, so the two stay consistent before the
     * redraw.
     */
    public void setData(Object data,int count){
        this.data=data;
         viewCount=count;
        notifyDataSetChanged();
    }

    /**
     * Always reports one row, because the single spinner holds every batch. A null or empty name
     * keeps the previously stored student name.
     */
    public void setScoreBatchData(List<ScoreRecordAnalysisEntity.ScoreBatchEntity> data,String studentName,int selectedIndex){
        this.data=data;
        this.batchSelectedIndex=selectedIndex;
        if(!TextUtils.isEmpty(studentName)) {
            this.studentName=studentName;
        }
        viewCount=1;
        notifyDataSetChanged();
    }

    /**
     * The row count comes from the list size, so `data` must be non-null here. The index marks
     * which subject row is drawn activated.
     */
    public void setScoreSubjectData(List<ScoreRecordAnalysisEntity.SubjectScoreEntity> data,int selectedIndex){
        this.data=data;
        this.subjectSelectedIndex=selectedIndex;
         viewCount=data.size();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScoreAnalysisDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView=null;
        ScoreAnalysisDetailViewHolder viewHolder=null;
        if(viewType==TYPE_SCORE_BATCH) {
            itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_batch_item,parent,false);
            viewHolder=new ScoreAnalysisDetailViewHolder(itemView,viewType);
        }else if(viewType==TYPE_SCORE_SUBJECT){
            itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_subject_item,parent,false);
            viewHolder=new ScoreAnalysisDetailViewHolder(itemView,viewType);
        }else if(viewType==TYPE_SCORE_GROUP_TITLE){
            itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_group_title_item,parent,false);
            viewHolder=new ScoreAnalysisDetailViewHolder(itemView,viewType);
        }else if(viewType==TYPE_SCORE_LEVEL){
            itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_level_item,parent,false);
            viewHolder=new ScoreAnalysisDetailViewHolder(itemView,viewType);
        }else if(viewType==TYPE_SCORE_OPTION){
            itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_info_item,parent,false);
            viewHolder=new ScoreAnalysisDetailViewHolder(itemView,viewType);
        }else if(viewType==TYPE_SCORE_STATISTICS){
            itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_subject_statistics_item,parent,false);
            viewHolder=new ScoreAnalysisDetailViewHolder(itemView,viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ScoreAnalysisDetailViewHolder holder, int position) {
        if(viewType==TYPE_SCORE_BATCH){
            setScoreBatchList(holder);
        }else if(viewType==TYPE_SCORE_SUBJECT){
            setScoreSubjectList(holder,position);
        }else if(viewType==TYPE_SCORE_GROUP_TITLE){
            setScoreAnalysisGroupTitleInfo(holder);
        }else if(viewType==TYPE_SCORE_LEVEL){
            setScoreAnalysisLevelInfo(holder,position);
        }else if(viewType==TYPE_SCORE_OPTION){
            setScoreAnalysisOptionInfo(holder,position);
        }else if(viewType==TYPE_SCORE_STATISTICS){
            setScoreStatisticsInfo(holder);
        }
    }


    @Override
    public int getItemCount() {
        return viewCount;
    }

      @Override
    public int getItemViewType(int position) {
        // Every position reports the same kind, which is what lets one instance hold only one row
        // layout.
        return viewType;
    }

    /**
     * Only the views for the type given to the constructor are looked up; the other fields stay
     * null, so each bind method touches only its own kind's fields.
     */
    public static final  class ScoreAnalysisDetailViewHolder extends RecyclerView.ViewHolder {

        MaterialSpinner spinner;
        TextView tvStudentInfo;
        TextView tvScore;
        TextView tvSubjectName;
        LinearLayout layout;
        LinearLayout layoutScore;
        LinearLayout layoutSubject;

        //分组标题
        TextView tvGroupTitle;

        //分组水平
        TextView tvLevelName;
        TextView tvLevelContent;

        //分析结果
        TextView tvAnalysisInfo;

        //统计图表
        PieChart pieChart;
        TagFlowLayout legendTag;

        public ScoreAnalysisDetailViewHolder(View itemView,int itemViewType) {
            super(itemView);

            if(itemViewType==TYPE_SCORE_BATCH){
                spinner=itemView.findViewById(R.id.spinner);
                tvStudentInfo=itemView.findViewById(R.id.tv_student_info);
                // Spinner styling is applied once when the holder is created, not on each bind.
                spinner.setGravity(Gravity.CENTER);
                spinner.setBackgroundResource(R.drawable.bg_spinner);
                spinner.setTextColor(itemView.getContext().getResources().getColor(R.color.colorText));
            }else if(itemViewType==TYPE_SCORE_SUBJECT){
                tvScore=itemView.findViewById(R.id.tv_score);
                tvSubjectName=itemView.findViewById(R.id.tv_subject);
                layout=itemView.findViewById(R.id.ll_layout);
                layoutScore=itemView.findViewById(R.id.ll_score);
                layoutSubject=itemView.findViewById(R.id.layout_subject);
            }else if(itemViewType==TYPE_SCORE_GROUP_TITLE){
                tvGroupTitle=itemView.findViewById(R.id.tv_group_title);
            }else if(itemViewType==TYPE_SCORE_LEVEL){
                tvLevelName=itemView.findViewById(R.id.tv_level_name);
                tvLevelContent=itemView.findViewById(R.id.tv_level);
            }else if(itemViewType==TYPE_SCORE_OPTION){
                tvAnalysisInfo=itemView.findViewById(R.id.tv_analysis);
            }else if(itemViewType==TYPE_SCORE_STATISTICS){
                pieChart=itemView.findViewById(R.id.pie_chart);
                legendTag=itemView.findViewById(R.id.flow_tag);
                // 设置空心扇形的百分比
                pieChart.setHoleRadius(60);
                // 设置中间文件的显示
                pieChart.setDrawCenterText(false);
                //设置初始旋转角度
                pieChart.setRotationAngle(-90);
                //设置旋转
                pieChart.setRotationEnabled(false);
                // 是否绘制饼状图中间的圆
                pieChart.setDrawHoleEnabled(true);
                //是否显示百分比
                pieChart.setUsePercentValues(true);
                // A null description removes the chart's description label.
                pieChart.setDescription(null);
                pieChart.setDrawEntryLabels(false);
                //bottom legend
                pieChart.getLegend().setEnabled(false);
                // Tapping a slice does not highlight it.
                pieChart.setHighlightPerTapEnabled(false);
                // An empty no-data text keeps the chart blank until `PieData` is bound.
                pieChart.setNoDataText("");

                // Adds 15 of extra offset above and below the drawing area, with none at the
                // sides.
                pieChart.setExtraOffsets(0,15f,0,15f);
            }

        }
    }

    public interface OnSelectedScoreBatchListener{
        /**
         * `position` is the spinner's selected index and `id` is the `BATCHID` of the batch at
         * that index.
         */
        void onSelectedScoreBatch(int position,long id);
    }

    public interface OnSelectedSubjectListener{
        /**
         * `position` is the subject row index and `id` is that subject entity's ID.
         */
        void onSelectedSubject(int position,long id);
    }

    //批次列表
    private void setScoreBatchList(ScoreAnalysisDetailViewHolder holder){
        // With no data, even the student name is left unset.
        if(data==null) return;
        holder.tvStudentInfo.setText(studentName);
        List<ScoreRecordAnalysisEntity.ScoreBatchEntity> batchAcademicList = (List<ScoreRecordAnalysisEntity.ScoreBatchEntity>) data;
        // An empty batch list leaves the spinner without an adapter or listener.
        if(!batchAcademicList.isEmpty()){
            // With only one batch, the spinner's compound drawables are cleared, removing any icon
            // drawn beside its text.
            if (batchAcademicList.size()==1){
                holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
             batchAdapter=new ScoreBatchAdapter(holder.itemView.getContext(),batchAcademicList);
            holder.spinner.setAdapter(batchAdapter);
            // Restores the selection previously passed to `setScoreBatchData`, so rebinding does
            // not jump back to the first batch.
            holder.spinner.setSelectedIndex(batchSelectedIndex);
            holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                    if(onSelectedScoreBatchListener!=null){
                       // Uses the spinner's current selected index rather than the callback's own
                       // position, and looks up the entity through `batchAdapter` to get its
                       // `BATCHID`.
                       long batchid=batchAdapter.getItemEntity(holder.spinner.getSelectedIndex()).getBATCHID();
                        onSelectedScoreBatchListener.onSelectedScoreBatch(holder.spinner.getSelectedIndex(),batchid);
                    }
                }
            });
        }
    }

    //成绩详细科目列表
    private void setScoreSubjectList(final ScoreAnalysisDetailViewHolder holder, final int position){
        if(data==null) return;
        List<ScoreRecordAnalysisEntity.SubjectScoreEntity> subjectScoreList= (List<ScoreRecordAnalysisEntity.SubjectScoreEntity>) data;
        if(!subjectScoreList.isEmpty()){
            // Row i shows list element i, which relies on `viewCount` having been set from this
            // list's size.
            final ScoreRecordAnalysisEntity.SubjectScoreEntity info=subjectScoreList.get(position);
            holder.tvScore.setText(info.getSCORE());
            holder.tvSubjectName.setText(info.getTEXT());
            holder.tvSubjectName.setSelected(true);
            // Both branches are needed because holders are recycled; without the reset, a reused
            // row would keep an earlier activated state.
            if(position==subjectSelectedIndex) {
                holder.layout.setActivated(true);
            }else {
                holder.layout.setActivated(false);
            }
            // Fallback colour, kept whenever the entity's colour cannot be parsed.
            int color = Color.parseColor("#00A9F2");
            try {
                String colorVal=info.getCOLOR();
                KLog.i("colorVal:"+colorVal);
                // Drops the first two characters of `COLOR`, upper-cases the rest and prefixes
                // "#". A null value, a too-short string or a format `parseColor` rejects all
                // throw, and the catch leaves the default colour.
                String colorStr = colorVal.substring(2, colorVal.length()).toUpperCase();
                KLog.i("colorStr:"+colorStr);
                color = Color.parseColor("#" + colorStr);
            }catch (Exception e){

            }
            holder.layoutSubject.setBackgroundColor(color);
            //班级排名
            if(!TextUtils.isEmpty(info.getClASSRANk())){
                holder.tvScore.setText(info.getClASSRANk());
                // Clearing the listener matters because a recycled holder may still carry the
                // click handler of an earlier subject row.
                holder.itemView.setOnClickListener(null);
            }else{
              if(onSelectedSubjectListener!=null){
                  RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          onSelectedSubjectListener.onSelectedSubject(position,info.getID());
                      }
                  });
              }
            }

        }
    }

    /**
     * Level rows show an option's name and value in two separate text views, one option per
     * position.
     */
    private void setScoreAnalysisLevelInfo(ScoreAnalysisDetailViewHolder holder,int position){
        if(data==null) return;
        List<ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity> optionList= (List<ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity>) data;
        if(!optionList.isEmpty()){
            ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity optionInfo=optionList.get(position);
            holder.tvLevelName.setText(optionInfo.getOptionName());
            holder.tvLevelContent.setText(optionInfo.getOptionValue());
        }

    }

    private void setScoreAnalysisOptionInfo(ScoreAnalysisDetailViewHolder holder,int position){
        if(data==null) return;
        List<ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity> optionList= (List<ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity>) data;
        if(!optionList.isEmpty()){
            ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity optionInfo=optionList.get(position);
            // Joins the name and value as "name:  value". The "name:" prefix and the colour
            // `#00a9f2` are passed to `TextViewUtil` along with the full string for formatting.
            String allInfo = optionInfo.getOptionName()+":  "+optionInfo.getOptionValue();
            TextViewUtil.setTextViewFormatString(holder.tvAnalysisInfo,allInfo,optionInfo.getOptionName()+":",Color.parseColor("#00a9f2"),1.0f,null);
        }
    }

    /**
     * Shared by `setStudentName` and `setScoreBatchData`; only the batch row displays it.
     */
    private String studentName;
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    //分组标题
    public void setScoreAnalysisGroupTitleInfo(ScoreAnalysisDetailViewHolder holder){
        if(data==null) return;
        ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity groupEntity= (ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity) data;
        holder.tvGroupTitle.setText(groupEntity.getGroupName());
    }


    //饼状图
    private void setScoreStatisticsInfo(ScoreAnalysisDetailViewHolder holder){
        if(data==null) return;
        // Data of any other type is ignored, leaving the chart empty.
        if(data instanceof PieData){
            final PieData pieData= (PieData) data;
            holder.pieChart.setData(pieData);
            // The 300 ms vertical animation replays on every bind of the row.
            holder.pieChart.animateY(300);
            // Only the data set returned by `getDataSet` feeds both the slices and the legend
            // below.
            final PieDataSet pieDataSet= (PieDataSet) pieData.getDataSet();
            if(pieDataSet!=null){
                List<PieEntry> entryList= (List<PieEntry>) pieDataSet.getValues();
                // Builds the legend as flow-layout tags over the same entry list, so a tag's
                // position equals its slice index. This is why `pieDataSet.getColor(position)`
                // matches that slice's colour.
                holder.legendTag.setAdapter(new TagAdapter<PieEntry>(entryList) {
                    @Override
                    public View getView(FlowLayout parent, int position, PieEntry entry) {
                        View tagView= View.inflate(parent.getContext(),R.layout.layout_score_statistics_chart_legend_item,null);
                        Object entryData = entry.getData();
                        // Entries without `TrendEntity` data still get a tag, but with no text or
                        // colour set.
                        if(entryData!=null){
                            if(entryData instanceof ScoreRecordAnalysisEntity.TrendEntity){
                                ScoreRecordAnalysisEntity.TrendEntity trendEntity= (ScoreRecordAnalysisEntity.TrendEntity) entryData;
                                TextView tvLegendInfo=tagView.findViewById(R.id.chart_legend_info);
                                tvLegendInfo.setText(trendEntity.getNAME());

                                View chartTag=tagView.findViewById(R.id.chart_tag);
                                Drawable background = chartTag.getBackground();
                                // Reuses the layout's background when it is already a
                                // `ShapeDrawable`; otherwise it substitutes a new oval, so the
                                // paint colour can be set either way.
                                if (!(background instanceof ShapeDrawable)){
                                    OvalShape ovalShape=new OvalShape();
                                    background =new ShapeDrawable(ovalShape);
                                }

                                ((ShapeDrawable) background).getPaint().setColor(pieDataSet.getColor(position));
                                // `setBackground` exists only from API 16; older versions fall
                                // back to `setBackgroundDrawable`.
                                if(Build.VERSION.SDK_INT>=16)
                                    chartTag.setBackground(background);
                                else
                                    chartTag.setBackgroundDrawable(background);


                            }
                        }

                        // A view inflated with a null parent has no layout params, so each tag
                        // gets wrap-content sizing and 8dp horizontal by 5dp vertical margins
                        // here.
                        ViewGroup.MarginLayoutParams layoutParams=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(SizeUtils.dp2px(8),SizeUtils.dp2px(5),SizeUtils.dp2px(8),SizeUtils.dp2px(5));
                        tagView.setLayoutParams(layoutParams);
                        return tagView;
                    }
                });
            }
        }

    }

}
