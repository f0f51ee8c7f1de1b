/*
 * Drop-down popup that lists media folders across the full screen width and reports user actions
 * through Callback. A row tap goes from the adapter to onClickItem, which passes this popup and
 * the chosen folder to onSelect. Showing and hiding are reported through the content view
 * attaching to and detaching from the window, not through PopupWindow's own dismiss listener. Row
 * taps reach the callback only after setAdapter has registered this popup with the adapter.
 */
package com.dalrerio.hitechzone.view.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.media.adapter.MediaPickerFolderAdapter;
import com.dalrerio.hitechzone.view.media.model.MediaFolderEntity;
import com.dalrerio.hitechzone.view.widget.OnClickRecyclerViewItemListener;

/**
 * 多媒体文件夹列表弹出框
 * 1、设置背景透明
 * 2、弹出框点击外部可隐藏
 * 3、设置点击返回键隐藏
 * 4、Android 7.0 及以上在弹出前按锚点下方的剩余屏幕高度设置弹出框高度
 * 5、设置自定义adapter
 */
public class MediaPickerFolderPopupWindow extends PopupWindow implements View.OnAttachStateChangeListener,
        OnClickRecyclerViewItemListener
{

    private MediaPickerFolderAdapter mAdapter;
    private Callback mCallback;
    private RecyclerView mFolderView;

    public MediaPickerFolderPopupWindow(Context context, Callback callback) {
        // With a null parent the layout root's own params are dropped; width and height come from
        // the two arguments instead.
        super(LayoutInflater.from(context).inflate(R.layout.popupwindow_photo_picker_folder,null),
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        this.mCallback = callback;
        // 设置动画
        this.setAnimationStyle(R.style.popup_anim_style_alpha);
        // 背景透明
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 触摸点在外面关闭弹出框
        this.setOutsideTouchable(true);
        // 设置焦点
        this.setFocusable(true);

        View view = getContentView();
        // A tap on the content root that no child consumes closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 内容视图附着/分离窗口时通知回调展示/消失
        view.addOnAttachStateChangeListener(this);

        // The inflated layout must contain a RecyclerView with this id, or the cast throws.
        mFolderView = (RecyclerView) view.findViewById(R.id.rv_popup_folder);
        mFolderView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setAdapter(MediaPickerFolderAdapter adapter) {
        mAdapter = adapter;
        mFolderView.setAdapter(mAdapter);

        // Routes row taps from the adapter to onClickItem below.
        mAdapter.setOnClickItemListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Fires each time the content view is attached, that is on every show.
        if (mCallback != null) {
            mCallback.onShow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (mCallback != null) {
            mCallback.onDismiss();
        }
    }

    @Override
    public void onClickItem(int position) {
        if (mCallback != null) {
            // The position is turned into a folder through the same adapter that drew the row.
            mCallback.onSelect(this,mAdapter.getMediaFolder(position));
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On Android 7.0+ the height is set to the space below the anchor: with a 1920 px display
        // and an anchor whose visible bottom is at 200 px, the height becomes 1720 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            // The new height stays set on the popup for later shows until this method recalculates
            // it.
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public interface Callback {

        // 当条目点击时调用
        void onSelect(MediaPickerFolderPopupWindow window, MediaFolderEntity entity);

        // 当窗口解除关联时(消失)
        void onDismiss();

        // 当窗口关联时(展示)
        void onShow();
    }
}
