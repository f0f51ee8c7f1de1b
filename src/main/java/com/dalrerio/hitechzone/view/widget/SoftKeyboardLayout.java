/*
 * Inflates a layout holding a FuncLayout panel and keeps that panel in step with the soft keyboard
 * through overrides of AutoHeightLayout callbacks. Each reported keyboard height goes to the
 * panel's updateHeight, closing the keyboard hides all of the panel's function views, and opening
 * it shows the panel only after setShowFuncLayout(true). Every constructor runs initView after
 * super, so funcLayout is bound once construction finishes.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.widget.keyboardlayout.AutoHeightLayout;
import com.dalrerio.hitechzone.view.widget.keyboardlayout.FuncLayout;
import com.htt.framelibrary.log.KLog;

/**
 * 自动检测键盘高度 适用于活动/fragment
 */

public class SoftKeyboardLayout extends AutoHeightLayout
{
    /**
     * Panel looked up by id in the inflated layout; every callback and setFuncLayoutHeight
     * dereference it.
     */
    private FuncLayout funcLayout;
    //是否自动打开功能列表
    private boolean isShowFuncLayout = false;
    public SoftKeyboardLayout(Context context)
    {
        super(context);
        initView(context);
    }

    public SoftKeyboardLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public SoftKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SoftKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 设置虚拟功能列表高度
     * @param height
     */
    public void setFuncLayoutHeight(int height){
        // Same call the keyboard-height callback makes, so a later keyboard height replaces a
        // value set here.
        funcLayout.updateHeight(height);
    }

    /**
     * 设置键盘打开后是否自动弹出功能列表
     * @param isShowFuncLayout
     */
    public void setShowFuncLayout(boolean isShowFuncLayout){
        this.isShowFuncLayout = isShowFuncLayout;
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height)
    {
        KLog.i("height:"+height);
        funcLayout.updateHeight(height);
    }

    private void initView(Context context){
        // Passing this as the root attaches the inflated views as children, which lets
        // findViewById on the next line reach layout_function.
        View.inflate(context, R.layout.layout_softkey_board, this);
        funcLayout = (FuncLayout)findViewById(R.id.layout_function);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        KLog.i("键盘关闭");
        funcLayout.hideAllFuncView();
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        KLog.i("键盘打开:"+height);
        // Off by default, so opening the keyboard leaves the panel's visibility unchanged unless a
        // caller enabled it.
        if (isShowFuncLayout){
            funcLayout.setVisibility(true);
        }
    }
}
