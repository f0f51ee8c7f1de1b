/*
 * Shows the user's questionnaires as a paged list on a RefreshRecyclerView backed by
 * QuestionnaireAdapter. initViewData sets up the list and starts an automatic refresh. The refresh
 * and load-more callbacks ask the presenter for data, passing a mode flag and a page number. The
 * presenter sends rows back through setQuestionnaireList or addQuestionnaireList, moves the page
 * counter with addPages or resetPages, and stops the spinners with setLoadComplete. Item actions
 * from the adapter open a delete-or-copy chooser, and confirming either one passes the entity and
 * its adapter position to the presenter.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.QuestionnaireEntity;
import com.dalrerio.hitechzone.presenter.QuestionnaireListPresenter;
import com.dalrerio.hitechzone.view.adapter.QuestionnaireAdapter;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

public class QuestionnaireListActivity extends BaseActivity<QuestionnaireListPresenter> implements QuestionnaireAdapter.OnHandleQuestionnaireListener {
    private QuestionnaireAdapter adapter;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_questionnaire_list;
    }

    @Override
    public void initViewData(Intent startIntent, Bundle savedInstanceState) {
        titleBar.setTitleText("我的问卷");
        initRefreshRecyclerView();
        // Must come after initRefreshRecyclerView, so the adapter and refresh listener exist
        // before the first load.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public QuestionnaireListPresenter newPresenter() {
        return new QuestionnaireListPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // dp2px(0.5f) gives a hairline divider; on a screen with density 2.0 it works out to 1
        // pixel.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));

        adapter = new QuestionnaireAdapter();
        // The activity itself receives the adapter's item callbacks through onHandleQuestionnaire.
        adapter.setOnHandleQuestionnaireListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 1 = 刷新
                persenter.getQuestionnaireList(1, 0);
            }

            // Refresh always asks for page 0, while load-more sends the view's current counter.
            // That counter only advances when the presenter calls addPages or resetPages.
            @Override
            public void onLoadMore() {
                // 2 = 加载更多
                persenter.getQuestionnaireList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    public void setLoadComplete(boolean hasMore) {
        // Both spinners stop together; passing false for hasMore tells the view there are no
        // further pages to load.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    /**
     * After resetPages sets the counter to 1, each addPages moves the next onLoadMore request one
     * page further.
     */
    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setQuestionnaireList(List<QuestionnaireEntity> questionnaireEntityList) {
        // An empty result clears the current data.
        adapter.setDataList(questionnaireEntityList);
    }

    public void addQuestionnaireList(List<QuestionnaireEntity> questionnaireEntityList) {
        // A null or empty page is ignored, so the rows already shown stay.
        if (questionnaireEntityList != null && !questionnaireEntityList.isEmpty()) {
            adapter.addDataList(questionnaireEntityList);
        }
    }

    /**
     * position is an adapter index, such as the one passed to onHandleQuestionnaire.
     */
    public void removeItem(int position) {
        adapter.removeItem(position);
    }

    @Override
    public void onHandleQuestionnaire(final QuestionnaireEntity info, final int position) {
        // Index 0 of the chooser is delete and index 1 is copy, and each opens a second
        // confirmation. The chooser's own button has a null listener and only closes it.
        new AlertDialog.Builder(this).setItems(new String[]{"删除", "复制"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        new AlertDialog.Builder(QuestionnaireListActivity.this).setMessage("确认删除?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion reaches the presenter only after this second
                                // confirmation; the negative button just closes the dialog.
                                persenter.deleteQuestionnaire(info, position);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();

                        break;
                    case 1:
                        new AlertDialog.Builder(QuestionnaireListActivity.this).setMessage("确认复制?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Copying also needs a second confirmation and passes the same
                                // entity and position as delete.
                                persenter.copyQuestionnaire(info, position);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();

                        break;
                }
            }
        }).setPositiveButton("取消", null).create().show();
    }

    /**
     * Created on the first call and reused after that; dismissLoadingDialog does nothing until
     * this has run.
     */
    public void showLoadingDialog(String text){
        if(loadingDialog==null){
            loadingDialog=new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(text);
    }

    public void dismissLoadingDialog(){
        if(loadingDialog!=null){
            loadingDialog.dismissLoadingDialog();
        }
    }
}
