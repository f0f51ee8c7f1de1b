/*
 * Connects the activity's view fields to layout views by id and clears them again. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType fails when an
 * id is missing or has the wrong view type, and the quoted field name appears in its error
 * message.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.SchoolTimetableLayout;
import com.dalrerio.hitechzone.view.widget.TitleBar;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class ClassTableQueryActivity_ViewBinding implements Unbinder {
  private ClassTableQueryActivity target;

  @UiThread
  public ClassTableQueryActivity_ViewBinding(ClassTableQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassTableQueryActivity_ViewBinding(ClassTableQueryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", RelativeLayout.class);
    target.classTimeLayout = Utils.findRequiredViewAsType(source, R.id.class_time_layout, "field 'classTimeLayout'", SchoolTimetableLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassTableQueryActivity target = this.target;
    // A binding can be cleared only once: target is nulled first, so a second call throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, each bound field reads null, so any later use of a view field in the activity
    // finds no view.
    target.toolbar = null;
    target.etKeyword = null;
    target.llSearch = null;
    target.classTimeLayout = null;
    target.spinner = null;
    target.tvSearch = null;
    target.ivIcon = null;
  }
}
