/*
 * Independent static helpers for lists, child views, the keyboard and display strings. None keeps
 * state, and the two string helpers return null input unchanged.
 */
package com.dalrerio.hitechzone.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Small view and text helpers shared by the timetable, deposit and list screens.
 */
public class UIUtils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Inflates an item layout into the parent, adds it and returns it. */
    public static View addItemView(ViewGroup parent, int layoutId) {
        // With attachToRoot false, the view takes the parent's layout params but is not yet
        // attached. It is then added explicitly and returned as the child itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        parent.addView(view);
        return view;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 13812345678 -> 138****5678. */
    public static String midleReplaceStar(String phone) {
        // Strings shorter than 11 are returned as they are. Longer strings keep everything from
        // index 7, so only characters 3 to 6 are ever masked.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** "10.00" -> "10", "9.50" -> "9.5". */
    public static String subZeroAndDot(String number) {
        if (number != null && number.indexOf('.') > 0) {
            // Only strings with a dot after the first character are trimmed, so "100" keeps its
            // zeros. Trailing zeros are removed first, then any dot left at the end.
            number = number.replaceAll("0+$", "").replaceAll("[.]$", "");
        }
        return number;
    }
}
