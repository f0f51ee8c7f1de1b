/*
 * Screen for picking notice recipients from an expandable list of groups loaded by the presenter.
 * Opening the screen triggers a refresh automatically, and the refresh listener asks the presenter
 * for the group list. setListData and setRefreshFinish are public so the results can be handed
 * back. A select-all toggle flips every entry through the adapter, and save hands the adapter's
 * selected list to the presenter.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.NoticeIssuedGroupEntity;
import com.dalrerio.hitechzone.presenter.NoticeIssuedSelectGroupPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.StatusBarUtil;
import com.dalrerio.hitechzone.view.adapter.NoticeIssuedSelectGroupAdapter;
import com.htt.framelibrary.log.KLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class NoticeIssuedSelectGroupActivity extends BaseActivity<NoticeIssuedSelectGroupPresenter> implements
        View.OnClickListener {
    @BindView(R.id.layout_back)
    View layoutBack;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.expand_list_view)
    ExpandableListView listView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private NoticeIssuedSelectGroupAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        // The refresh listener is installed and the adapter attached before autoRefresh;
        // reordering would start a refresh with no listener or deliver data to a null adapter.
        initStatusBar();
        initRefreshLayout();

        adapter = new NoticeIssuedSelectGroupAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                KLog.i("groupPosition:" + groupPosition + "-- id:" + id);
                // Returning false leaves the click unhandled, so the list keeps its default expand
                // and collapse behaviour.
                return false;
            }
        });

        refreshLayout.autoRefresh();
    }

    @Override
    public NoticeIssuedSelectGroupPresenter newPresenter() {
        return new NoticeIssuedSelectGroupPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(layoutBack, this);
        RxClickUtil.handleViewClick(tvSave, this);
        RxClickUtil.handleViewClick(tvSelectAll, this);
    }

    private void initStatusBar() {
        tvTitle.setText("选择成员");
        // On KitKat and later the placeholder view takes the status bar's height; the LinearLayout
        // params assume its parent is a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams params = new
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    StatusBarUtil.getStatusBarHeight(NoticeIssuedSelectGroupActivity.this));
            statusBar.setLayoutParams(params);
        }
    }

    private void initRefreshLayout() {
        // Only pull-to-refresh is used; load-more is off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                persenter.getNoticeIssuedGroupList();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notice_issued_select_group;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    public void setListData(List<NoticeIssuedGroupEntity> list) {
        adapter.setListData(list);
    }

    public void setRefreshFinish() {
        // Ends the refresh animation started by autoRefresh or by a pull.
        refreshLayout.finishRefresh();
    }

    private void setSelectAllChange() {
        // Does nothing when no groups are loaded. The button's selected state records the mode:
        // when unselected, a tap selects every entry and relabels it as cancel; when selected, a
        // tap clears them and relabels it as select all.
        if (adapter.getGroupCount() > 0) {
            if (tvSelectAll.isSelected()) {
                tvSelectAll.setSelected(false);
                tvSelectAll.setText("全选");
                adapter.setSelectedAll(false);
            } else {
                tvSelectAll.setSelected(true);
                tvSelectAll.setText("取消");
                adapter.setSelectedAll(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_all:
                setSelectAllChange();
                break;
            // The adapter's current selection is passed as it is, with no check for an empty list.
            case R.id.tv_save:
                //保存数据
                persenter.saveSelectedNoticeIssuedGroupList(adapter.getSelectedList());
                break;
            case R.id.layout_back:
                finish();
                break;
            default:
                break;
        }
    }
}
