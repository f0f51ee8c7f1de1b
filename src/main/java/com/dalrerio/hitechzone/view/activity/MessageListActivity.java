/*
 * Shows a paged list of messages for the message id from the launching intent. Pull to refresh
 * drops the adapter and asks the presenter for page 0 in mode 1, and load-more asks in mode 2 with
 * the widget's page number. setMessList builds a new adapter when none exists and otherwise
 * appends, so the null set on refresh makes the next page replace the old rows. Row taps reach the
 * presenter through setListerner, and setHomeSchoolData opens one of three attachment screens.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.model.MessCenterListEntity;
import com.dalrerio.hitechzone.presenter.MessageListPresenter;
import com.dalrerio.hitechzone.view.adapter.MessageListAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.List;

/**
 * @功能描述 :消息列表
 */

public class MessageListActivity extends BaseActivity<MessageListPresenter> implements View.OnClickListener, MessageListAdapter.homeschoolListerner {



    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private MessageListAdapter adapter;
    /**
     * From the "messid" extra and sent with every list request.
     */
    private String MessId;

    @Override
    public int getContentLayoutId() {

        return R.layout.activity_mess_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent bundle, Bundle savedInstanceState) {
        // The "title" extra becomes the title, and the right icon, sized 22dp square, opens the
        // settings screen through onClick.
        String mess_type = bundle.getStringExtra("title");
        MessId = bundle.getStringExtra("messid");
        titleBar.setTitleText(mess_type);
        titleBar.setRightImageResource(R.mipmap.ic_my_setting);
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22)));
        titleBar.setOnClickRightListener(this);
        initRefreshRecyclerView();
        // Called after initRefreshRecyclerView so the listener is in place when the automatic
        // refresh starts.
        refreshRecyclerView.autoRefresh();
    }


    @Override
    public MessageListPresenter newPresenter() {
        return new MessageListPresenter();
    }


    private void initRefreshRecyclerView() {
        // Starts the widget's counter at 0 here, while resetPages sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                adapter = null;
                // 1: refresh, starting from page 0
                persenter.getMessQueryList(1, 0, MessId);
            }

            @Override
            public void onLoadMore() {
                // 2: load more
                persenter.getMessQueryList(2, refreshRecyclerView.getPageNumber(), MessId);
            }
        });
    }


    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setLoadFinish(boolean isNoMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isNoMore);
    }

    public void setMessList(List<MessCenterListEntity.DATABean> mlist) {
        // Example: a refresh returning 10 rows builds a new adapter holding them, and a load-more
        // returning 10 more appends to the same list, giving 20.
        if (adapter == null) {
            adapter = new MessageListAdapter(this, mlist, R.layout.activity_mess_list_items, (BasePresenter) persenter);
        } else {
            List<MessCenterListEntity.DATABean> slist = adapter.getSlist();
            slist.addAll(mlist);
            adapter.setSlist(slist);
        }
        adapter.setHomeSchoolListerner(this);
        refreshRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String msg) {
        // Only replaces the view when no rows are shown, so a failed load-more leaves existing
        // rows in place.
        if (adapter == null || adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }

    public void setHomeSchoolData(HomeworkEntity homeworkEntity) {

        // "0" opens the empty-attachment screen, "1" opens the first attachment straight in the
        // document viewer, and "2" opens the attachment list; other values do nothing.
        if ("0".equals(homeworkEntity.getSTATUS())) {
            AttachFileListEmptyActivity.startAttachFileListEmptyActivity(this);
        } else if ("1".equals(homeworkEntity.getSTATUS())) {
            // Needs at least one entry in ATTACHS when STATUS is "1".
            HomeworkEntity.AttachFileEntity attachFile = (HomeworkEntity.AttachFileEntity) homeworkEntity.getATTACHS().get(0);
            BDocViewActivity.startDocViewActivity(this, attachFile.getHOST(), attachFile.getDOCID(), "doc",
                    attachFile.getTOKEN(), AppConfigInfo.APP_DOWNLOAD_DIR_PATH,50,attachFile.getNAME());
        } else if ("2".equals(homeworkEntity.getSTATUS())) {
            AttachFileListActivity.startAttachFileListActivity(this,homeworkEntity);
        }
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(this, MessageSetActivity.class);
        ActivityUtils.startActivityForResult(this,intent,10001);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a started activity, whatever its result code, closes this list.
        finish();
    }



    @Override
    public void setListerner(int pos) {
        // Does nothing while the adapter is null, as it is right after a refresh.
        if (adapter == null) {
            return;
        }
        // pos indexes the adapter's list, which holds every page appended so far.
        String busId = ((MessCenterListEntity.DATABean) adapter.getSlist().get(pos)).getBusId();
        persenter.gethomeSchool(busId);
    }

}
