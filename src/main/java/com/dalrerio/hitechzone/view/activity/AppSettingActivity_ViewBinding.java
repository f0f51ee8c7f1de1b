/*
 * Binds AppSettingActivity's eight view fields to the views with matching ids, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view; the
 * two-argument one accepts any root view. findRequiredViewAsType fails when an id is missing or
 * has the wrong type, and names the field in its message.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;

public class AppSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private AppSettingActivity target;

  @UiThread
  public AppSettingActivity_ViewBinding(AppSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppSettingActivity_ViewBinding(AppSettingActivity target, View source) {
    this.target = target;

    target.tvModifyPassword = Utils.findRequiredViewAsType(source, R.id.tv_modify_password, "field 'tvModifyPassword'", TextView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    target.tvLaw = Utils.findRequiredViewAsType(source, R.id.tv_law, "field 'tvLaw'", TextView.class);
    target.layoutClearCache = Utils.findRequiredViewAsType(source, R.id.layout_clear_cache, "field 'layoutClearCache'", RelativeLayout.class);
    target.tvAppCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_app_cache_size, "field 'tvAppCacheSize'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.layoutCheckUpdate = Utils.findRequiredViewAsType(source, R.id.layout_check_update, "field 'layoutCheckUpdate'", RelativeLayout.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_problem_feedback, "field 'tvFeedback'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSettingActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails at once instead of repeating the
    // work.
    this.target = null;

    target.tvModifyPassword = null;
    target.tvAboutUs = null;
    target.tvLaw = null;
    target.layoutClearCache = null;
    target.tvAppCacheSize = null;
    target.tvAppVersion = null;
    target.layoutCheckUpdate = null;
    target.tvFeedback = null;
  }
}
