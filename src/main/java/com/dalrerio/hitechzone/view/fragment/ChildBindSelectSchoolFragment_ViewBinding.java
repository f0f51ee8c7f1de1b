/*
 * Connects ChildBindSelectSchoolFragment's four view fields to views under a given root. The
 * constructor looks each one up by id and type, and unbind sets them back to null. Unbinding works
 * only once: the target reference is cleared first, so a second call throws IllegalStateException.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class ChildBindSelectSchoolFragment_ViewBinding implements Unbinder {
  private ChildBindSelectSchoolFragment target;

  @UiThread
  public ChildBindSelectSchoolFragment_ViewBinding(ChildBindSelectSchoolFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or has another view type,
    // so the layout must contain all four views.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
    target.rvSchool = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'rvSchool'", RecyclerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildBindSelectSchoolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.layoutSearch = null;
    target.rvSchool = null;
    target.btnNext = null;
  }
}
