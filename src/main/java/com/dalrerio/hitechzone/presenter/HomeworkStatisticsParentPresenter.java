/*
 * Loads a parent's homework statistics for one child and one month. If no child has been chosen,
 * it first fetches the parent's children, selects the first one, and then requests the analysis
 * for that child's ORGID and the month in searchTime. Both requests use this presenter as
 * callback, with codes 1 and 2. Every path ends in setRefreshFinish on the view, except the one
 * where the child list triggers the follow-up request.
 */
package com.dalrerio.hitechzone.presenter;

import android.text.format.DateFormat;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.HomeworkStatisticsEntity;
import com.dalrerio.hitechzone.network.HttpApi;
import com.dalrerio.hitechzone.view.activity.HomeworkStatisticsParentActivity;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeworkStatisticsParentPresenter extends BasePresenter<HomeworkStatisticsParentActivity> implements ResponseCallback {

    /**
     * This stays null until the child list arrives or the view sets a child, and its value decides
     * which request getHomeworkStatisticsInfo sends.
     */
    private ChildEntity selectedChild;
    private String searchTime;
    private long searchTimeValue;

    public ChildEntity getSelectedChild() {
        return selectedChild;
    }

    public void setSelectedChild(ChildEntity selectedChild) {
        this.selectedChild = selectedChild;
    }

    public HomeworkStatisticsParentPresenter() {
        // Both fields start at the current moment. searchTime is the yyyy-MM text sent to the
        // server, and searchTimeValue is held in milliseconds; their setters change them
        // independently.
        searchTime = DateFormat.format("yyyy-MM", System.currentTimeMillis()).toString();
        searchTimeValue = System.currentTimeMillis();
    }

    public void setSearchTime(String time) {
        searchTime = time;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTimeValue(long searchTimeValue) {
        this.searchTimeValue = searchTimeValue;
    }

    public long getSearchTimeValue() {
        return searchTimeValue;
    }

    public void getHomeworkStatisticsInfo() {
        if (selectedChild == null) {
            // Code 1 fetches the children, and its success handler calls back into this method,
            // which then takes the else branch.
            HttpApi.getParentChildList(this, 1, AppUserCacheInfo.getUserInfo(), this);
        } else {
            HttpApi.getHomeWorkParentAnalysis(this, 2,
                    String.valueOf(AppUserCacheInfo.getUserId()),
                    String.valueOf(selectedChild.getORGID()), searchTime, this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<ChildEntity> dataList = responseEntity.getLIST();
                // An empty or failed child list leaves selectedChild null and stops at
                // setRefreshFinish, so the next call fetches the list again.
                if (dataList != null && !dataList.isEmpty()) {
                    getV().setChildList(dataList);
                    // The return skips setRefreshFinish here, because the analysis request calls
                    // it when its own response arrives.
                    selectedChild = dataList.get(0);
                    getHomeworkStatisticsInfo();
                    return;
                }
            }
            getV().setRefreshFinish();
        } else if (requestCode == 2) {
            getV().setRefreshFinish();
            HomeworkStatisticsEntity.ResponseEntity responseEntity = (HomeworkStatisticsEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setStatisticsAnalysisData(responseEntity.getDATA(), searchTime);
                // DATA can be null on success. The analysis view still receives the null together
                // with searchTime, and the subject list is set to null rather than read from it.
                if (responseEntity.getDATA() == null) {
                    getV().setStatisticsSubjectData(null);
                } else {
                    getV().setStatisticsSubjectData(responseEntity.getDATA().getSubjects());
                }
            } else {
                ToastUtils.showShort(responseEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        if (requestCode == 1 || requestCode == 2) {
            getV().setRefreshFinish();
        }
    }

    /**
     * Builds a four-slice pie from fixed values, names and colours, with value labels turned off
     * and no gap between slices. The slice sizes come from pieValues 5, 3, 2 and 1, a total of 11.
     */
    private HomeworkStatisticsEntity createTestData() {
        HomeworkStatisticsEntity homeworkStatisticsEntity = new HomeworkStatisticsEntity();

        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        int[] colorArray = new int[]{0xFFFF8400, 0xFFE900FF, 0xFF00DE12, 0xFF00AFFF};
        String[] pieName = new String[]{"探究型 4 (40%)", "创造型 3 (30%)", "练习型 2 (20%)", "拓展型 1 (10%)"};
        float[] pieValues = new float[]{5, 3, 2, 1};

        for (int i = 0; i < 4; i++) {
            pieEntries.add(new PieEntry(pieValues[i], pieName[i], colorArray[i]));
            colorList.add(colorArray[i]);
        }

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setSliceSpace(0);
        pieDataSet.setColors(colorList);

        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        homeworkStatisticsEntity.setPieData(pieData);
        return homeworkStatisticsEntity;
    }

    private List<HomeworkStatisticsEntity> createTestDataList() {
        List<HomeworkStatisticsEntity> list = new ArrayList<>();
        float[] pieValues = new float[]{10, 80, 10};
        String[] pieName = new String[]{"语文", "数学", "英语"};

        for (int i = 0; i < 3; i++) {

            HomeworkStatisticsEntity entity = new HomeworkStatisticsEntity();
            entity.setName(pieName[i]);

            ArrayList<PieEntry> pieEntries = new ArrayList<>(2);
            List<Integer> colorList = new ArrayList<>(2);
            // Each subject gets two slices summing to 100: its value and the remainder, so 80
            // gives slices of 80 and 20. Only the first slice carries a label, built from the
            // value cast to int.
            pieEntries.add(new PieEntry(pieValues[i], "占比" + (int) pieValues[i] + "%", 0xFFFF8400));
            pieEntries.add(new PieEntry(100 - pieValues[i], "", 0xFFD8D9DA));

            colorList.add(0xFFFF8400);
            colorList.add(0xFFD8D9DA);

            PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
            pieDataSet.setSliceSpace(0);
            pieDataSet.setColors(colorList);

            PieData pieData = new PieData(pieDataSet);
            pieData.setDrawValues(false);
            entity.setPieData(pieData);

            list.add(entity);
        }

        return list;
    }
}
