/*
 * Wires the nine view fields of the product detail screen to views found under a root, then sets
 * them all back to null on unbind so the activity keeps no view references afterwards.
 */
package com.dalrerio.hitechzone.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.TitleBar;

public class BrandMallProductDetailActivity_ViewBinding implements Unbinder {
  private BrandMallProductDetailActivity target;

  @UiThread
  public BrandMallProductDetailActivity_ViewBinding(BrandMallProductDetailActivity target) {
    // Takes the decor view as the search root, which covers the whole window including the title
    // bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandMallProductDetailActivity_ViewBinding(BrandMallProductDetailActivity target,
      View source) {
    this.target = target;

    // Typed lookups throw when the id is missing or the view cannot be cast to the field's type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivThumb'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    // The collect and share areas are bound as plain Views with no type check, so a view of any
    // type with these ids works.
    target.layoutCollect = Utils.findRequiredView(source, R.id.ll_collect, "field 'layoutCollect'");
    target.layoutShare = Utils.findRequiredView(source, R.id.ll_share, "field 'layoutShare'");
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallProductDetailActivity target = this.target;
    // The first unbind clears the target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added to one place must be
    // added to the other.
    target.titleBar = null;
    target.appBarLayout = null;
    target.ivThumb = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivCollect = null;
    target.layoutCollect = null;
    target.layoutShare = null;
    target.btnBuy = null;
  }
}
