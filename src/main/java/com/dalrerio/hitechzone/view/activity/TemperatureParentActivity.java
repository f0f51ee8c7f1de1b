/*
 * Shows a parent one child's temperature reading on a card, with a spinner to choose the child and
 * pull-to-refresh to reload it. initViewData clears the card and starts a refresh, and every
 * refresh calls persenter.getChildTemperature. Picking a child stores it on persenter, clears the
 * card and refreshes again. The public setters fill the spinner, fill or clear the card and end
 * the refresh. The spinner listener reads childAdapter, so setChildSpinnerAdapter must run before
 * a pick can have any effect. The title bar's right text calls
 * persenter.startChildTemperatureRecord.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.model.ChildEntity;
import com.dalrerio.hitechzone.model.TemperatureMeasuredEntity;
import com.dalrerio.hitechzone.presenter.TemperatureParentPresenter;
import com.dalrerio.hitechzone.view.adapter.ChildSpinnerAdapter;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 体温(家长): the chosen child's temperature today; the title bar's "历史体温" opens the history page.
 */
public class TemperatureParentActivity extends BaseActivity<TemperatureParentPresenter> {

    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Null until setChildSpinnerAdapter runs. It is replaced, not updated, each time a new list
     * arrives.
     */
    private ChildSpinnerAdapter childAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_temperature_parent;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public TemperatureParentPresenter newPresenter() {
        return new TemperatureParentPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("体温监测");
        titleBar.setRightText("历史体温");
        spinner.setGravity(Gravity.CENTER);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // getItemEntity may return null. In that case the pick is ignored, and both the
                // card and persenter keep the previous child.
                ChildEntity child = childAdapter.getItemEntity(position);
                if (child != null) {
                    persenter.setSelectedChild(child);
                    // Clearing before the refresh stops the previous child's reading from showing
                    // under the new child's name while the request runs.
                    setChildTemperatureInfo(null);
                    refreshLayout.autoRefresh();
                }
            }
        });
        // Only pull-down refresh is used, because a single reading has nothing to page through.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                persenter.getChildTemperature();
            }
        });
        // The card starts in its "no record" state until the first result arrives.
        setChildTemperatureInfo(null);
        refreshLayout.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.startChildTemperatureRecord();
            }
        });
    }

    public void setChildSpinnerAdapter(List<ChildEntity> childList) {
        childAdapter = new ChildSpinnerAdapter(this, childList);
        spinner.setAdapter(childAdapter);
        // With exactly one child the dropdown arrow is removed. Zero or several children keep it.
        if (childList.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    /**
     * Null clears the card to "no reading today".
     */
    public void setChildTemperatureInfo(TemperatureMeasuredEntity info) {
        if (info == null) {
            ivHead.setImageResource(R.mipmap.ic_user_head);
            tvName.setText("");
            tvTemperature.setText("--");
            tvState.setText("今日暂无体温记录");
            tvState.setTextColor(Color.parseColor("#666666"));
            tvTime.setText("");
            return;
        }
        // The head image loads from getImgPath, with ic_user_head passed as the default, the same
        // image the empty card uses.
        GlideImageLoader.loadImage(Glide.with(this), info.getImgPath(), R.mipmap.ic_user_head, ivHead);
        tvName.setText(info.getUserName());
        // The value is shown as returned with ℃ appended, so 36.5 shows as "36.5℃".
        tvTemperature.setText(info.getVal() + "℃");
        // Warn "1" means high and "-1" means low. Any other value, null included, falls through to
        // the normal state, because the string literal's equals is called on the literal.
        if ("1".equals(info.getWarn())) {
            tvState.setText("体温偏高");
            tvState.setTextColor(Color.parseColor("#fe0100"));
        } else if ("-1".equals(info.getWarn())) {
            tvState.setText("体温偏低");
            tvState.setTextColor(Color.parseColor("#00a9f2"));
        } else {
            tvState.setText("体温正常");
            tvState.setTextColor(Color.parseColor("#2e2c2c"));
        }
        // Date and time are joined with one space, in that order.
        tvTime.setText(info.getDate() + " " + info.getTime());
    }
}
