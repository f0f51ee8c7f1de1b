/*
 * Binds DepositActivity's title bar, text views, image, both spinners and item layout into its
 * fields, and routes taps on the confirm text to the activity's onViewClicked. The confirm view is
 * looked up twice: once as the typed tvConfirm field and once as a plain view that receives the
 * click listener. unbind nulls every field, then detaches that listener.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.TitleBar;
import org.angmarch.views.NiceSpinner;

public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  /**
   * Kept only so that unbind can remove the click listener, because the activity's own tvConfirm
   * field is nulled first.
   */
  private View viewTvConfirm;

  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name when the id is missing or the view
    // has a different class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.niceSpinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", NiceSpinner.class);
    target.tvStunum = Utils.findRequiredViewAsType(source, R.id.tv_stunum, "field 'tvStunum'", TextView.class);
    target.tvCardId = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tvCardId'", TextView.class);
    target.spinnerDeposit = Utils.findRequiredViewAsType(source, R.id.nice_spinner_deposit, "field 'spinnerDeposit'", NiceSpinner.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    // The same tv_confirm view is fetched again without a type, and its description names the
    // method, so a missing view is reported against onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    // DebouncingOnClickListener drops further taps that come before clicks are re-enabled on the
    // main thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvName = null;
    target.ivHead = null;
    target.niceSpinner = null;
    target.tvStunum = null;
    target.tvCardId = null;
    target.spinnerDeposit = null;
    target.tvConfirm = null;
    target.ll_item = null;

    // Removing the listener releases the anonymous class, which holds the activity through the
    // captured target parameter.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
