/*
 * Binds the document view and loading indicator of BDocViewActivity, and attaches click handlers
 * to the two font buttons. Each handler is a DebouncingOnClickListener that forwards to
 * onClickSmaller or onClickBigger. The button views are kept in fields so that unbind can remove
 * those listeners again. A second unbind throws IllegalStateException.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.bdocreader.BDocView;
import com.dalrerio.hitechzone.R;

import net.qiujuer.genius.ui.widget.Loading;

public class BDocViewActivity_ViewBinding implements Unbinder {
  private BDocViewActivity target;

  /**
   * Kept only so that unbind can detach the click listener; it is null after unbind.
   */
  private View tvSmallerView;
  private View tvBiggerView;

  @UiThread
  public BDocViewActivity_ViewBinding(BDocViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BDocViewActivity_ViewBinding(final BDocViewActivity target, View source) {
    this.target = target;

    View view;
    target.mDocView = Utils.findRequiredViewAsType(source, R.id.dv_doc, "field 'mDocView'", BDocView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading_progressview, "field 'loading'", Loading.class);
    // The font buttons have no fields in the activity; they are looked up only to attach the
    // handlers.
    view = Utils.findRequiredView(source, R.id.tv_smaller, "method 'onClickSmaller'");
    tvSmallerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSmaller(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bigger, "method 'onClickBigger'");
    tvBiggerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBigger(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BDocViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails at the null check above.
    this.target = null;

    target.mDocView = null;
    target.loading = null;

    // Removing the listeners drops their reference to the activity, since each handler calls back
    // into it.
    tvSmallerView.setOnClickListener(null);
    tvSmallerView = null;
    tvBiggerView.setOnClickListener(null);
    tvBiggerView = null;
  }
}
