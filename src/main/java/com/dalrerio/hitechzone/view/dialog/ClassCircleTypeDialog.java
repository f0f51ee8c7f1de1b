/*
 * A full-width dialog pinned to the bottom that lists one tappable row per
 * ClassListTypeEntity.LISTBean, each showing the entry's name. Tapping a row passes that entry's
 * id and name to OnClassCirclePublishListener.onQueryCircleListType; the dialog does not dismiss
 * itself. Rows are built once in the constructor, so the list's size at construction fixes the row
 * count. The listener must be set before any row is tapped, because the row handler calls it
 * without a null check. The switch in onClick has no cases, so onClick does nothing.
 */
package com.dalrerio.hitechzone.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.model.ClassListTypeEntity;
import com.dalrerio.hitechzone.util.UIUtils;

import java.util.List;

public class ClassCircleTypeDialog extends AppCompatDialog implements View.OnClickListener {

    private OnClassCirclePublishListener onClassCirclePublishListener;

    /**
     * Holds the caller's list itself, not a copy; a tap reads the entry at its row index from this
     * list at click time.
     */
    private List<ClassListTypeEntity.LISTBean> listBeanss;

    public ClassCircleTypeDialog(@NonNull Context context, List<ClassListTypeEntity.LISTBean> listBeans) {
        super(context, R.style.BottomDialog);
        this.listBeanss = listBeans;
        setContentView(R.layout.dialog_class_circle_type);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_content);
        // An empty list leaves the container without rows, and a null list throws on size().
        for (int i = 0; i < listBeans.size(); i++) {
            View view = UIUtils.addItemView(linearLayout,R.layout.circle_item);
            TextView textView = (TextView) view.findViewById(R.id.tv_name);
            textView.setText(listBeans.get(i).getName());

            // The loop index is copied into a final local so each anonymous listener captures its
            // own row number.
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClassCirclePublishListener.onQueryCircleListType(listBeanss.get(index).getId(),listBeanss.get(index).getName());
                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    /**
     * 设置dialog大小
     */
    private void setDialogLayoutParam() {
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Full width and bottom gravity are applied from onCreate, once the window exists.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
    }

    public void setOnClassCirclePublishListener(OnClassCirclePublishListener onClassCirclePublishListener) {
        this.onClassCirclePublishListener = onClassCirclePublishListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    public interface OnClassCirclePublishListener {
        void onQueryCircleListType(Long id,String name);
    }
}
