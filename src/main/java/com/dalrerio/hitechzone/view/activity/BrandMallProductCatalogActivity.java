/*
 * Lists a product's chapters, lets the user pick chapters and pays for them. The product arrives
 * as the product_info parcelable and goes to the presenter, which is asked for the catalog on
 * refresh and returns it to setBrandMallProductCatalogInfo. Each chapter becomes a sticky title
 * that reports selection through onSelectedChapter, plus a list of its nodes; setBuyChapterInfo
 * then updates the summary text and buy button. The buy button opens a payment dialog whose choice
 * becomes createPayOrder, and the payment result returns as an OrderPayEvent on the event bus.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.BrandMallProductCatalogEntity;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.model.event.OrderPayEvent;
import com.dalrerio.hitechzone.presenter.BrandMallProductCatalogBuyPresenter;
import com.dalrerio.hitechzone.util.PayResult;
import com.dalrerio.hitechzone.util.RxClickUtil;
import com.dalrerio.hitechzone.view.adapter.BrandMallProductCatalogAdapter;
import com.dalrerio.hitechzone.view.dialog.OrderPayDialog;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 品牌商城产品章节界面
 */

public class BrandMallProductCatalogActivity extends BaseActivity<BrandMallProductCatalogBuyPresenter>
        implements BrandMallProductCatalogAdapter.OnSelectedChapterListener,OrderPayDialog.OnPayOrderListener{
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.btn_course)
    Button btnBuy;
    @BindView(R.id.tv_catalog)
    TextView tvCatalog;

    private DelegateAdapter adapter;
    /**
     * Created on the first buy click and reused afterwards, with this activity as its pay
     * listener.
     */
    private OrderPayDialog orderPayDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_product_catalog;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("更多章节");

        BrandMallProductEntity productInfo = intent.getParcelableExtra("product_info");
        persenter.setProduct(productInfo);
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        // Returns true so onReceivedPayEvent can receive OrderPayEvent posts.
        return true;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    public BrandMallProductCatalogBuyPresenter newPresenter() {
        return new BrandMallProductCatalogBuyPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btnBuy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderPayDialog == null) {
                    orderPayDialog = new OrderPayDialog(BrandMallProductCatalogActivity.this);
                    orderPayDialog.setOnPayOrderListener(BrandMallProductCatalogActivity.this);
                }
                orderPayDialog.show();
            }
        });
    }

    private void initRefreshRecyclerView() {
        // Load more is off because the whole catalog comes in one refresh.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to five recycled views of view type 2.
        viewPool.setMaxRecycledViews(2,5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        adapter = new DelegateAdapter(layoutManager,true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getBrandProductCatalogInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    public void setBrandMallProductCatalogInfo(List<BrandMallProductCatalogEntity.ChapterEntity> chapterList) {
        // A null or empty list returns and keeps the old sections. Otherwise every existing
        // adapter is cleared before the sections are rebuilt.
        if (chapterList == null || chapterList.isEmpty()) return;
        if (adapter.getAdaptersCount() > 0) {
            adapter.clear();
        }

        boolean isBuyAll = true;

        for (BrandMallProductCatalogEntity.ChapterEntity chapterEntity : chapterList) {
            List<BrandMallProductCatalogEntity> catalogList = chapterEntity.getNodes();
            // isBuyAll is checked before the empty-node skip, so chapters without nodes still
            // count. For example, a bought chapter and an unbought chapter priced 0 keep it true,
            // while an unbought chapter priced 5 makes it false.
            if (!chapterEntity.isBuyState() && chapterEntity.getPrice() > 0) {
                isBuyAll = false;
            }

            if (catalogList == null || catalogList.isEmpty()) continue;

            StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
            stickyLayoutHelper.setBgColor(Color.WHITE);
            BrandMallProductCatalogAdapter catalogTitleAdapter = new BrandMallProductCatalogAdapter(chapterEntity.getChapterName(),chapterEntity.isBuyState(),chapterEntity.getPrice(),stickyLayoutHelper);
            // Gives the title the chapter id and this activity, so a selection on it comes back
            // through onSelectedChapter.
            catalogTitleAdapter.setSelectable(chapterEntity.getChapterId(),this);
            adapter.addAdapter(catalogTitleAdapter);

            LinearLayoutHelper catalogLayoutHelper = new LinearLayoutHelper();
            catalogLayoutHelper.setMarginTop(SizeUtils.dp2px(12));
            catalogLayoutHelper.setMarginBottom(SizeUtils.dp2px(12));
            catalogLayoutHelper.setDividerHeight(SizeUtils.dp2px(10));
            // Nodes are marked openable when the chapter is bought or free (price <= 0).
            BrandMallProductCatalogAdapter catalogListAdapter = new BrandMallProductCatalogAdapter(catalogList,chapterEntity.isBuyState() || chapterEntity.getPrice() <= 0,catalogLayoutHelper);
            adapter.addAdapter(catalogListAdapter);
        }

        // Only the all-bought case changes the footer here; otherwise the text and button keep
        // their state until setBuyChapterInfo.
        if (isBuyAll) {
            tvCatalog.setText("已购买,可以打开资源");
            btnBuy.setText("已购买");
            btnBuy.setEnabled(false);
        }
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    @Override
    public void onSelectedChapter(String id, float money, boolean isSelect) {
        // Adds the chapter by id with its price, or removes it by id, and calls
        // setSelectedChapterInfo after each change.
        if (isSelect) {
            persenter.addChapter(id,money);
        } else {
            persenter.removeChapter(id);
        }
        persenter.setSelectedChapterInfo();
    }

    public void setBuyChapterInfo(int chapterNumber,String info) {
        tvCatalog.setText(info);
        // Zero selected chapters disables buying; any other count enables it.
        if (chapterNumber == 0) {
            btnBuy.setEnabled(false);
        } else {
            btnBuy.setEnabled(true);
        }
    }

    @Override
    public void onWeChatPay() {
        // WeChat is passed to createPayOrder as 2 and Alipay as 1.
        persenter.createPayOrder(2);
    }

    @Override
    public void onAliPay() {
        persenter.createPayOrder(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {
        // For Alipay, the event data is a result string parsed by PayResult; on success a
        // pay-success event is posted and the screen closes.
        if ("event_pay_alipay".equals(event.getAction())) {
            String result = (String) event.getData();
            KLog.i("result:" + result);
            PayResult payResult = new PayResult(result);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            KLog.i("resultInfo:" + resultInfo);
            KLog.i("resultStatus:" + resultStatus);
            // resultStatus 为“9000”代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(BrandMallProductCatalogActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                // The posted event carries event_pay_success, which neither branch here matches,
                // so this subscriber ignores it when it arrives.
                EventBus.getDefault().post(new OrderPayEvent("event_pay_success","pay_ok"));
                finish();
            } else {
                // "8000"代表支付结果确认中
                if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(this, "支付结果确认中，请稍后在我的订单中查看结果。", Toast.LENGTH_SHORT).show();

                } else {
                    // 其他值视为支付失败
                    Toast.makeText(BrandMallProductCatalogActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                }
            }
        } else if ("event_pay_weixin".equals(event.getAction())) {
            // The WeChat branch reads no status from the event; it posts the success event and
            // closes.
            EventBus.getDefault().post(new OrderPayEvent("event_pay_success","pay_ok"));
            finish();
        }
    }
}
