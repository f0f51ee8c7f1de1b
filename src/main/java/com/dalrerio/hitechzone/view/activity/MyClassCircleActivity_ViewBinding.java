/*
 * Binds the two view fields of MyClassCircleActivity by looking each one up by id in a root view,
 * and unbind clears them again.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class MyClassCircleActivity_ViewBinding implements Unbinder {
  private MyClassCircleActivity target;

  @UiThread
  public MyClassCircleActivity_ViewBinding(MyClassCircleActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClassCircleActivity_ViewBinding(MyClassCircleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the text
    // names the field in that error.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassCircleActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.tv_title_name = null;
  }
}
