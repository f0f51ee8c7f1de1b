/*
 * Stores the identity type label and the user list from the single identity layout in the
 * activity's fields. unbind clears both fields and throws if it is called a second time.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class IdentitySingleConfirmActivity_ViewBinding implements Unbinder {
  private IdentitySingleConfirmActivity target;

  @UiThread
  public IdentitySingleConfirmActivity_ViewBinding(IdentitySingleConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentitySingleConfirmActivity_ViewBinding(IdentitySingleConfirmActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is missing or the
    // view has a different class.
    target.tvIdentityType = Utils.findRequiredViewAsType(source, R.id.tv_identity_type, "field 'tvIdentityType'", TextView.class);
    target.lvUser = Utils.findRequiredViewAsType(source, R.id.lv_user, "field 'lvUser'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentitySingleConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIdentityType = null;
    target.lvUser = null;
  }
}
