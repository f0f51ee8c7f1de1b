/*
 * Looks up each login-layout view by id and assigns it to the matching LoginActivity field. Unbind
 * nulls those fields again, and a binder instance can be unbound only once.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.refactor.library.SmoothCheckBox;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.SoftKeyboardLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window's decor view, so the activity's content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequired lookups throw if an id is absent or the view has the wrong type,
    // and the quoted field name appears in that error.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvAppBrief = Utils.findRequiredViewAsType(source, R.id.tv_app_brief, "field 'tvAppBrief'", TextView.class);
    target.tvAppAgreement = Utils.findRequiredViewAsType(source, R.id.tv_app_agreement, "field 'tvAppAgreement'", TextView.class);
    target.softKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.softkeyboard_layout, "field 'softKeyboardLayout'", SoftKeyboardLayout.class);
    target.layoutAppLogo = Utils.findRequiredViewAsType(source, R.id.layout_app_logo, "field 'layoutAppLogo'", LinearLayout.class);
    target.layoutLoginContent = Utils.findRequiredViewAsType(source, R.id.layout_login_content, "field 'layoutLoginContent'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checkBox'", SmoothCheckBox.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.statusBar = null;
    target.tvAppBrief = null;
    target.tvAppAgreement = null;
    target.softKeyboardLayout = null;
    target.layoutAppLogo = null;
    target.layoutLoginContent = null;
    target.checkBox = null;
    target.etPhone = null;
    target.etPassword = null;
  }
}
