/*
 * Shows a product's summary as four rich-text sections in a SmartRefreshLayout that supports
 * pull-to-refresh only. initViewData gives the presenter the product from the "product_info"
 * argument, registers the refresh listener, then calls autoRefresh; each refresh asks the
 * presenter for the summary. setMallBrandSummaryInfo renders the four JSON fields, and
 * setRefreshFinish closes the indicator.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseFragment;
import com.dalrerio.hitechzone.model.BrandMallProductEntity;
import com.dalrerio.hitechzone.presenter.BrandMallProductInfoPresenter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zzhoujay.richtext.RichText;

public class BrandMallProductInfoFragment extends BaseFragment<BrandMallProductInfoPresenter> {
    @BindView(R.id.tv_chapterKnow)
    protected TextView tvChapterKnow;
    @BindView(R.id.tv_teachObject)
    protected TextView tvTeachObject;
    @BindView(R.id.tv_defficuPoint)
    protected TextView tvDefficutPoint;
    @BindView(R.id.tv_teachProcess)
    protected TextView tvTeachProgress;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_product_info;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The product is set before autoRefresh starts the first load.
        persenter.setProduct((BrandMallProductEntity) getArguments().getParcelable("product_info"));
        initRefresh();
        refreshLayout.autoRefresh();
    }

    @Override
    public BrandMallProductInfoPresenter newPresenter() {
        return new BrandMallProductInfoPresenter();
    }

    private void initRefresh(){
        // Load-more is turned off because there is a single summary, not pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull asks the presenter again; nothing here stops the refresh, so
                // setRefreshFinish must be called to end it.
                persenter.getBrandMallProductSummaryInfo();
            }
        });
    }

    public void setRefreshFinish(){
        refreshLayout.finishRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        // Returns false; this fragment has no @Subscribe handlers.
        return false;
    }

    public void setMallBrandSummaryInfo(JsonObject jsonObject) {
        // A null object changes nothing on screen.
        if (jsonObject != null) {
            // A missing key or a JSON null value becomes an empty string.
            String chapterKnows = jsonObject.get("chapterKnow") == null || jsonObject.get("chapterKnow").isJsonNull() ? "" : jsonObject.get("chapterKnow").getAsString();
            String teachObject = jsonObject.get("teachObject") == null || jsonObject.get("teachObject").isJsonNull() ? "" : jsonObject.get("teachObject").getAsString();
            String defficuPoint = jsonObject.get("defficuPoint") == null || jsonObject.get("defficuPoint").isJsonNull() ? "" : jsonObject.get("defficuPoint").getAsString();
            String teachProcess = jsonObject.get("teachProcess") == null || jsonObject.get("teachProcess").isJsonNull() ? "" : jsonObject.get("teachProcess").getAsString();
            // Each section is rendered with RichText only when its text is non-empty, so an empty
            // or missing field leaves whatever that view showed before; for example, a refresh
            // with no "teachObject" keeps the previous text.
            if (!TextUtils.isEmpty(chapterKnows)) {
                RichText.from(chapterKnows).into(tvChapterKnow);
            }
            if (!TextUtils.isEmpty(teachObject)) {
                RichText.from(teachObject).into(tvTeachObject);
            }
            if (!TextUtils.isEmpty(defficuPoint)) {
                RichText.from(defficuPoint).into(tvDefficutPoint);
            }
            if (!TextUtils.isEmpty(teachProcess)) {
                RichText.from(teachProcess).into(tvTeachProgress);
            }
        }
    }
}
