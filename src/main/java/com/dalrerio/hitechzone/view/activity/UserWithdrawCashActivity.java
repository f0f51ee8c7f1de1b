/*
 * Shows the withdrawable amount and, when the withdraw button is tapped, sends the entered cash
 * amount to the presenter. setUserWithdrawCashInfo and editCashRequestFocus are the hooks for
 * filling the amount label and focusing the input.
 */
package com.dalrerio.hitechzone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.base.BaseActivity;
import com.dalrerio.hitechzone.presenter.UserWithdrawCashPresenter;
import com.dalrerio.hitechzone.util.RxClickUtil;

/**
 * 提现: withdraw part of the profit passed as the float extra "my_profit".
 */
public class UserWithdrawCashActivity extends BaseActivity<UserWithdrawCashPresenter> {
    @BindView(R.id.tv_my_profit)
    TextView tvMyProfit;
    @BindView(R.id.et_cash)
    EditText etCash;
    @BindView(R.id.bt_withdraw)
    Button btWithdraw;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_withdraw_cash;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public UserWithdrawCashPresenter newPresenter() {
        return new UserWithdrawCashPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btWithdraw, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed but not checked here, so any validation is up to the
                // presenter.
                persenter.userWithdrawCash(etCash.getText().toString().trim());
            }
        });
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("提现");
        // Reading the extras is left to the presenter rather than done here.
        persenter.handleIntent(intent);
    }

    public void setUserWithdrawCashInfo(float myProfit) {
        // The float prints in Java's default form, so 12.5 shows as ¥12.5 and 10 shows as ¥10.0.
        tvMyProfit.setText("可提现金额：¥" + myProfit);
    }

    public void editCashRequestFocus() {
        etCash.requestFocus();
    }
}
