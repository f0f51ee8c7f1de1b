/*
 * Wires WebViewActivity's views in the ButterKnife style. The constructor looks up the soft
 * keyboard layout and stores it in the activity's field, then routes debounced clicks on the right
 * menu to onClickRightMenu. unbind reverses both steps and may run only once.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.SoftKeyboardLayout;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View viewRightMenu;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the window's decor view as the root for the lookups, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.softKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.soft_keyboard_layout, "field 'softKeyboardLayout'", SoftKeyboardLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_right_menu, "method 'onClickRightMenu'");
    viewRightMenu = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handed on, so
    // a quick double tap calls onClickRightMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRightMenu(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.softKeyboardLayout = null;

    viewRightMenu.setOnClickListener(null);
    viewRightMenu = null;
  }
}
