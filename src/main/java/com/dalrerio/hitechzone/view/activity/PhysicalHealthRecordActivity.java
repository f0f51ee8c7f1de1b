/*
 * Shows one child's physical health records in a pull-to-refresh, load-more list, with a date
 * filter opened from the title bar's right menu. The static starter puts the child id into the
 * intent, and initViewData hands it to the presenter, builds the list and triggers the first
 * refresh. The refresh and load-more callbacks ask the presenter for records. The public methods
 * let a caller fill or extend the adapter, move the page counter and switch the list between
 * content, empty, error and finished states. Choosing or clearing a date stores a search date on
 * the presenter and refreshes again.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.PhysicalHealthEntity;
import com.dalrerio.hitechzone.presenter.PhysicalHealthRecordPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.PhysicalHealthRecordAdapter;
import com.dalrerio.hitechzone.view.dialog.DatePickerDialog;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.List;

public class PhysicalHealthRecordActivity
        extends BaseActivity<PhysicalHealthRecordPresenter>
        implements View.OnClickListener,DatePickerDialog.OnSelectedDateListener {

    /**
     * Filled by the matching view-binding class before initViewData runs, because initViewData
     * uses it.
     */
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Created once in initRefreshRecyclerView; the data and error methods need it to exist
     * already.
     */
    private PhysicalHealthRecordAdapter adapter;
    /**
     * Created on first use and reused after that.
     */
    private DatePickerDialog datePickerDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_student_physical_health;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * The id goes under the "child_id" key, the same key initViewData reads back.
     */
    public static void startPhysicalHealthRecordActivity(Context context, long id){
        Intent intent = new Intent(context, PhysicalHealthRecordActivity.class);
        intent.putExtra("child_id", id);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("历史测量记录");
        ImageView rightImageView = titleBar.getRightImageView();
        rightImageView.setImageResource(R.mipmap.ic_time);
        rightImageView.setLayoutParams(new LinearLayout.LayoutParams(
                SizeUtils.dp2px(20),SizeUtils.dp2px(20)));
        // If the extra is missing, the id falls back to 0.
        long childId = intent.getLongExtra("child_id", 0);
        // This must happen before autoRefresh below, because that refresh is what asks the
        // presenter for records.
        persenter.setChildId(childId);
        //初始化recycler view
        initRefreshRecyclerView();
        // Runs onRefresh, which starts the first load.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public PhysicalHealthRecordPresenter newPresenter() {
        return new PhysicalHealthRecordPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Clicks on the right menu reach onClick through RxClickUtil, and onClick opens the date
        // picker.
        RxClickUtil.handleViewClick(findViewById(R.id.layout_right_menu),this);
    }

    //初始化recycler view
    private void initRefreshRecyclerView(){
        // Adds 15dp above and below the list content; the divider below adds a 12dp gap between
        // items.
        refreshRecyclerView.getRecyclerView().setPadding(0,
                SizeUtils.dp2px(15),0,SizeUtils.dp2px(15));
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //add an item space
        RecycleViewDivider itemDecoration = new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12), R.color.colorLine);
        refreshRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
        adapter = new PhysicalHealthRecordAdapter();
        refreshRecyclerView.setAdapter(adapter);
        // The list widget calls these two callbacks for a pull-down and for a scroll to the end.
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            //refresh
            @Override
            public void onRefresh() {
                // A refresh always passes 1 and page 0.
                persenter.getPhysicalHealthRecordList(1,0);
            }

            //load more
            @Override
            public void onLoadMore() {
                // Load-more passes 2 and the list's current page number, which addPages raises and
                // resetPages sets back to 1.
                persenter.getPhysicalHealthRecordList(2,refreshRecyclerView.getPageNumber());
            }

        });
    }

    //set Load finish
    public void setLoadFinish(boolean isMore){
        // Ends the refresh spinner and passes isMore on to the load-more state.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isMore);
    }

    //add pages num
    public void addPages(){
        refreshRecyclerView.addPageNumber();
    }

    //reset pages num
    public void resetPages(){
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty(){
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent(){
        refreshRecyclerView.setShowLoadContent();
    }

    //error
    public void showLoadError(String errorMsg){
        // The error view replaces the list only when the list holds no items, so records already
        // loaded stay visible after a failed load-more.
        if(adapter.getItemCount() == 0){
            refreshRecyclerView.setLoadResultError(errorMsg);
        }
    }

    public void setPhysicalHealthRecordList(List<PhysicalHealthEntity> list){
        adapter.setDataList(list);
    }

    public void addPhysicalHealthRecordList(List<PhysicalHealthEntity> list){
        adapter.addDataList(list);
    }

    //显示日期选择弹窗
    public void showDatePickerDialog(){
        // Built once, so the listener is attached only once; later calls just show the same dialog
        // again.
        if(datePickerDialog == null){
            datePickerDialog = new DatePickerDialog(this,true);
            datePickerDialog.setOnSelectedDateListener(this);
        }
        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_right_menu:
                showDatePickerDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSelectedDate(CalendarDay calendarDay) {
        //选择日期搜索
        if(calendarDay != null){
            // Gives a four-digit year, two-digit month and two-digit day joined by hyphens.
            String selectedDate = android.text.format.DateFormat.format("yyyy-MM-dd", calendarDay.getDate()).toString();
            KLog.i("date:" + selectedDate);
            persenter.setSearchDate(selectedDate);
        }else{
            //选择空　清空筛选条件
            persenter.setSearchDate("");
        }
        // Runs on both branches, so the list reloads with the new filter or with none.
        refreshRecyclerView.autoRefresh();
    }
}
