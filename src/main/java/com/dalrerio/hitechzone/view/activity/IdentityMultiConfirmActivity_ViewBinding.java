/*
 * Connects the identity choice screen to its layout: it stores both group header rows, both
 * checkboxes and both lists in the activity's fields. Both header rows also get click listeners
 * that call onSelectUserIdentify. The header views are kept in this object so that unbind can
 * detach those listeners after clearing the activity's fields. unbind may run only once.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class IdentityMultiConfirmActivity_ViewBinding implements Unbinder {
  private IdentityMultiConfirmActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these two rows.
   */
  private View teacherTypeView;
  private View parentTypeView;

  @UiThread
  public IdentityMultiConfirmActivity_ViewBinding(IdentityMultiConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityMultiConfirmActivity_ViewBinding(final IdentityMultiConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // This id backs both a field and a click method, which is why the error text names both.
    view = Utils.findRequiredView(source, R.id.layout_teacher_type, "field 'layoutTeacherType' and method 'onSelectUserIdentify'");
    target.layoutTeacherType = Utils.castView(view, R.id.layout_teacher_type, "field 'layoutTeacherType'", LinearLayout.class);
    teacherTypeView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap normally calls onSelectUserIdentify
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectUserIdentify(clicked);
      }
    });
    target.checkTeacher = Utils.findRequiredViewAsType(source, R.id.check_teacher, "field 'checkTeacher'", CheckBox.class);
    target.lvTeacher = Utils.findRequiredViewAsType(source, R.id.list_group_teacher, "field 'lvTeacher'", ListView.class);
    view = Utils.findRequiredView(source, R.id.layout_parent_type, "field 'layoutParentType' and method 'onSelectUserIdentify'");
    target.layoutParentType = Utils.castView(view, R.id.layout_parent_type, "field 'layoutParentType'", LinearLayout.class);
    parentTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectUserIdentify(clicked);
      }
    });
    target.checkParent = Utils.findRequiredViewAsType(source, R.id.check_parent, "field 'checkParent'", CheckBox.class);
    target.lvParent = Utils.findRequiredViewAsType(source, R.id.list_group_parent, "field 'lvParent'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityMultiConfirmActivity target = this.target;
    // Fails on a second call because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTeacherType = null;
    target.checkTeacher = null;
    target.lvTeacher = null;
    target.layoutParentType = null;
    target.checkParent = null;
    target.lvParent = null;

    // The listeners hold a reference to the activity; removing them stops the header views from
    // keeping it reachable after unbind.
    teacherTypeView.setOnClickListener(null);
    teacherTypeView = null;
    parentTypeView.setOnClickListener(null);
    parentTypeView = null;
  }
}
