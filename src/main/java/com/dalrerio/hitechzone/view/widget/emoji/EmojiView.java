/*
 * Emoticon picker panel that inflates a layout holding an EmojiGridView and a delete button, and
 * funnels both into one OnHandleEmojiListener. A grid click arrives through onEmojiClick and is
 * forwarded with isDelete false and the chosen entity. A delete tap is forwarded with isDelete
 * true and a null entity, so the receiver must check the flag before using the entity. With no
 * listener registered, both events are dropped.
 */
package com.dalrerio.hitechzone.view.widget.emoji;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrerio.hitechzone.R;

public class EmojiView extends FrameLayout implements View.OnClickListener, OnEmojiClickListener {

    private EmojiGridView emojiGridView;
    private ImageView ivDelete;
    private OnHandleEmojiListener onHandleEmojiListener;

    @Override
    public void onEmojiClick(EmojiEntity entity) {
        if (onHandleEmojiListener != null)
            onHandleEmojiListener.onHandleEmoji(false,entity);
    }

    /**
     * One callback serves both actions; entity is null whenever isDelete is true.
     */
    public interface OnHandleEmojiListener {
        void onHandleEmoji(boolean isDelete, EmojiEntity entity);
    }

    public EmojiView(Context context) {
        super(context);
        initView(context);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EmojiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_emoji_view,this,true);
        emojiGridView = (EmojiGridView) findViewById(R.id.gv_emoji);
        ivDelete = (ImageView)findViewById(R.id.iv_del);
        ivDelete.setOnClickListener(this);
        // The panel registers itself as the grid's click listener, then loads the grid's data from
        // the built-in table.
        emojiGridView.setListener(this);
        emojiGridView.initData();
    }

    public void setOnHandleEmojiListener(OnHandleEmojiListener onHandleEmojiListener) {
        this.onHandleEmojiListener = onHandleEmojiListener;
    }

    @Override
    public void onClick(View v) {
        // In initView only ivDelete is wired to this handler.
        switch (v.getId()){
            case R.id.iv_del:
                if (onHandleEmojiListener != null) {
                    onHandleEmojiListener.onHandleEmoji(true,null);
                }
                break;
        }
    }
}
