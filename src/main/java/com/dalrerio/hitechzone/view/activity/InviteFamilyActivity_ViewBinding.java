/*
 * Fills the six view fields of the invite activity by looking each id up in a root view, and
 * empties them again in unbind. Given only the activity, the root is its window's decor view. Each
 * lookup is required, so a missing id or a view of another type throws at bind time rather than
 * later in use. unbind clears its stored target before the fields, so a repeated call fails with
 * IllegalStateException.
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
import com.dalrerio.hitechzone.view.widget.NoScrollerGridView;
import com.dalrerio.hitechzone.view.widget.SoftKeyboardLayout;

public class InviteFamilyActivity_ViewBinding implements Unbinder {
  private InviteFamilyActivity target;

  @UiThread
  public InviteFamilyActivity_ViewBinding(InviteFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFamilyActivity_ViewBinding(InviteFamilyActivity target, View source) {
    this.target = target;

    // The grid is bound with its own widget type; the activity sets its adapter later, in
    // initViewData.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", NoScrollerGridView.class);
    target.tvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_get_sms_send, "field 'tvGetSmsCode'", TextView.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.etPhoneVCode = Utils.findRequiredViewAsType(source, R.id.et_phone_vcode, "field 'etPhoneVCode'", EditText.class);
    target.softKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.softkeyboard_layout, "field 'softKeyboardLayout'", SoftKeyboardLayout.class);
    target.btInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'btInvite'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.tvGetSmsCode = null;
    target.etUserPhone = null;
    target.etPhoneVCode = null;
    target.softKeyboardLayout = null;
    target.btInvite = null;
  }
}
