/*
 * Binds the refresh_recycler_view of QuestionnaireAnswerListActivity into its field and nulls it
 * on unbind. The lookup throws an exception naming the field when the view is missing or is not a
 * RefreshRecyclerView. The one-argument constructor searches the window's decor view.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;

public class QuestionnaireAnswerListActivity_ViewBinding implements Unbinder {
  private QuestionnaireAnswerListActivity target;

  @UiThread
  public QuestionnaireAnswerListActivity_ViewBinding(QuestionnaireAnswerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionnaireAnswerListActivity_ViewBinding(QuestionnaireAnswerListActivity target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireAnswerListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
