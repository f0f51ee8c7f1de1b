/*
 * Binds the three password fields and the submit button of UserModifyPasswordActivity from a
 * source view into its fields. unbind nulls all four fields and forgets the activity, and it may
 * be called only once.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class UserModifyPasswordActivity_ViewBinding implements Unbinder {
  private UserModifyPasswordActivity target;

  @UiThread
  public UserModifyPasswordActivity_ViewBinding(UserModifyPasswordActivity target) {
    // Falls back to the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserModifyPasswordActivity_ViewBinding(UserModifyPasswordActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent from the layout or the view is not an
    // EditText.
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_new_password_again, "field 'etNewPasswordAgain'", EditText.class);
    // btn_submit must be a Button, or the lookup fails the same way.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserModifyPasswordActivity target = this.target;
    // The first unbind clears target, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etNewPasswordAgain = null;
    target.btnSubmit = null;
  }
}
