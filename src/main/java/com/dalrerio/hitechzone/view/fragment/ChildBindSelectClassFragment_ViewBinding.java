/*
 * Binds ChildBindSelectClassFragment's recycler and next-step button by id and nulls both on
 * unbind. Both views are required, so a missing one or one of the wrong type throws with the field
 * name in the message.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class ChildBindSelectClassFragment_ViewBinding implements Unbinder {
  private ChildBindSelectClassFragment target;

  @UiThread
  public ChildBindSelectClassFragment_ViewBinding(ChildBindSelectClassFragment target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.btNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btNextStep'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildBindSelectClassFragment target = this.target;
    // Unbinding twice throws, and target is cleared before the fields so the binding keeps no
    // reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.btNextStep = null;
  }
}
