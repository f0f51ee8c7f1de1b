/*
 * Binds GenerationPaymentActivity's search field, search button and RefreshRecyclerView into its
 * fields, either from the window or from a given root, and clears the three fields on unbind.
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
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class GenerationPaymentActivity_ViewBinding implements Unbinder {
  private GenerationPaymentActivity target;

  @UiThread
  public GenerationPaymentActivity_ViewBinding(GenerationPaymentActivity target) {
    // Searching the decor view requires the activity's content view to have been set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerationPaymentActivity_ViewBinding(GenerationPaymentActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at once, with the quoted field name in the
    // message.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.btSearch = Utils.findRequiredViewAsType(source, R.id.bt_search, "field 'btSearch'", Button.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenerationPaymentActivity target = this.target;
    // A second unbind throws, because the first one left target set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.btSearch = null;
    target.refreshRecyclerView = null;
  }
}
