/*
 * Fills InviteFamilyFriendActivity's view fields by looking up each id under a root view, and
 * nulls them again in unbind. The one-argument constructor uses the activity's window as the root.
 * unbind may run once per binding; a second call throws.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.SoftKeyboardLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class InviteFamilyFriendActivity_ViewBinding implements Unbinder {
  private InviteFamilyFriendActivity target;

  @UiThread
  public InviteFamilyFriendActivity_ViewBinding(InviteFamilyFriendActivity target) {
    // The window's decor view is the root of the whole window, so every bound id is searched
    // there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFamilyFriendActivity_ViewBinding(InviteFamilyFriendActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given view type; the quoted field name is used
    // in the error if it does not.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etPhone'", EditText.class);
    target.etVCode = Utils.findRequiredViewAsType(source, R.id.et_phone_vcode, "field 'etVCode'", EditText.class);
    target.tvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_get_sms_send, "field 'tvGetSmsCode'", TextView.class);
    target.btInvite = Utils.findRequiredViewAsType(source, R.id.bt_invite, "field 'btInvite'", Button.class);
    target.softKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.layout_soft_keyboard, "field 'softKeyboardLayout'", SoftKeyboardLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.layoutInvateContent = Utils.findRequiredViewAsType(source, R.id.layout_invate_content, "field 'layoutInvateContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFamilyFriendActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeat unbind fails here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.etPhone = null;
    target.etVCode = null;
    target.tvGetSmsCode = null;
    target.btInvite = null;
    target.softKeyboardLayout = null;
    target.layoutContent = null;
    target.layoutInvateContent = null;
  }
}
