/*
 * A search runs when the user taps the button or pulls to refresh. The trimmed account text is
 * passed to the presenter, which answers through setGenerationPayInfo or setRefreshFinish. Results
 * fill one DelegateAdapter with two sections: the payer header first, then the fee rows. Picking a
 * fee stores its position and entity in the presenter and opens a reused pay dialog, whose Alipay
 * or WeChat choice makes the presenter create an order of type 1 or 2. Payment outcomes arrive as
 * OrderPayEvent through EventBus, which is why isBindEventBus returns true.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.GenerationPayEntity;
import com.dalrerio.hitechzone.model.event.OrderPayEvent;
import com.dalrerio.hitechzone.presenter.GenerationPaymentPresenter;
import com.dalrerio.hitechzone.util.PayResult;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.util.ToastUtil;
import com.dalrerio.hitechzone.view.adapter.PayInfoAdapter;
import com.dalrerio.hitechzone.view.dialog.OrderPayDialog;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 代缴查询: look up a parent's pending fees by login name and pay one of them.
 */
public class GenerationPaymentActivity extends BaseActivity<GenerationPaymentPresenter>
        implements PayInfoAdapter.OnClickPayListener, OrderPayDialog.OnPayOrderListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.bt_search)
    Button btSearch;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Shared by initViewData, the refresh callback and setGenerationPayInfo, so every search
     * result replaces the same adapter's sections.
     */
    private DelegateAdapter delegateAdapter;
    /**
     * Created on the first pay tap and reused afterwards, so the dialog keeps one listener for the
     * whole life of the activity.
     */
    private OrderPayDialog orderPayDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_generation_payment;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public GenerationPaymentPresenter newPresenter() {
        return new GenerationPaymentPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btSearch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty here; it shows
                // a toast and starts no refresh.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ToastUtil.toastMessage(GenerationPaymentActivity.this, "请输入缴费人账号");
                } else {
                    refreshRecyclerView.autoRefresh();
                }
            }
        });
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("代缴查询");
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        // Load-more is turned off, which is why onLoadMore below has no body.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                String keyword = etSearch.getText().toString().trim();
                // A pull gesture reaches onRefresh without the button's check, so an empty field
                // is tested again and the refresh indicator is simply stopped.
                if (TextUtils.isEmpty(keyword)) {
                    setRefreshFinish();
                } else {
                    // Old sections are cleared and the list redrawn empty before the request, so
                    // the previous payer is not shown while the new search runs.
                    delegateAdapter.clear();
                    delegateAdapter.notifyDataSetChanged();
                    persenter.searchGenerationPay(keyword);
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Shows the payer found and the fee items; an item not yet paid can be paid from its row.
     */
    public void setGenerationPayInfo(GenerationPayEntity.ResponseEntity entity) {
        // Clearing first keeps repeated searches from stacking extra sections onto the adapter.
        delegateAdapter.clear();
        // For NAME "A", LOGINNAME "a01" and UNITNAME "Class 3", the header text is "A  a01", then
        // a line break, then "Class 3".
        String userInfo = entity.getNAME() + "  " + entity.getLOGINNAME() + "\n" + entity.getUNITNAME();
        delegateAdapter.addAdapter(new PayInfoAdapter(entity.getIMGPATH(), userInfo));
        // Sections show in the order they are added, so the header sits above the fee rows; this
        // activity is passed as the row adapter's OnClickPayListener.
        delegateAdapter.addAdapter(new PayInfoAdapter(entity.getPAYLIST(), this));
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickPay(int position, GenerationPayEntity entity) {
        // onAliPay and onWeChatPay pass only a pay type, so the fee to pay must be stored in the
        // presenter before the dialog appears.
        persenter.setBuyPosition(position);
        persenter.setBuyInfo(entity);
        // The listener is set only when the dialog is first built, because the same dialog object
        // is shown again for later fees.
        if (orderPayDialog == null) {
            orderPayDialog = new OrderPayDialog(this);
            orderPayDialog.setOnPayOrderListener(this);
        }
        orderPayDialog.show();
    }

    @Override
    public void onAliPay() {
        // Type 1 is used for Alipay and type 2 for WeChat in onWeChatPay; the presenter receives
        // nothing else from the dialog.
        persenter.createPayOrder(1);
    }

    @Override
    public void onWeChatPay() {
        persenter.createPayOrder(2);
    }

    /**
     * Main-thread delivery is needed because the handler shows toasts and refreshes the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {
        if ("event_pay_alipay".equals(event.getAction())) {
            // For the Alipay action the event data is cast to String and parsed by PayResult; any
            // other data type would throw here.
            String resultStatus = new PayResult((String) event.getData()).getResultStatus();
            // 9000 is paid, 8000 still being confirmed; anything else failed.
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.toastMessage(this, "支付成功");
                // Starts the list's refresh again after a successful payment, with whatever
                // account is still in the search field.
                refreshRecyclerView.autoRefresh();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtil.toastMessage(this, "支付结果确认中，请稍后在我的订单中查看结果。");
            } else {
                ToastUtil.toastMessage(this, "支付失败");
            }
        } else if ("event_pay_weixin".equals(event.getAction())) {
            // The WeChat branch does not look at the result and reloads the list for every event
            // with this action.
            refreshRecyclerView.autoRefresh();
        }
    }
}
