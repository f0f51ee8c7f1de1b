/*
 * Turns AppBarLayout offset callbacks into a single flag for subclasses. The total scroll range is
 * read once and cached, and the flag is true only when the offset equals minus that range, which
 * means fully collapsed.
 */
package com.dalrerio.hitechzone.view.adapter;

import android.support.design.widget.AppBarLayout;

/**
 * desc：AppBarLayout偏移监听
 */

public abstract class AppBarLayoutOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * -1 means the range has not been read yet; resetRange sets it back so a layout whose height
     * changed is measured again.
     */
    int mScrollRange = -1;
    boolean isShow = false;

    /**
     * AppBarLayout显示或隐藏
     * @param isShow 是否显示
     * @param verticalOffset 偏移量，一般都是0或负数
     */
    public abstract void onAppBarLayoutVisibility(boolean isShow, int verticalOffset);

    /**
     * AppBarLayout展开还是折叠监听方法
     * <p>1.AppBarLayout与toolbar联动的操作，必须使用CoordinatorLayout作为父容器</p>
     * <p>2.verticalOffset在刚开始的时候就是负数了，不过在上滑下滑的过程中负数的范围在[-AppBarLayout的高度, 0]之间</p>
     * <p>3.AppBarLayout的高度包含状态栏高度</p>
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (mScrollRange == -1) {
            mScrollRange = appBarLayout.getTotalScrollRange();
        }
        // With a range of 300, an offset of -300 gives true and any other offset, such as -299,
        // gives false. The subclass is told on every callback, not only when the flag changes.
        if (mScrollRange + verticalOffset == 0) {
            isShow = true;
        } else if (isShow) {
            isShow = false;
        }

        onAppBarLayoutVisibility(isShow, verticalOffset);
    }

    /**
     * 重置AppBarLayout的滚动范围
     */
    public void resetRange() {
        mScrollRange = -1;
    }
}
