/*
 * Shows a pupil's one-card wallet and a switchable list of consume or recharge records in one
 * refreshable list made of three stacked sub-adapters: a wallet header, a sticky tab bar and the
 * record list. Every pull-to-refresh asks the presenter for data, using getOneCardPassInfo in
 * query mode and getData otherwise, and the presenter is expected to call back into
 * setOneCardPassInfo and setRefreshFinish. The presenter holds the shared state: the selected user
 * id and name, the cached data, the child list and the current record type (0 or 1). Changing the
 * child or the tab updates that state first and then triggers autoRefresh.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.OneCardPassRecordEntity;
import com.dalrerio.hitechzone.presenter.OneCardPassInfoPresenter;
import com.dalrerio.hitechzone.view.adapter.OneCardPassAdapter;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import java.util.List;

public class OneCardPassInfoActivity extends BaseActivity<OneCardPassInfoPresenter> implements RadioGroup.OnCheckedChangeListener {

    @BindView(
            R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * Built on the first showSelectChildDialog call that finds children, then reused for the life
     * of the activity.
     */
    private AlertDialog selectChildDialog = null;

    /**
     * adapter1 is the wallet header. After initRefreshRecyclerView, adapter3 points at the
     * record-list adapter and not at the sticky tab adapter, which stays reachable only through
     * the DelegateAdapter.
     */
    private OneCardPassAdapter
            adapter1,
            adapter3;

    /**
     * Copied from the intent extras; any of them may be null when the activity is not opened in
     * query mode.
     */
    private String jumpType, name, id;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_one_card_pass_info;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The intent extras may be absent; in query mode (a teacher's pick of a pupil) they name
        // the pupil whose card is shown.
        jumpType = intent.getStringExtra("jumpType");
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        if("oneCardQueryType".equals(jumpType)){
            ImageView rightImageView = (ImageView) titleBar.findViewById(R.id.titlebar_right_image_item);
            rightImageView.setVisibility(View.GONE);
            // In query mode id must be a decimal long string, or parseLong throws
            // NumberFormatException and the activity fails to start.
            persenter.setUserId(Long.parseLong(id));
            persenter.setUserName(name);
        }
        titleBar.setTitleText("一卡通");
        // The child-picker icon appears only when LOGINTYPE is not 2; setEventListener uses the
        // same test to attach the click handler.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() != 2) {
            titleBar.setRightImageResource(R.mipmap.ic_white_user_head);
            titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(25), SizeUtils.dp2px(25)));
        }

        // The adapters must exist before setStudentName, which writes into adapter1.
        initRefreshRecyclerView();
        if ("oneCardQueryType".equals(jumpType)) {
            setStudentName(name);
        }
        // Starts the first load through the refresh listener installed in initRefreshRecyclerView.
        autoRefresh();
    }

    @Override
    public OneCardPassInfoPresenter newPresenter() {
        return new OneCardPassInfoPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() != 2) {
            titleBar.setOnClickRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectChildDialog();
                }
            });
        }
    }

    /**
     * Builds the list once. Adapter order fixes screen order: header first, sticky tabs second,
     * records last.
     */
    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        this.refreshRecyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // The shared pool keeps at most five recycled views of view type 3.
        recycledViewPool.setMaxRecycledViews(3, 5);
        this.refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);

        // With true, the sub-adapters keep their own item view types instead of having
        // DelegateAdapter assign separate ones.
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        this.refreshRecyclerView.setAdapter(delegateAdapter);
        this.refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // jumpType is read at refresh time, so the same listener covers both modes.
                if ("oneCardQueryType".equals(jumpType)) {
                    persenter.getOneCardPassInfo();
                } else {
                    persenter.getData();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter1 = new OneCardPassAdapter(1, 1, new LinearLayoutHelper());
        // The header only receives the jump type when one was supplied.
        if(!TextUtils.isEmpty(jumpType)){
            adapter1.setJumpType(jumpType);
        }
        delegateAdapter.addAdapter(adapter1);

        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        stickyLayoutHelper.setBgColor(Color.WHITE);
        adapter3 = new OneCardPassAdapter(2, 1, stickyLayoutHelper);
        // Tab changes come back to onCheckedChanged in this activity.
        adapter3.setOnCheckedChangeListener(this);
        delegateAdapter.addAdapter(adapter3);

        // This reassignment replaces the sticky adapter in the field, so setOneCardPassInfo and
        // clearOneCardPassRecordData reach only this record list.
        adapter3 = new OneCardPassAdapter(3, 0, new LinearLayoutHelper());
        delegateAdapter.addAdapter(adapter3);
    }

    /**
     * With no child list cached yet, a refresh is triggered instead, and the user must tap again
     * once it has loaded. Labels are "class  name" pairs.
     */
    public void showSelectChildDialog() {
        final List<ChildEntity> childList = persenter.getChildList();
        if (childList == null || childList.isEmpty()) {
            autoRefresh();
        } else {
            String[] childCLASS = new String[childList.size()];
            int loop = 0;
            for (ChildEntity childEntity : childList) {
                childCLASS[loop] = childEntity.getCLSNAME() + "  " + childEntity.getEMPNAME();
                loop++;
            }
            // The items and the childList used by the click handler are fixed when the dialog is
            // first built, so later changes to the presenter's list do not show up here.
            if (selectChildDialog == null) {
                selectChildDialog = new AlertDialog.Builder(this)
                        .setSingleChoiceItems(childCLASS, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ChildEntity childEntity = childList.get(which);
                                // Clears the wallet figures and shows the new name at once, before
                                // the refresh brings the new child's data.
                                adapter1.setStudentWalletData(childEntity.getEMPNAME(), null);
                                persenter.setUserName(childEntity.getEMPNAME());
                                persenter.setUserId(childEntity.getEMPID());
                                OneCardPassInfoActivity.this.autoRefresh();
                            }
                        })
                        .setTitle("选择小孩")
                        .create();
                selectChildDialog.show();
            } else {
                selectChildDialog.show();
            }
        }
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setStudentName(String studentName) {
        adapter1.setStudentName(studentName);
    }

    public void scrollToTop() {
        refreshRecyclerView.getRecyclerView().smoothScrollToPosition(0);
    }

    /**
     * Record type 1 selects RECHARGE and any other value selects CONSUME. For example, type 0 with
     * an entity shows its CONSUME list. A null entity clears only the record list and leaves the
     * header as it was.
     */
    public void setOneCardPassInfo(OneCardPassRecordEntity.DATAEntity entity) {
        int type = persenter.getOneCardPassType();
        if (entity != null) {
            adapter1.setStudentWalletData(persenter.getUserName(), entity.getWALLETS());

            List<OneCardPassRecordEntity> oneCardPassRecordEntityList = entity.getCONSUME();
            if (type == 1) {
                oneCardPassRecordEntityList = entity.getRECHARGE();
            }
            adapter3.setOneCardPassRecordData(type, oneCardPassRecordEntityList);
        } else {
            adapter3.clearOneCardPassRecordData();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A tab is reloaded only if it differs from the current type. The cached data is redrawn
        // immediately for the new type, then refreshed from the server. Unknown ids are ignored.
        int type = persenter.getOneCardPassType();
        switch (checkedId) {
            case R.id.btn_1:
                if (type != 0) {
                    persenter.setOneCardPassType(0);
                    setOneCardPassInfo(persenter.getOneCardPassData());
                    autoRefresh();
                }
                break;
            case R.id.btn_2:
                if (type != 1) {
                    persenter.setOneCardPassType(1);
                    setOneCardPassInfo(persenter.getOneCardPassData());
                    autoRefresh();
                }
                break;
        }
    }
}
