/*
 * Looks up recycler_view in the given root and stores it in the fragment's recyclerView field,
 * failing fast when the view is missing or mistyped. unbind() releases the reference.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class TemperatureNoMeasuredFragment_ViewBinding implements Unbinder {
  private TemperatureNoMeasuredFragment target;

  @UiThread
  public TemperatureNoMeasuredFragment_ViewBinding(TemperatureNoMeasuredFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemperatureNoMeasuredFragment target = this.target;
    // After the first unbind() target is null, so calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
