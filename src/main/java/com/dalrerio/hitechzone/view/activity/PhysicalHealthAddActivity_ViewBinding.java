/*
 * Looks up the form's eight views, from the activity's decor view by default: the name and date
 * labels, the four input fields, the date row and the submit button. It assigns each to the
 * activity field of the same name. Every lookup is required and type-checked against the field's
 * class, so a missing or mismatched view in the layout fails at bind time and names the field.
 * unbind clears all eight fields and throws if called a second time.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class PhysicalHealthAddActivity_ViewBinding implements Unbinder {
  private PhysicalHealthAddActivity target;

  @UiThread
  public PhysicalHealthAddActivity_ViewBinding(PhysicalHealthAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhysicalHealthAddActivity_ViewBinding(PhysicalHealthAddActivity target, View source) {
    this.target = target;

    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    // The layout id is spelled et_student_heigh while the field is etStudentHeight, so a rename
    // must change both together.
    target.etStudentHeight = Utils.findRequiredViewAsType(source, R.id.et_student_heigh, "field 'etStudentHeight'", EditText.class);
    target.etStudentWeight = Utils.findRequiredViewAsType(source, R.id.et_student_weight, "field 'etStudentWeight'", EditText.class);
    target.etStudentLeftEyeSight = Utils.findRequiredViewAsType(source, R.id.et_student_left_eyesight, "field 'etStudentLeftEyeSight'", EditText.class);
    target.etStudentRightEyeSight = Utils.findRequiredViewAsType(source, R.id.et_student_right_eyesight, "field 'etStudentRightEyeSight'", EditText.class);
    target.tvMeasureDate = Utils.findRequiredViewAsType(source, R.id.tv_measure_date, "field 'tvMeasureDate'", TextView.class);
    // The date row is typed only as View, so the lookup is untyped.
    target.layoutMeasureDate = Utils.findRequiredView(source, R.id.layout_measure_date, "field 'layoutMeasureDate'");
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysicalHealthAddActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and any later use of them throws
    // NullPointerException.
    target.tvStudentName = null;
    target.etStudentHeight = null;
    target.etStudentWeight = null;
    target.etStudentLeftEyeSight = null;
    target.etStudentRightEyeSight = null;
    target.tvMeasureDate = null;
    target.layoutMeasureDate = null;
    target.btSubmit = null;
  }
}
