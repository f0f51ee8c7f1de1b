/*
 * Wires the four views of a temperature-exception fragment layout into that fragment's fields and
 * later releases them. The constructor runs on the UI thread once the layout exists, and unbind
 * undoes it a single time.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class TemperatureExceptionFragment_ViewBinding implements Unbinder {
  private TemperatureExceptionFragment target;

  @UiThread
  public TemperatureExceptionFragment_ViewBinding(TemperatureExceptionFragment target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. A missing id
    // fails with an error that names the field.
    target.lvMeasuredTemp = Utils.findRequiredViewAsType(source, R.id.lv_measured_result, "field 'lvMeasuredTemp'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.etTeacherMark = Utils.findRequiredViewAsType(source, R.id.et_teacher_comment, "field 'etTeacherMark'", EditText.class);
    target.btnSubmitMark = Utils.findRequiredViewAsType(source, R.id.btn_submit_mark, "field 'btnSubmitMark'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemperatureExceptionFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw rather than
    // silently repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMeasuredTemp = null;
    target.tvNoData = null;
    target.etTeacherMark = null;
    target.btnSubmitMark = null;
  }
}
