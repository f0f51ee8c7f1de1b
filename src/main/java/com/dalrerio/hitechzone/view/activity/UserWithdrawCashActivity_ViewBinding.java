/*
 * Binds the withdraw screen's amount label, cash input and withdraw button to their layout ids
 * with Butter Knife, and nulls them again on unbind.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class UserWithdrawCashActivity_ViewBinding implements Unbinder {
  private UserWithdrawCashActivity target;

  @UiThread
  public UserWithdrawCashActivity_ViewBinding(UserWithdrawCashActivity target) {
    // The one-argument form looks views up from the activity's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWithdrawCashActivity_ViewBinding(UserWithdrawCashActivity target, View source) {
    this.target = target;

    // Each lookup is required and checked against the declared view class.
    target.tvMyProfit = Utils.findRequiredViewAsType(source, R.id.tv_my_profit, "field 'tvMyProfit'", TextView.class);
    target.etCash = Utils.findRequiredViewAsType(source, R.id.et_cash, "field 'etCash'", EditText.class);
    target.btWithdraw = Utils.findRequiredViewAsType(source, R.id.bt_withdraw, "field 'btWithdraw'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWithdrawCashActivity target = this.target;
    // A repeated unbind throws rather than doing nothing, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyProfit = null;
    target.etCash = null;
    target.btWithdraw = null;
  }
}
