/*
 * Binds the class-name RecyclerView and the submit Button from the source view into a
 * SchoolClassNameFragment and clears both on unbind. Each lookup throws if the id is missing or
 * the view has another type. unbind throws if it was already called, since the first call nulls
 * target.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class SchoolClassNameFragment_ViewBinding implements Unbinder {
  private SchoolClassNameFragment target;

  @UiThread
  public SchoolClassNameFragment_ViewBinding(SchoolClassNameFragment target, View source) {
    this.target = target;

    target.rvClassName = Utils.findRequiredViewAsType(source, R.id.rv_class_name, "field 'rvClassName'", RecyclerView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolClassNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassName = null;
    target.btSubmit = null;
  }
}
