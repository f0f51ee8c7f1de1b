/*
 * Shows product categories as groups, each a title row followed by a three-column grid of choices,
 * and records picks in groups "1", "2" and "3" in the presenter. A pull-to-refresh reloads the
 * groups from the presenter using its temporary search id. Results arrive through
 * setBrandMallProductTypeInfo, and setRefreshFinish stops the spinner. Picking a different item in
 * group "1" sets that temporary id and refreshes, while picks in groups "2" and "3" are only
 * stored. The title bar's right action opens the search screen with the stored search, class and
 * subject ids.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.BrandMallProductTypeEntity;
import com.dalrerio.hitechzone.presenter.BrandMallProductClassifyPresenter;
import com.dalrerio.hitechzone.view.adapter.BrandMallProductTypeAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

public class BrandMallProductClassifyActivity extends BaseActivity<BrandMallProductClassifyPresenter> implements BrandMallProductTypeAdapter.OnClickItemListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private DelegateAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_product_classify;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("全部分类");
        titleBar.setRightText("确定");
        initRefreshRecyclerView();
        // Starting a refresh right away sends the first load through the same onRefresh path as
        // later pulls.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public BrandMallProductClassifyPresenter newPresenter() {
        return new BrandMallProductClassifyPresenter();
    }

    @Override
    public void setEventListener() { // 设置监听事件
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the currently stored ids. Class and subject are empty strings after a
                // reload until the user picks in groups 2 and 3.
                BrandMallProductTypeSearchActivity.startBrandMallProductTypeSearch(BrandMallProductClassifyActivity.this,
                        persenter.getSearchId(), persenter.getClassId(), persenter.getSubjectId());
            }
        });
    }

    private void initRefreshRecyclerView() {
        // Only pull-to-refresh is used: load-more and over-scroll drag are turned off, so
        // onLoadMore can stay empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.getRefreshLayout().setEnableOverScrollDrag(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Reloads with the temporary search id rather than the stored one, so a new pick
                // in group 1 takes effect on this load.
                persenter.getBrandMallProductType(persenter.getTempSearchId());
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setBrandMallProductTypeInfo(List<BrandMallProductTypeEntity> typeEntities) {
        // A null or empty result leaves the current groups on screen and the stored ids untouched.
        if (typeEntities != null && !typeEntities.isEmpty()) {
            if (adapter.getItemCount() > 0) {
                adapter.clear();
            }
            // Resets class and subject picks on every non-empty reload, so earlier picks in groups
            // 2 and 3 do not outlive the rebuilt groups.
            persenter.setClassId("");
            persenter.setSubjectId("");
            for (BrandMallProductTypeEntity entity : typeEntities) {
                // Each group adds its title sub-adapter first, then its grid if it has choices, so
                // the order of typeEntities is the order on screen.
                BrandMallProductTypeAdapter adapter = new BrandMallProductTypeAdapter(entity.getId(), entity.getName(), new LinearLayoutHelper());
                this.adapter.addAdapter(adapter);
                List<BrandMallProductTypeEntity.SubjectTypeEntity> subjectTypeEntities = entity.getContent();
                if (subjectTypeEntities != null && !subjectTypeEntities.isEmpty()) {
                    GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                    // Margin and gap are in pixels. On a density-2 screen, 15dp and 10dp become
                    // 30px and 20px.
                    int margin = SizeUtils.dp2px(15);
                    int gap = SizeUtils.dp2px(10);
                    gridLayoutHelper.setMargin(margin, 0, margin, 0);
                    gridLayoutHelper.setGap(gap);
                    // With auto-expand off, a short last row keeps its cells at one-third width
                    // instead of stretching them.
                    gridLayoutHelper.setAutoExpand(false);
                    String searchId = "";
                    // Only group 1 gets a preset id; other groups get an empty string. If no
                    // search id is stored yet, the first choice of group 1 becomes the stored id
                    // and the one passed to its adapter.
                    if ("1".equals(entity.getId())) {
                        if (TextUtils.isEmpty(persenter.getSearchId())) {
                            searchId = subjectTypeEntities.get(0).getId();
                            persenter.setSearchId(searchId);
                        } else {
                            searchId = persenter.getSearchId();
                        }
                    }
                    BrandMallProductTypeAdapter adapter2 = new BrandMallProductTypeAdapter(entity.getId(),
                            subjectTypeEntities, this, searchId, gridLayoutHelper);
                    this.adapter.addAdapter(adapter2);
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickItem(String groupId, String id) {
        KLog.i("groupId:" + groupId);
        KLog.i("id:" + id);
        // Group ids are compared as strings, and ids other than 1, 2 and 3 are ignored.
        if ("1".equals(groupId)) {
            // Picking the item that is already selected in group "1" only drops any pending id.
            // Any other pick is stored as the temporary id and triggers a refresh, and the refresh
            // reloads the types using that id.
            if (!id.equals(persenter.getSearchId())) {
                persenter.setTempSearchId(id);
                refreshRecyclerView.autoRefresh();
            } else {
                persenter.setTempSearchId(id);
            }
        } else if ("2".equals(groupId)) {
            // A later pick in the same group overwrites the earlier one.
            persenter.setClassId(id);
        } else if ("3".equals(groupId)) {
            persenter.setSubjectId(id);
        }
    }
}
