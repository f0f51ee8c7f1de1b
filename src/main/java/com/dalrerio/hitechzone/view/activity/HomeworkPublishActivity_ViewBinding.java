/*
 * Links the seven @BindView fields of the publish form to views found by id and clears them again
 * on unbind. The one-argument constructor searches from the window's decor view, and the
 * two-argument one accepts any root view. Each lookup is "required", so a missing id or a view of
 * the wrong class fails when the binding is built rather than later in use. After unbind, the
 * activity's fields are null and this binding no longer holds the activity.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.publishview.PublishPicturePreviewer;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class HomeworkPublishActivity_ViewBinding implements Unbinder {
  private HomeworkPublishActivity target;

  @UiThread
  public HomeworkPublishActivity_ViewBinding(HomeworkPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkPublishActivity_ViewBinding(HomeworkPublishActivity target, View source) {
    this.target = target;

    // Both spinners are checked against the MaterialSpinner class, and the picture area against
    // PublishPicturePreviewer.
    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'subjectSpinner'", MaterialSpinner.class);
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'typeSpinner'", MaterialSpinner.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_homework_time, "field 'etTime'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
    target.publishPreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPreviewer'", PublishPicturePreviewer.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tvTip'", TextView.class);
    target.lvLinkUser = Utils.findRequiredViewAsType(source, R.id.lv_link_user, "field 'lvLinkUser'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkPublishActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped first, so the binding stops holding the activity even
    // before its fields are cleared.
    this.target = null;

    target.subjectSpinner = null;
    target.typeSpinner = null;
    target.etTime = null;
    target.etContent = null;
    target.publishPreviewer = null;
    target.tvTip = null;
    target.lvLinkUser = null;
  }
}
