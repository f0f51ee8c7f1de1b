/*
 * A Toolbar that replaces the built-in title area with a custom inflated content layout, and
 * exposes setters for its title text, back button, drop-down icon and right-side text or image
 * menu. Every constructor calls addContentView, which blanks the built-in title, adds the inflated
 * view filling the toolbar and caches its children in fields that the other methods read. Click
 * handlers are attached through RxClickUtil.handleViewClick. The right-menu setters and getters
 * make their item visible as a side effect, so asking for a view also shows it.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.util.RxClickUtil;

public class TitleBar extends Toolbar
{
    private TextView mTitleView;
    private LinearLayout titleBarRightMenu;
    private TextView titleBarRightTextMenu;
    private ImageView titleBarRightImageMenu;
    private ImageView mBackButton;
    private View statusBar;
    private FrameLayout layoutBack;
    private ImageView iv_drow;

    public TitleBar(Context context) {
        super(context);
        addContentView(context);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addContentView(context);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addContentView(context);
    }

    public void setStatusBarHeight(int paddingTop) {
    }

    /**
     * Going by the code, true hides the back icon with GONE and false shows it; only the icon
     * changes, its layoutBack container keeps its visibility.
     */
    public void hideTitleBarBack(boolean isShow){
        if (isShow){
            mBackButton.setVisibility(GONE);
        } else {
            mBackButton.setVisibility(VISIBLE);
        }
    }

    public void addContentView(Context context) {
        // Empties the Toolbar's own title so only the custom mTitleView shows text.
        setTitle("");
        hideOverflowMenu();
        // Inflated with a null parent, so the root's XML layout params are not applied; addView
        // below supplies MATCH_PARENT in both directions instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_title_bar_content, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, params);
        // Each lookup caches a child of the inflated layout; the setters below assume every id
        // exists there.
        mBackButton = (ImageView) view.findViewById(R.id.back_button);
        layoutBack = (FrameLayout)view.findViewById(R.id.layout_back);
        mTitleView = (TextView) view.findViewById(R.id.tv_title);
        iv_drow = (ImageView) view.findViewById(R.id.iv_drow);
        statusBar = view.findViewById(R.id.status_bar);
        titleBarRightMenu = (LinearLayout)view.findViewById(R.id.layout_right_menu);
        titleBarRightTextMenu = (TextView) view.findViewById(R.id.titlebar_right_text_item);
        titleBarRightImageMenu = (ImageView) view.findViewById(R.id.titlebar_right_image_item);
    }

    public void setTitleText(String text) {
        mTitleView.setText(text);
    }

    /**
     * Only shows the drop-down icon; no method here hides it again.
     */
    public void setTitleShowDrow(){
        iv_drow.setVisibility(VISIBLE);
    }

    public String getTitleText() {
        return mTitleView.getText().toString();
    }

    /**
     * Overrides the Toolbar method so the colour goes to the custom title view rather than the
     * emptied built-in title.
     */
    @Override
    public void setTitleTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels.
     */
    public void setTitleTextSize(float titleSize){
        mTitleView.setTextSize(titleSize);
    }


    public void setBackIcon(int backIcon) {
        mBackButton.setImageResource(backIcon);
    }

    public void hideBackIconPadding(){
        // This reuses the button's top, right and bottom padding, clearing only the left padding.
        layoutBack.setPadding(0, mBackButton.getPaddingTop(), mBackButton.getPaddingRight(), mBackButton.getPaddingBottom());
    }

    public void setOnClickBackListener(View.OnClickListener backClick) {
        // The listener goes on the layoutBack container, so the whole back area is the tap target,
        // not just the icon.
        RxClickUtil.handleViewClick(layoutBack, backClick);
    }

    public void setOnClickRightListener(View.OnClickListener rightClick) {
        // The container is made clickable before the listener is attached through RxClickUtil.
        titleBarRightMenu.setClickable(true);
        RxClickUtil.handleViewClick(titleBarRightMenu, rightClick);
    }

    public View getTitleBarRightMenu() {
        return titleBarRightMenu;
    }

    /**
     * Hides the whole back container; showBackButton only changes the icon inside, so it does not
     * undo this.
     */
    public void hideBack(){
        layoutBack.setVisibility(GONE);
    }

    public void showBackButton() {
        mBackButton.setVisibility(VISIBLE);
    }

    /**
     * Visibility is set only when it differs from the target, so repeated calls from the setters
     * below skip redundant setVisibility calls; false means GONE, so the item takes no space.
     */
    private void setShowMenuView(View view, boolean isShow) {
        if (isShow) {
            if (view.getVisibility() != VISIBLE) {
                view.setVisibility(VISIBLE);
            }
        } else {
            if (view.getVisibility() != GONE) {
                view.setVisibility(GONE);
            }
        }
    }

    public void setRightTextSize(float dimen) {
        setShowMenuView(titleBarRightTextMenu, true);
        titleBarRightTextMenu.setTextSize(dimen);
    }

    /**
     * The value goes straight to TextView.setTextColor(int), so it is a colour value, not a
     * resource id, whatever the parameter name.
     */
    public void setRightTextColor(int resId) {
        setShowMenuView(titleBarRightTextMenu, true);
        titleBarRightTextMenu.setTextColor(resId);
    }

    public void setRightText(String title) {
        setShowMenuView(titleBarRightTextMenu, true);
        titleBarRightTextMenu.setText(title);
    }

    /**
     * Shows the text item before returning it, so a caller configuring it need not change its
     * visibility.
     */
    public TextView getRightTextView() {
        setShowMenuView(titleBarRightTextMenu, true);
        return titleBarRightTextMenu;
    }

    public void setRightImageResource(int resId) {
        setShowMenuView(titleBarRightImageMenu, true);
        titleBarRightImageMenu.setImageResource(resId);
    }

    /**
     * Shows the image item before returning it, like getRightTextView.
     */
    public ImageView getRightImageView() {
        setShowMenuView(titleBarRightImageMenu, true);
        return titleBarRightImageMenu;
    }

    public void hideHorizontalPadding(){
        // Found in the toolbar's view tree rather than cached, and cast to ViewGroup; the inflated
        // content layout must contain this id.
        ViewGroup viewGroup = (ViewGroup)findViewById(R.id.layout_toolbar_content);
        // Only the horizontal padding is cleared; the view's current top and bottom padding are
        // kept.
        viewGroup.setPadding(0, viewGroup.getPaddingTop(), 0, viewGroup.getPaddingBottom());
    }

    /**
     * false uses GONE, so the hidden title frees its space.
     */
    public void setTitleVisiblity(boolean show){
        if (show){
            mTitleView.setVisibility(VISIBLE);
        } else {
            mTitleView.setVisibility(GONE);
        }
    }
    public ImageView getBackButton(){
        return mBackButton;
    }
}
