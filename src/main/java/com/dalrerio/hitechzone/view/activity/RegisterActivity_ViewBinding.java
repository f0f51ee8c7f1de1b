/*
 * Binds the five RegisterActivity view fields to their layout ids and sets them back to null on
 * unbind. The one-argument constructor looks the views up in the activity's decor view, so the
 * content view must already be set.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all five views.
    target.tvRegisterTip = Utils.findRequiredViewAsType(source, R.id.tv_register_tip, "field 'tvRegisterTip'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etPhone'", EditText.class);
    target.etVCode = Utils.findRequiredViewAsType(source, R.id.et_phone_vcode, "field 'etVCode'", EditText.class);
    target.tvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_get_sms_send, "field 'tvGetSmsCode'", TextView.class);
    target.btSubmitRegister = Utils.findRequiredViewAsType(source, R.id.btn_submit_register, "field 'btSubmitRegister'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity's view fields are null, and code that still uses them gets a
    // NullPointerException.
    target.tvRegisterTip = null;
    target.etPhone = null;
    target.etVCode = null;
    target.tvGetSmsCode = null;
    target.btSubmitRegister = null;
  }
}
