/*
 * Lists door sign-in records in a paged RefreshRecyclerView. The class filter (classId) is held
 * here, while the date range and search name are handed to the presenter. Every filter change
 * calls autoRefresh. The refresh listener asks for page 0, and load more asks for the list's
 * current page number. The public methods at the end receive results: they replace or append
 * items, reset or advance the page counter, finish loading, or show the empty state. The class
 * list is requested at start and again if the picker is opened before it has arrived.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.AccessControlEntity;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.presenter.AccessControlPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.AccessControlAdapter;
import com.dalrerio.hitechzone.view.dialog.CalendarListDialog;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.SearchView;

import java.util.List;

/**
 * 门禁签到: door records filtered by class, date range and name; the title bar's "统计" opens the
 * statistics screen.
 */
public class AccessControlActivity extends BaseActivity<AccessControlPresenter> implements View.OnClickListener,
        SearchView.OnClickSearchListener, CalendarListDialog.OnSelectDateListener {

    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private AccessControlAdapter adapter;
    private CalendarListDialog calendarDialog;
    /**
     * Null until setClassTypeList delivers the classes. The picker's indices are one higher than
     * this list's, because entry 0 is 全部班级 (all classes).
     */
    private List<LinkUserEntity> classList;
    /** The chosen class id; empty means every class. */
    private String classId = "";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_access_control;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public AccessControlPresenter newPresenter() {
        return new AccessControlPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("门禁签到");
        titleBar.setRightText("统计");
        // onRefresh always asks for page 0, and load more asks for this counter's value.
        // resetPages sets it to 1 and addPages advances it, so after a refresh and resetPages the
        // next load more requests page 1.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new AccessControlAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getAccessControlList(persenter.REQUEST_REFRESH, 0, classId);
            }

            @Override
            public void onLoadMore() {
                // Load more sends the same classId, so appended pages keep the current class
                // filter.
                persenter.getAccessControlList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber(), classId);
            }
        });
        // Requested early so the class picker usually has names ready. The list refresh below does
        // not wait for it.
        persenter.getTeacherClassList();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(AccessControlStatisticsActivity.class);
            }
        });
        searchView.setOnClickSearchListener(this);
        // Taps within 500 ms of the last accepted one are dropped, so a double tap cannot open two
        // dialogs.
        RxClickUtil.handleViewClick(tvClass, this);
        RxClickUtil.handleViewClick(tvDate, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_class) {
            showSelectClassDialog();
        } else if (v.getId() == R.id.tv_date) {
            // The calendar dialog is made once and reused. Its range is reset from the presenter
            // on each opening, so it always shows the current filter.
            if (calendarDialog == null) {
                calendarDialog = new CalendarListDialog(this);
                calendarDialog.setOnSelectDateListener(this);
            }
            calendarDialog.setDateRange(persenter.getStartDate(), persenter.getEndDate());
            calendarDialog.show();
        }
    }

    private void showSelectClassDialog() {
        // If the classes have not arrived yet, the tap only requests them again and shows nothing.
        // The user has to tap again once they have loaded.
        if (classList == null) {
            persenter.getTeacherClassList();
            return;
        }
        // One extra slot holds the all-classes entry. With 3 classes, names has 4 entries, and
        // picking entry 2 selects classList index 1.
        final String[] names = new String[classList.size() + 1];
        names[0] = "全部班级";
        for (int i = 0; i < classList.size(); i++) {
            names[i + 1] = classList.get(i).getGNAME();
        }
        new AlertDialog.Builder(this).setTitle("选择班级")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Entry 0 gives an empty classId, meaning no class filter. Any other entry
                        // uses that class's GID as text.
                        classId = which == 0 ? "" : String.valueOf(classList.get(which - 1).getGID());
                        tvClass.setText(names[which]);
                        refreshRecyclerView.autoRefresh();
                    }
                }).show();
    }

    @Override
    public void onSelectDate(String startDate, String endDate) {
        persenter.setStartDate(startDate);
        persenter.setEndDate(endDate);
        // An empty start date means the range was cleared, so the label shows 全部日期 (all dates).
        tvDate.setText(TextUtils.isEmpty(startDate) ? "全部日期" : startDate + " 至 " + endDate);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onDialogDismiss() {
    }

    @Override
    public void onSearch(String keywords) {
        persenter.setSearchName(keywords);
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onClearEmpty() {
        // Clearing the search box drops the name filter and reloads from page 0.
        persenter.setSearchName("");
        refreshRecyclerView.autoRefresh();
    }

    public void setClassTypeList(List<LinkUserEntity> list) {
        classList = list;
    }

    public void setAccessControlList(List<AccessControlEntity> list) {
        adapter.setDataList(list);
    }

    public void addAccessControlList(List<AccessControlEntity> list) {
        adapter.addDataList(list);
    }

    public void setLoadFinish(boolean hasMore) {
        // Ends both the refresh and the load-more state together. hasMore is passed on to tell the
        // list whether more pages may follow.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadEmpty() {
        // Old items are cleared first so the empty state does not appear over stale records.
        adapter.clearData();
        refreshRecyclerView.setLoadResultEmpty("");
    }
}
