/*
 * Supplies the batch spinner in `ScoreAnalysisDetailAdapter` with the `TITLE` of each batch
 * entity, reading directly from the list reference passed to the constructor. `getItemEntity` lets
 * the caller map a selected index back to its entity to read its `BATCHID`.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.content.Context;

import com.dalrerio.hitechzone.model.ScoreRecordAnalysisEntity;
import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.List;

public class ScoreBatchAdapter extends MaterialSpinnerBaseAdapter<String> {
    private List<ScoreRecordAnalysisEntity.ScoreBatchEntity> batchList=null;

    public ScoreBatchAdapter(Context context,List<ScoreRecordAnalysisEntity.ScoreBatchEntity> list) {
        super(context);
        batchList=list;
    }

    /**
     * Null or empty input is ignored. Otherwise it clears and refills the same list object
     * received in the constructor, so the caller's list changes too.
     */
    public void updateList(List<ScoreRecordAnalysisEntity.ScoreBatchEntity> data){
        if(data!=null && !data.isEmpty()){
            if(!batchList.isEmpty()){
                batchList.clear();
            }
            batchList.addAll(data);
            notifyDataSetChanged();
        }
    }

  /**
   * `getItem` and `get` both return the batch title at that index.
   */
  @Override
    public String getItem(int position) {
        return batchList.get(position).getTITLE();
    }

    @Override
    public List<String> getItems() {
        return null;
    }

    @Override
    public int getCount() {
        return batchList.size();
    }

    @Override
    public String get(int position) {
        return batchList.get(position).getTITLE();
    }

    public ScoreRecordAnalysisEntity.ScoreBatchEntity getItemEntity(int position) {
        return batchList.get(position);
    }


    public List<ScoreRecordAnalysisEntity.ScoreBatchEntity> getBatchAcademicList() {
        return batchList;
    }

}
