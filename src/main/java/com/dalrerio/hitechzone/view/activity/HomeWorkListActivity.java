/*
 * Lists homework in a pull-to-refresh list, with title bar actions for publishing and statistics
 * whose icons and targets depend on the cached user's login type. Loading follows a fixed pattern:
 * refresh and load-more call the presenter's getHomeworkList, and public hooks fill, extend or
 * trim the adapter, move the page counter and switch the load-state screens. The activity asks to
 * be bound to EventBus. onReceivedHomeworkEvent marks a row read when a view event arrives, and
 * restarts the refresh when a publish event with data "3" arrives. Deleting asks for confirmation
 * first, and tapping a row does nothing.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.model.event.UserEvent;
import com.dalrerio.hitechzone.presenter.HomeWorkListPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.HomeworkAdapter;
import com.dalrerio.hitechzone.view.dialog.DialogHelper;
import com.dalrerio.hitechzone.view.dialog.LoadingDialog;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭作业
 */
public class HomeWorkListActivity extends BaseActivity<HomeWorkListPresenter> implements HomeworkAdapter.OnClickDeleteItemListener, View.OnClickListener {

    /**
     * Assigned by HomeWorkListActivity_ViewBinding and nulled on unbind; it also holds the page
     * counter that load-more sends.
     */
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;//作业列表控件
    /**
     * Created in initRefreshRecyclerView; unlike the home-school list, it stays in the adapter's
     * default mode.
     */
    private HomeworkAdapter adapter;//作业列表适配器
    private LoadingDialog loadingDialog;//加载对话框

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_list;
    }

    @Override
    public boolean isBindEventBus() {
        // Must stay true, since onReceivedHomeworkEvent is the @Subscribe handler that receives
        // UserEvent posts.
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("家庭作业");//设置标题

        // Login type 2 uses both right-hand slots: the image shows the publish icon at 20 dp, and
        // the text view becomes a 22 dp statistics icon with a 15 dp right margin. Any other type
        // gets only the statistics icon in the image slot at 22 dp. onClick repeats the same check
        // to choose the screen.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            //设置右边按钮
            titleBar.setRightImageResource(R.mipmap.ic_publish);
            titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));

            TextView rightTextView = titleBar.getRightTextView();
            rightTextView.setBackgroundResource(R.mipmap.ic_homework_statistics);

            //设置布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
            params.rightMargin = SizeUtils.dp2px(15);
            rightTextView.setLayoutParams(params);

        } else {
            //设置右边按钮
            titleBar.setRightImageResource(R.mipmap.ic_homework_statistics);
            titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22)));
        }

        //初始化信息列表控件
        initRefreshRecyclerView();
        //自动刷新
        refreshRecyclerView.autoRefresh();

    }

    @Override
    public HomeWorkListPresenter newPresenter() {
        return new HomeWorkListPresenter();
    }

    /**
     * 设置控件点击事件
     */
    @Override
    public void setEventListener() {
        super.setEventListener();

        // Both right-hand views are wired for every login type; onClick decides what each one
        // opens.
        RxClickUtil.handleViewClick(titleBar.getRightImageView(), this);
        RxClickUtil.handleViewClick(titleBar.getRightTextView(), this);
    }

    /******************************************************列表适配器******************************************************/
    private void initRefreshRecyclerView() {
        //设置页码
        refreshRecyclerView.resetPageNumber(0);
        //设置列表
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置间隔
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));

        //设置列表适配器
        adapter = new HomeworkAdapter();
        adapter.setOnClickDeleteItemListener(this);//设置删除作业监听
        refreshRecyclerView.setAdapter(adapter);

        //设置刷新监听
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            // Refresh passes 1 and page 0, ignoring the stored counter.
            @Override
            public void onRefresh() {
                //下拉刷新
                persenter.getHomeworkList(1, 0);
            }

            // Load-more passes 2 and the counter the widget holds, which only changes through
            // addPages and resetPages.
            @Override
            public void onLoadMore() {
                //上拉加载更多
                persenter.getHomeworkList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    //设置刷新完毕
    public void setLoadFinish(boolean isAllLoaded) {
        //刷新完毕
        refreshRecyclerView.setRefreshFinish();
        //设置上拉加载完毕
        refreshRecyclerView.setLoadMoreFinish(isAllLoaded);
    }

    //设置页码
    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Leaves the counter at 1, where setup used 0.
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * 设置信息列表
     *
     * @param infoList
     */
    public void setHomeworkList(List<HomeworkEntity> infoList) {
        // Replaces the rows, while addHomeworkList appends.
        adapter.setDataList(infoList);
    }

    /**
     * 添加信息列表
     */
    public void addHomeworkList(List<HomeworkEntity> infoList) {
        adapter.addDataList(infoList);
    }

    /**
     * 删除作业
     *
     * @param position 作业位置
     * @param info     作业
     */
    @Override
    public void onDeleteItem(final int position, final HomeworkEntity info) {
        // Only the positive listener calls deleteHomework; the negative one is empty, so declining
        // changes nothing.
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteHomework(position, info);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * 点击条目
     *
     * @param position
     * @param info
     */
    @Override
    public void onClickItem(int position, HomeworkEntity info) {

    }

    /**
     * 显示数据加载对话框
     */
    public void showLoadingDialog(String text) {
        // Built lazily and reused for later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(text);
    }

    /**
     * 隐藏数据加载对话框
     */
    public void dismissLoadingDialog() {
        // A dismiss before any show is a no-op.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * 删除作业成功
     *
     * @param position
     */
    public void removeItem(int position) {
        // Expects the adapter position that onDeleteItem passed to deleteHomework.
        adapter.removeItem(position);
    }

    /************************************************加载状态界面显示************************************************/
    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String loadErrorText) {
        //如果列表没有数据的话 显示加载结果的错误界面
        if (adapter.getItemCount() == 0) {
            // Only an empty list shows the error screen; a failed load-more with rows already
            // shown keeps them visible.
            refreshRecyclerView.setLoadResultError(loadErrorText);
        }
    }

    /**
     * Delivered on the main thread, so touching the adapter and list here runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHomeworkEvent(UserEvent event) {
        // Constant-first equals tolerates an event whose action is null.
        if ("event_user_view".equals(event.getAction())) {
            //用户浏览事件
            KLog.i("收到用户阅读事件...");
            // A non-String payload, a non-numeric part or any other failure is caught and dropped,
            // so a malformed event changes nothing.
            try {
                String data = (String) event.getData();
                KLog.i("data:" + data);
                // Example: "3@42" splits into ["3","42"], giving type 3 and id 42 and marking
                // homework 42 read; "3@4@2" splits into three parts and is ignored.
                if (data != null && data.contains("@")) {
                    String[] dataArray = data.split("@");
                    if (dataArray != null && dataArray.length == 2) {
                        int Type = Integer.parseInt(dataArray[0]);
                        long id = Long.parseLong(dataArray[1]);

                        KLog.i("Type:" + Type);
                        KLog.i("id:" + id);

                        // Other types are ignored, and the adapter is given the parsed id rather
                        // than a list position.
                        if (3 == Type) {
                            //家庭作业
                            adapter.updateReadItem(id);
                        }
                    }
                }
            } catch (Exception ex) {

            }
        } else if ("event_user_publish".equals(event.getAction()) && "3".equals(event.getData())) {
            //发布家庭作业成功
            refreshRecyclerView.autoRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_right_image_item:
                // The same login-type check as in initViewData: type 2 opens publishing, and any
                // other type opens the parent statistics screen.
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                    //跳转发布家庭作业
                    ActivityUtils.startActivity(HomeworkPublishActivity.class);
                } else {
                    //跳转家庭作业统计
                    ActivityUtils.startActivity(HomeworkStatisticsParentActivity.class);
                }
                break;
            // This view carries an icon only for login type 2 and opens
            // HomeworkStatisticsActivity.
            case R.id.titlebar_right_text_item:
                //跳转家庭作业统计
                ActivityUtils.startActivity(HomeworkStatisticsActivity.class);
                break;
            default:
                break;
        }
    }
}
