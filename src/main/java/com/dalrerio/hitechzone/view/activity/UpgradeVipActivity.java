/*
 * Shows the user's VIP status and the unit's payment items in one RecyclerView made of two
 * PayInfoAdapter sections, reloaded by persenter.getGenerationPay on refresh. Tapping pay on a row
 * stores the row and item on persenter and opens OrderPayDialog. The dialog's choice becomes
 * createPayOrder with 1 or 2. Payment results come back as OrderPayEvent through EventBus on the
 * main thread, which is why isBindEventBus returns true. A success posts a VIP-success event and
 * refreshes the list.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.GenerationPayEntity;
import com.dalrerio.hitechzone.model.event.OrderPayEvent;
import com.dalrerio.hitechzone.presenter.UpgradeVipPresenter;
import com.dalrerio.hitechzone.util.PayResult;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.adapter.PayInfoAdapter;
import com.dalrerio.hitechzone.view.dialog.OrderPayDialog;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The current user's VIP state and the unit's payment items, each payable from its row. Older
 * screen kept beside {@link UserUpgradeVipActivity}.
 */
@Deprecated
public class UpgradeVipActivity extends BaseActivity<UpgradeVipPresenter>
        implements PayInfoAdapter.OnClickPayListener, OrderPayDialog.OnPayOrderListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private DelegateAdapter delegateAdapter;
    /**
     * Built on the first pay tap and reused afterwards, with this activity as its listener.
     */
    private OrderPayDialog orderPayDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public UpgradeVipPresenter newPresenter() {
        return new UpgradeVipPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("升级VIP");
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getGenerationPay();
            }

            @Override
            public void onLoadMore() {
            }
        });
        refreshRecyclerView.autoRefresh();
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setGenerationPayInfo(GenerationPayEntity.ResponseEntity entity) {
        // Clearing first makes each refresh replace both sections instead of stacking new ones
        // below the old ones.
        delegateAdapter.clear();
        // The first section is built from EFFECDESC and also marked with it as VIP state. The
        // second lists PAYLIST with this activity as listener, so its pay buttons reach
        // onClickPay.
        PayInfoAdapter vipAdapter = new PayInfoAdapter(entity.getEFFECDESC());
        vipAdapter.setVip(entity.getEFFECDESC());
        delegateAdapter.addAdapter(vipAdapter);
        delegateAdapter.addAdapter(new PayInfoAdapter(entity.getPAYLIST(), this));
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickPay(int position, GenerationPayEntity entity) {
        // Row and item are stored on persenter before the dialog opens, because the dialog
        // callbacks pass on only the payment method number.
        persenter.setBuyPosition(position);
        persenter.setBuyInfo(entity);
        if (orderPayDialog == null) {
            orderPayDialog = new OrderPayDialog(this);
            orderPayDialog.setOnPayOrderListener(this);
        }
        orderPayDialog.show();
    }

    @Override
    public void onAliPay() {
        // Method 1 comes from onAliPay and method 2 from onWeChatPay.
        persenter.createPayOrder(1);
    }

    @Override
    public void onWeChatPay() {
        persenter.createPayOrder(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {
        if ("event_pay_alipay".equals(event.getAction())) {
            // The event data is read as a String and parsed by PayResult. Status "9000" is shown
            // as success, "8000" as still being confirmed, and any other status as failure.
            String resultStatus = new PayResult((String) event.getData()).getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.toastMessage(this, "支付成功");
                onPaySuccess();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtil.toastMessage(this, "支付结果确认中，请稍后在我的订单中查看结果。");
            } else {
                ToastUtil.toastMessage(this, "支付失败");
            }
        } else if ("event_pay_weixin".equals(event.getAction())) {
            // The weixin action counts as success without looking at its data.
            onPaySuccess();
        }
    }

    private void onPaySuccess() {
        // The posted action matches neither branch of onReceivedPayEvent, so this activity ignores
        // its own post while other subscribers can react to it.
        EventBus.getDefault().post(new OrderPayEvent("event_pay_vip_success", "pay_ok"));
        refreshRecyclerView.autoRefresh();
    }
}
