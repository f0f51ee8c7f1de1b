package com.dalrerio.hitechzone.view.widget.keyboardlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalrerio.hitechzone.util.SoftKeyboardUtil;

/**
 * Panel below an input row that holds function views (e.g. the emoji grid) by key and shows one
 * of them in the soft keyboard's place, at the keyboard's height.
 */
public class FuncLayout extends LinearLayout {

    /**
     * Marks that no function view is shown, only the keyboard; it cannot serve as a view key.
     */
    public static final int DEF_KEY = Integer.MIN_VALUE;
    private final SparseArray<View> funcViews = new SparseArray<>();
    private int currentFuncKey = DEF_KEY;
    private int height;
    private OnFuncChangeListener onFuncChangeListener;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addFuncView(int key, View view) {
        // A duplicate key is ignored and the first view for it is kept.
        if (funcViews.get(key) != null) {
            return;
        }
        funcViews.put(key, view);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added hidden; only showFuncView makes a view visible.
        view.setVisibility(GONE);
    }

    public void hideAllFuncView() {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        currentFuncKey = DEF_KEY;
        setVisibility(false);
    }

    /**
     * Shows the view of key in place of the keyboard, or, if it is already showing, brings the
     * keyboard back (or closes it when it is up).
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        // Pressing the key of the view already shown: with the keyboard up, only the keyboard
        // closes; otherwise the key is cleared and the keyboard opens.
        if (currentFuncKey == key) {
            if (isSoftKeyboardPop) {
                SoftKeyboardUtil.closeSoftKeyboard(editText);
            } else {
                currentFuncKey = DEF_KEY;
                SoftKeyboardUtil.openSoftKeyboard(editText);
            }
        } else {
            if (isSoftKeyboardPop) {
                SoftKeyboardUtil.closeSoftKeyboard(editText);
            }
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        // An unknown key changes nothing and does not call the listener.
        if (funcViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(true);
        if (onFuncChangeListener != null) {
            onFuncChangeListener.onFuncChange(key);
        }
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    public boolean isOnlyShowSoftKeyboard() {
        return currentFuncKey == DEF_KEY;
    }

    /**
     * Only stored; it takes effect at the next setVisibility(true).
     */
    public void updateHeight(int height) {
        this.height = height;
    }

    /** Shows the panel at the keyboard height, or collapses it. */
    public void setVisibility(boolean visible) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        setVisibility(visible ? VISIBLE : GONE);
        // Before layout params exist only the visibility changes; after that the height is the
        // stored height when shown and 0 when hidden.
        if (lp != null) {
            lp.height = visible ? height : 0;
            setLayoutParams(lp);
        }
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        this.onFuncChangeListener = listener;
    }

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }
}
