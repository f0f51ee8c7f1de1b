/*
 * Shows the VIP page as one vertical list of stacked sections, all filled by a pull-to-refresh
 * request to the presenter. Tapping a package's pay button asks the presenter for a pre-pay. Its
 * result opens a confirm dialog, whose button opens the payment-method dialog, and the chosen
 * method goes back to the presenter. Payment outcomes arrive as EventBus events; a success posts
 * its own event and reloads the page.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.UpgradeVipFunctionEntity;
import com.dalrerio.hitechzone.model.UpgradeVipPackageEntity;
import com.dalrerio.hitechzone.model.UpgradeVipPayEntity;
import com.dalrerio.hitechzone.model.UpgradeVipSummaryEntity;
import com.dalrerio.hitechzone.model.event.OrderPayEvent;
import com.dalrerio.hitechzone.presenter.UserUpgradeVipPresenter;
import com.dalrerio.hitechzone.util.PayResult;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.adapter.UserUpgradeVipAdapter;
import com.dalrerio.hitechzone.view.dialog.OrderPayDialog;
import com.dalrerio.hitechzone.view.dialog.UpgradeVipDialog;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 我的VIP: the user header, the VIP packages with the pay button, the VIP functions and the
 * service explanations. Paying a package goes pre-pay -> confirm dialog -> Alipay / WeChat.
 */
public class UserUpgradeVipActivity extends BaseActivity<UserUpgradeVipPresenter>
        implements OrderPayDialog.OnPayOrderListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private UserUpgradeVipAdapter packageAdapter;
    private UserUpgradeVipAdapter functionAdapter;
    private UserUpgradeVipAdapter summaryAdapter;
    private UpgradeVipDialog upgradeVipDialog;
    private OrderPayDialog orderPayDialog;

    @Override
    public int getContentLayoutId() {
        // This layout only needs to hold a view with the refresh_recycler_view id, the one view
        // this screen binds.
        return R.layout.activity_brand_mall;
    }

    @Override
    public boolean isBindEventBus() {
        // EventBus registration is required here, since payment results reach onReceivedPayEvent
        // as events.
        return true;
    }

    @Override
    public UserUpgradeVipPresenter newPresenter() {
        return new UserUpgradeVipPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("我的VIP");
        // The unit's own payment items (UpgradeVipActivity) have no other opener; they sit beside the packages.
        titleBar.setRightText("缴费项目");
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(UpgradeVipActivity.class);
            }
        });
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        // Load-more is switched off here and onLoadMore below is left empty, so only a refresh
        // triggers a reload.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getUpgradeVipInfo();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Sections render in the order they are added: header, packages, the VIP特权 title,
        // functions, the 服务说明 title, then notes. Only the packages, functions and notes adapters
        // are kept in fields to receive data later.
        delegateAdapter.addAdapter(new UserUpgradeVipAdapter(1, 1, new LinearLayoutHelper()));
        // The pay button carries the selected package as its tag.
        packageAdapter = new UserUpgradeVipAdapter(1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.prePayVipPackage((UpgradeVipPackageEntity) v.getTag());
            }
        }, null);
        delegateAdapter.addAdapter(packageAdapter);
        delegateAdapter.addAdapter(new UserUpgradeVipAdapter(1, "VIP特权"));
        functionAdapter = new UserUpgradeVipAdapter(4, 0, new LinearLayoutHelper());
        delegateAdapter.addAdapter(functionAdapter);
        delegateAdapter.addAdapter(new UserUpgradeVipAdapter(1, "服务说明"));
        summaryAdapter = new UserUpgradeVipAdapter(5, 0, new LinearLayoutHelper());
        delegateAdapter.addAdapter(summaryAdapter);

        // The first load comes from this automatic refresh rather than from a direct presenter
        // call.
        refreshRecyclerView.autoRefresh();
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setUserUpgradeVipInfo(List<UpgradeVipPackageEntity> packageList) {
        packageAdapter.setUpgradeVipPackageList(packageList);
    }

    public void setUpgradeVipFunction(List<UpgradeVipFunctionEntity> functionList) {
        functionAdapter.addUpgradeVipFunction(functionList);
    }

    public void setUpgradeVipSummary(List<UpgradeVipSummaryEntity> summaryList) {
        summaryAdapter.addUpgradeVipSummary(summaryList);
    }

    /**
     * A successful pre-pay shows the amounts to confirm; otherwise the server's reason is shown.
     */
    public void showUpgradeVipPayDialog(UpgradeVipPayEntity.ResponseEntity responseEntity) {
        // The confirm path needs both a success flag and non-null data; a success with null data
        // takes the error path and shows the DESC text.
        if (responseEntity.isSUCCESS() && responseEntity.getDATA() != null) {
            // The pre-pay data is handed to the presenter here because the later createPayOrder
            // calls carry only the pay method.
            persenter.setPayData(responseEntity.getDATA());
            upgradeVipDialog = new UpgradeVipDialog(this, responseEntity.getDATA(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upgradeVipDialog.dismiss();
                    // The method dialog is created once and reused across payments, with this
                    // activity as its listener.
                    if (orderPayDialog == null) {
                        orderPayDialog = new OrderPayDialog(UserUpgradeVipActivity.this);
                        orderPayDialog.setOnPayOrderListener(UserUpgradeVipActivity.this);
                    }
                    orderPayDialog.show();
                }
            });
        } else {
            // No click handler is passed to the error dialog; it only shows the server's DESC
            // text.
            upgradeVipDialog = new UpgradeVipDialog(this, 1, responseEntity.getDESC());
        }
        // Whichever branch ran, the dialog now in upgradeVipDialog is shown, and each call builds
        // a fresh one that replaces any earlier instance.
        upgradeVipDialog.show();
    }

    @Override
    public void onAliPay() {
        // Alipay is passed as pay method 1, and onWeChatPay passes 2.
        persenter.createPayOrder(1);
    }

    @Override
    public void onWeChatPay() {
        persenter.createPayOrder(2);
    }

    /**
     * This handler runs on the main thread, so the toasts and the refresh can touch views whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {
        if ("event_pay_alipay".equals(event.getAction())) {
            // The Alipay event carries the raw result string, and PayResult pulls out its
            // resultStatus.
            String resultStatus = new PayResult((String) event.getData()).getResultStatus();
            // Status 9000 is treated as paid, and 8000 as still being confirmed, with no refresh.
            // Any other status, including null, counts as failed.
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.toastMessage(this, "支付成功");
                onPaySuccess();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtil.toastMessage(this, "支付结果确认中，请稍后在我的订单中查看结果。");
            } else {
                ToastUtil.toastMessage(this, "支付失败");
            }
        } else if ("event_pay_weixin".equals(event.getAction())) {
            // A WeChat event is taken as a success here, with no status check and no toast.
            onPaySuccess();
        }
    }

    private void onPaySuccess() {
        // Other screens can subscribe to event_pay_vip_success, and the page then reloads to show
        // the new VIP state.
        EventBus.getDefault().post(new OrderPayEvent("event_pay_vip_success", "pay_ok"));
        refreshRecyclerView.autoRefresh();
    }
}
