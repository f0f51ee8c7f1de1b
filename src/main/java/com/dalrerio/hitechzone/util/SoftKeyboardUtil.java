/*
 * The keyboard methods go through the InputMethodManager of the view's context and do nothing for
 * a null view or activity. The activity variant hides the keyboard using the focused view, or the
 * decor view when nothing has focus. getFontHeight stands apart and only reads the paint's font
 * metrics.
 */
package com.dalrerio.hitechzone.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Shows and hides the soft keyboard, and measures a TextView's line height for inline emoji.
 */
public class SoftKeyboardUtil {

    public static void openSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The input method shows only for a view that can take focus and has it.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void closeSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        closeSoftKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }

    public static int getFontHeight(TextView textView) {
        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        // top is negative, so descent minus top covers the full glyph box. For example, top -20.3
        // and descent 5.1 give ceil(25.4) = 26, plus 2 is 28.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }
}
