/*
 * Wraps a PopupWindow that holds a two-item list. The constructor builds the list and the window
 * once, and showAsDropDown opens the window under an anchor. A tap on an item closes the menu,
 * then passes the tapped position to the listener set through setOnMenuItemClickListener.
 */
package com.dalrerio.hitechzone.view.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Drop-down menu under the title bar's right icon of the brand mall: item 0 is "我的课件", item 1
 * is "进入店铺". A click dismisses the menu and reports the position.
 */
public class TopRightMenu {
    private final PopupWindow popupWindow;
    private OnMenuItemClickListener onMenuItemClickListener;

    public TopRightMenu(Activity activity) {
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"我的课件", "进入店铺"}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // popupWindow is assigned further down the constructor, but it is read only when a
                // tap arrives, and by then it is set.
                popupWindow.dismiss();
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onMenuItemClick(position);
                }
            }
        });
        // The width is fixed at 120dp. The last argument makes the window focusable, so it takes
        // key events such as Back.
        popupWindow = new PopupWindow(listView, SizeUtils.dp2px(120), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background drawable set, a touch outside the window dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    public TopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
        // A call while the menu is open is ignored, and it still returns this so calls can be
        // chained.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
        return this;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
