/*
 * Binds ChildBindFinishedFragment's btReturn to the btn_return button and releases it on unbind;
 * the invite button is not bound here.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class ChildBindFinishedFragment_ViewBinding implements Unbinder {
  private ChildBindFinishedFragment target;

  @UiThread
  public ChildBindFinishedFragment_ViewBinding(ChildBindFinishedFragment target, View source) {
    this.target = target;

    // Throws with btReturn named in the message if the layout lacks a Button with this id.
    target.btReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btReturn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildBindFinishedFragment target = this.target;
    // Unbinding twice throws, and the fragment's field is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btReturn = null;
  }
}
