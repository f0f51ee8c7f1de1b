/*
 * Links fourteen fields of the price fragment to views found by id in the given root, and unbind
 * sets each of them back to null. findRequiredViewAsType throws if an id is missing or holds a
 * different view type, so the layout must contain every id listed. Field and id names differ in
 * places, such as btnGoShop bound to btn_go_school and ivHeadImg to iv_headview.
 */
package com.dalrerio.hitechzone.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.hitechzone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class BrandMallProductPriceFragment_ViewBinding implements Unbinder {
  private BrandMallProductPriceFragment target;

  @UiThread
  public BrandMallProductPriceFragment_ViewBinding(BrandMallProductPriceFragment target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_nowprice, "field 'tvNowPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_oldprice, "field 'tvOldPrice'", TextView.class);
    target.tvStruction = Utils.findRequiredViewAsType(source, R.id.tv_struction, "field 'tvStruction'", TextView.class);
    // The head image is bound as a CircleImageView, so the view with this id in the layout must be
    // one.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_headview, "field 'ivHeadImg'", CircleImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopName'", TextView.class);
    target.tvFeelCount = Utils.findRequiredViewAsType(source, R.id.tv_feelcount, "field 'tvFeelCount'", TextView.class);
    target.tvStudentCount = Utils.findRequiredViewAsType(source, R.id.tv_studentcount, "field 'tvStudentCount'", TextView.class);
    target.tvClassCount = Utils.findRequiredViewAsType(source, R.id.tv_classcount, "field 'tvClassCount'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.tvPriceMark = Utils.findRequiredViewAsType(source, R.id.tv_price_mark, "field 'tvPriceMark'", TextView.class);
    // The button id is btn_go_school, the same id onClick checks to open the shop.
    target.btnGoShop = Utils.findRequiredViewAsType(source, R.id.btn_go_school, "field 'btnGoShop'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallProductPriceFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so a field added above needs a
    // matching line below.
    target.refreshLayout = null;
    target.tvTitle = null;
    target.tvNowPrice = null;
    target.tvOldPrice = null;
    target.tvStruction = null;
    target.ivHeadImg = null;
    target.tvShopName = null;
    target.tvFeelCount = null;
    target.tvStudentCount = null;
    target.tvClassCount = null;
    target.ivLevel = null;
    target.llSelect = null;
    target.tvPriceMark = null;
    target.btnGoShop = null;
  }
}
