/*
 * Draws a page indicator: a row of unselected dots, one per adapter page, with a single focused
 * dot laid over it that slides as a ViewPager scrolls. initView inflates the row container and
 * adds the focused dot to this RelativeLayout. It then waits for a layout pass to measure the
 * spacing between the first two dots. setupViewPager must then be called to build the dots and
 * register the scroll listener, which moves the focused dot by that measured spacing.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalrerio.hitechzone.R;
import com.htt.framelibrary.log.KLog;

/**
 * 描述: 指引-小圆点
 */

public class PagerIndicatorView extends RelativeLayout {


    private LinearLayout containerView;
    /**
     * Focused dot; it is a child of this RelativeLayout, not of containerView, so its own left
     * margin is what positions it over the row.
     */
    private ImageView indicatorView;

    //实际由的点点的距离
    private int marginLeft;


    public PagerIndicatorView(Context context) {
        super(context);
        initView(context);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(final Context context) {

        LayoutInflater.from(context).inflate(R.layout.layout_viewpager_indicator, this, true);


        containerView = (LinearLayout) findViewById(R.id.layout_indicator);

        indicatorView = new ImageView(context);
        indicatorView.setImageResource(R.mipmap.ic_point_focured);
        // Added after the inflated layout, so it is drawn on top of the dot row.
        this.addView(indicatorView);

        // Measured on a layout pass because child positions are only known after layout; until
        // then marginLeft is 0 and the focused dot stays at the left edge.
        indicatorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 需要至少两个点才能计算点间距
                    if (containerView.getChildCount() > 1) {
                        // Spacing is the difference between the left edges of dots 1 and 0, so it
                        // includes the 20px gap that setupViewPager puts before each later dot.
                        marginLeft = containerView.getChildAt(1).getLeft() - containerView.getChildAt(0).getLeft();

                        KLog.i("marginLeft:" + marginLeft);

                        // Removed only once two dots exist; with zero or one dot the listener
                        // stays attached and checks again on every layout.
                        indicatorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    }
                }
        });
    }


    /**
     * 绑定指示器
     * @param pager
     */
    public void setupViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        // Clears old dots so that a second call for a new adapter does not stack a second row.
        containerView.removeAllViews();
        // A pager with no adapter gets an empty row and no scroll listener.
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                ImageView view = new ImageView(getContext());
                view.setImageResource(R.mipmap.ic_point_normal);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    // The gap goes only before the second and later dots, so the first dot sits
                    // flush at the start.
                    lp.leftMargin = 20;
                }
                view.setLayoutParams(lp);
                containerView.addView(view);

            }

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The cast holds because indicatorView was added directly to this
                    // RelativeLayout.
                    RelativeLayout.LayoutParams lv = (LayoutParams) indicatorView.getLayoutParams();
                    // Page index plus scroll fraction, times the spacing: with marginLeft 36 and
                    // page 1 scrolled halfway (offset 0.5), this gives 1*36 + 0.5*36 = 54.
                    lv.leftMargin = (int) (position * marginLeft + (positionOffset * marginLeft));

                    indicatorView.setLayoutParams(lv);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }
}
