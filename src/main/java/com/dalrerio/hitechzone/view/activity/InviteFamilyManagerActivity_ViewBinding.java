/*
 * Fills InviteFamilyManagerActivity's list and divider fields from a root view, defaulting to the
 * window's decor view, and nulls them in unbind. The divider is looked up as a plain View, so it
 * needs no cast. Like the other binding, unbind throws if it is called after the bindings have
 * already been cleared.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class InviteFamilyManagerActivity_ViewBinding implements Unbinder {
  private InviteFamilyManagerActivity target;

  @UiThread
  public InviteFamilyManagerActivity_ViewBinding(InviteFamilyManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFamilyManagerActivity_ViewBinding(InviteFamilyManagerActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.lineView = Utils.findRequiredView(source, R.id.view_line, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFamilyManagerActivity target = this.target;
    // A second unbind fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.lineView = null;
  }
}
