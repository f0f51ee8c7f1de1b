/*
 * Fills the seven views of a TemperatureBasicFactsFragment, six TextViews and the remark ListView,
 * from the source view, and nulls them again on unbind. Each lookup throws if its id is missing
 * from the layout or names a view of another type, so the layout must provide all seven. unbind
 * copies target into a local, nulls the field first and throws on a second call, so the bindings
 * are cleared once.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class TemperatureBasicFactsFragment_ViewBinding implements Unbinder {
  private TemperatureBasicFactsFragment target;

  @UiThread
  public TemperatureBasicFactsFragment_ViewBinding(TemperatureBasicFactsFragment target,
      View source) {
    this.target = target;

    target.tvPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_people_count, "field 'tvPeopleCount'", TextView.class);
    target.tvMeasuredCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_measured_count, "field 'tvMeasuredCount'", TextView.class);
    target.tvNoMeasuredCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_no_measured_count, "field 'tvNoMeasuredCount'", TextView.class);
    target.tvHotCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_hot_count, "field 'tvHotCount'", TextView.class);
    target.tvLowerCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_lower_count, "field 'tvLowerCount'", TextView.class);
    target.tvGroupHotCount = Utils.findRequiredViewAsType(source, R.id.tv_temp_group_hot_count, "field 'tvGroupHotCount'", TextView.class);
    target.lvRemark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lvRemark'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemperatureBasicFactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPeopleCount = null;
    target.tvMeasuredCount = null;
    target.tvNoMeasuredCount = null;
    target.tvHotCount = null;
    target.tvLowerCount = null;
    target.tvGroupHotCount = null;
    target.lvRemark = null;
  }
}
