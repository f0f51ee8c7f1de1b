/*
 * Shows a refreshable list of link users that can be ticked one by one or all at once, and hands
 * saving to the presenter. Each entity's selected flag is kept in step with the selection held by
 * persenter. Views come from ButterKnife bindings, and initViewData installs the list and its
 * refresh listener. Every refresh asks persenter for the list, which is applied through
 * setLinkUserList and closed with setRefreshFinish. When started with publish_type 6, a search bar
 * is shown, and a search with a non-empty keyword, or clearing the box, triggers the same refresh.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.LinkUserEntity;
import com.dalrerio.hitechzone.presenter.PublishSelectLinkUserPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.dalrerio.hitechzone.util.StatusBarUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.adapter.LinkUserAdapter;
import com.dalrerio.hitechzone.view.widget.OnClickRecyclerViewItemListener;
import com.dalrerio.hitechzone.view.widget.RecycleViewDivider;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.hitechzone.view.widget.SearchView;

import java.util.List;

public class PublishSelectLinkUserActivity extends BaseActivity<PublishSelectLinkUserPresenter> implements OnClickRecyclerViewItemListener, View.OnClickListener {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.layout_search_view)
    LinearLayout layoutSearch;
    @BindView(R.id.search_line)
    View lineSearch;
    @BindView(R.id.search_view)
    SearchView searchView;

    /**
     * Created in initRefreshRecyclerView. onClickItem, setSelectAllChange and setLinkUserList all
     * use it, so none of them may run before initViewData.
     */
    private LinkUserAdapter adapter = null;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // A missing extra reads as 0, which leaves the search bar hidden; only 6 shows it and
        // installs the search listener.
        int publish = intent.getIntExtra("publish_type", 0);
        if(publish==6){
            showSearchView();
            searchView.setOnClickSearchListener(new SearchView.OnClickSearchListener() {
                @Override
                public void onSearch(String text) {
                    // An empty keyword stops here with a prompt instead of refreshing; the same
                    // check guards the search button in onClick.
                    if (TextUtils.isEmpty(getSearchKeyText())){
                        ToastUtils.showShort("请输入查询关键字");
                        return;
                    }
                    SoftKeyboardUtil.closeSoftKeyboard(PublishSelectLinkUserActivity.this);
                    refreshRecyclerView.getRefreshLayout().autoRefresh();
                }

                @Override
                public void onClearEmpty() {
                    // Clearing the box refreshes with no keyword check, so the list is reloaded
                    // once the search text is emptied.
                    refreshRecyclerView.getRefreshLayout().autoRefresh();
                }
            });
        }
        // The list setup has to come before autoRefresh, because the adapter and the onRefresh
        // listener that fetches data are only installed there.
        initStatusBar();
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public PublishSelectLinkUserPresenter newPresenter() {
        return new PublishSelectLinkUserPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        // Each of these views is routed through RxClickUtil to onClick below, which tells them
        // apart by view id.
        RxClickUtil.handleViewClick(tvSelectAll,this);
        RxClickUtil.handleViewClick(tvSave,this);
        RxClickUtil.handleViewClick(findViewById(R.id.layout_back),this);
        RxClickUtil.handleViewClick(findViewById(R.id.btn_search),this);
    }

    /**
     * 设置状态栏高度
     */
    private void initStatusBar(){
        // From KitKat on, the placeholder view is resized to the real status bar height at full
        // width; on older versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT){
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this)));
        }
    }

    public void showSearchView(){
        layoutSearch.setVisibility(View.VISIBLE);
        lineSearch.setVisibility(View.VISIBLE);
    }
    /**
     * 初始 化 RecyclerView
     */
    private void initRefreshRecyclerView() {
        // The users arrive in one request, so load-more is switched off and onLoadMore is left
        // empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A 0.5dp divider in colorLine separates the rows.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0, SizeUtils.dp2px(0.5f),getResources().getColor(R.color.colorLine)));
        adapter = new LinkUserAdapter();
        adapter.setOnClickItemListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                //去拉取更新接口
                persenter.getLinkUserList();
            }

            @Override
            public void onLoadMore() {

            }

        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setLinkUserList(List<LinkUserEntity> list) {
        // A null or empty result only shows a toast; the adapter is not called, so rows from an
        // earlier load stay on screen.
        if ((list == null)||(list.isEmpty())) {
            ToastUtil.toastMessage(this,"抱歉，没有相关内容");
        } else {
            adapter.setDataList(list);
        }
    }

    @Override
    public void onClickItem(int position) {
        // Tapping a row flips its selected flag and adds or removes the same entity in persenter,
        // so the two stay matched. updateLinkUserItem then redraws only that position.
        LinkUserEntity entity = adapter.getLinkUser(position);
        if (entity.isSelected()){
            entity.setSelected(false);
            persenter.removeSelectedUser(entity);
        }else{
            entity.setSelected(true);
            persenter.addSelectedUser(entity);
        }
        adapter.updateLinkUserItem(position);
    }

    /**
     * 全选状态切换
     */
    private void setSelectAllChange(){
        // With no rows nothing changes. Otherwise tvSelectAll's own selected state is the toggle.
        // For example, with 3 rows and the button unselected, one tap marks all 3, switches the
        // text to cancel and passes the adapter's full list to persenter. The next tap clears all
        // 3 and the presenter's selection.
        if (adapter.getItemCount()>0){
            if (tvSelectAll.isSelected()){
                tvSelectAll.setSelected(false);
                tvSelectAll.setText("全选");
                adapter.setSelectedAll(false);
                persenter.removeAllSelectedUserList();
            }else{
                tvSelectAll.setSelected(true);
                tvSelectAll.setText("取消");
                adapter.setSelectedAll(true);
                persenter.addAllSelectedUserList(adapter.getLinkUserList());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by id for the four views registered in setEventListener; the search button
        // repeats the keyword check of the search listener.
        int id = v.getId();
        if (id==R.id.tv_select_all){
            //全选
            setSelectAllChange();
        }else if (id==R.id.tv_save){
            //保存
            persenter.saveSelectedLinkUserList();
        }else if(id==R.id.layout_back){
            finish();
        }else if (id==R.id.btn_search){
            if (TextUtils.isEmpty(getSearchKeyText())){
                ToastUtils.showShort("请输入查询关键字");
                return;
            }
            SoftKeyboardUtil.closeSoftKeyboard(PublishSelectLinkUserActivity.this);
            refreshRecyclerView.getRefreshLayout().autoRefresh();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_publish_select_user;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Reads the current text of the search box; both search paths use it to reject an empty
     * keyword.
     */
    public String getSearchKeyText(){
        return searchView.getSearchText();
    }
}
