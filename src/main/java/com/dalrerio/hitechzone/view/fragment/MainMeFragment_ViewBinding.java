/*
 * Connects a MainMeFragment to three views inside a source view: the constructor looks each one up
 * by id and stores it in the fragment's fields, and unbind later clears the same fields.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class MainMeFragment_ViewBinding implements Unbinder {
  private MainMeFragment target;

  /**
   * Each lookup throws if its id is missing from the source or the view has another type, so the
   * layout must hold all three.
   */
  @UiThread
  public MainMeFragment_ViewBinding(MainMeFragment target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tv_tab_dot = Utils.findRequiredViewAsType(source, R.id.tv_tab_dot, "field 'tv_tab_dot'", TextView.class);
    target.rl_mess = Utils.findRequiredViewAsType(source, R.id.rl_mess, "field 'rl_mess'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMeFragment target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.tv_tab_dot = null;
    target.rl_mess = null;
  }
}
