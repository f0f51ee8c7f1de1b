/*
 * A filter-menu item that inflates a name label and an optional filter icon, configured from XML
 * attributes. It recolors the name when selected. All constructors share initView, so a view built
 * in code with no attributes keeps the inflated layout's text and icon unchanged.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;

/**
 * 筛选菜单项：菜单名称 + 可选的筛选图标
 */
public class FilterMenuView extends FrameLayout {

    /**
     * Text color of the name while unselected; selectedColor is used while selected.
     */
    private int normalColor = Color.parseColor("#333333");
    private int selectedColor = Color.parseColor("#00a9f2");

    private TextView tvMenuName;
    private ImageView ivMenuFilter;


    private boolean hasMenuFilter;
    private String menuName;
    private int menuIconRes;


    public FilterMenuView(Context context) {
        super(context);
        initView(context, null);
    }

    public FilterMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FilterMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FilterMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_filter_menu, this, true);
        tvMenuName = findViewById(R.id.tv_menu_name);
        ivMenuFilter = findViewById(R.id.iv_menu_filter);

        // The one-argument constructor passes null attributes, so no attributes are read and the
        // layout's own text and icon stay as inflated.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterMenuView);
            menuName = typedArray.getString(R.styleable.FilterMenuView_menuName);
            // The filter icon shows unless the attribute is explicitly false.
            hasMenuFilter = typedArray.getBoolean(R.styleable.FilterMenuView_has_menu_filter, true);
            // -1 marks that no icon attribute was given; in that case the layout's image is kept.
            menuIconRes = typedArray.getResourceId(R.styleable.FilterMenuView_has_menu_filter_src, -1);
            tvMenuName.setText(menuName);

            if (!hasMenuFilter) {
                ivMenuFilter.setVisibility(View.GONE);
            } else if (menuIconRes > -1) {
                ivMenuFilter.setImageResource(menuIconRes);
            }

            // TypedArray instances are pooled and must be released after reading.
            typedArray.recycle();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            tvMenuName.setTextColor(selectedColor);
        } else {
            tvMenuName.setTextColor(normalColor);
        }
    }

    /**
     * Replaces the icon image without changing its visibility, so an icon hidden by
     * has_menu_filter stays hidden.
     */
    public void setMenuIconRes(int menuIconRes) {
        this.menuIconRes = menuIconRes;
        ivMenuFilter.setImageResource(menuIconRes);
    }
}
