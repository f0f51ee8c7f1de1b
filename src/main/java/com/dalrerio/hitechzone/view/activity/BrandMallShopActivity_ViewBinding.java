/*
 * Binds eleven views of a BrandMallShopActivity layout into the activity's fields, and clears them
 * again later. The one-argument constructor uses the window's decor view as the search root. The
 * two-argument constructor looks up each id under the given root and casts it to the field's type;
 * a missing id or a wrong view class fails at this point. unbind must follow a completed binding,
 * and it can run only once.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.TitleBar;

import net.qiujuer.genius.ui.widget.Button;

public class BrandMallShopActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null means the bindings have already been cleared.
   */
  private BrandMallShopActivity target;

  @UiThread
  public BrandMallShopActivity_ViewBinding(BrandMallShopActivity target) {
    // Searching from the decor view covers the whole window, so every id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandMallShopActivity_ViewBinding(BrandMallShopActivity target, View source) {
    this.target = target;

    // The quoted field text is only used to name the field in the error raised when the id is
    // missing.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivHeadView = Utils.findRequiredViewAsType(source, R.id.iv_headview, "field 'ivHeadView'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivUserHeader'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopName'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    target.tvIsFollow = Utils.findRequiredViewAsType(source, R.id.tv_isfollow, "field 'tvIsFollow'", TextView.class);
    // The cast is to the Genius UI Button, not android.widget.Button, so the layout must use that
    // widget class for btn_follow.
    target.btFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btFollow'", Button.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallShopActivity target = this.target;
    // This guard makes unbind single-use, because the line after it drops the reference that a
    // second call would need.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivHeadView = null;
    target.appBarLayout = null;
    target.ivUserHeader = null;
    target.tvShopName = null;
    target.ivLevel = null;
    target.tvFollowCount = null;
    target.tvIsFollow = null;
    target.btFollow = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
