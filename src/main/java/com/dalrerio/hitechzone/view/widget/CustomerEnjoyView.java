/*
 * A bottom comment-input bar that shows or hides the soft keyboard, an emoji panel held in a
 * FuncLayout, and a paired bar view, and that hands finished text to a listener. setEditexView
 * must run first, because it supplies both the edit text and the paired view that the show, close,
 * click and emoji handlers use. Keyboard callbacks from AutoHeightLayout resize the panel and
 * decide whether it stays visible. The selected state of the emoji icon is shared between the
 * click handler and OnSoftClose. That state lets the panel outlive a keyboard close that the emoji
 * toggle itself caused.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiEditText;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiEntity;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiView;
import com.dalrerio.hitechzone.view.widget.emoji.ExpressionFilter;
import com.dalrerio.hitechzone.view.widget.keyboardlayout.AutoHeightLayout;
import com.dalrerio.hitechzone.view.widget.keyboardlayout.FuncLayout;

public class CustomerEnjoyView extends AutoHeightLayout implements View.OnClickListener, EmojiView.OnHandleEmojiListener, FuncLayout.OnFuncChangeListener {

    private Button btSend;
    private TextView tvClose;

    /**
     * Key under which the emoji view is registered in funcLayout and later toggled.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    private FuncLayout funcLayout;
    private EmojiView emojiView;
    private ImageView ivEmoji;

    private OnSendTextListener onSendTextListener;

    private EmojiEditText etComment;
    private CustomerEnjoyView inputView;

    public CustomerEnjoyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        // Passes the keyboard height to the function panel so the emoji panel takes the same
        // height as the keyboard.
        funcLayout.updateHeight(height);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_comment_input_copy, this);
        ivEmoji = findViewById(R.id.iv_emoji);
        ivEmoji.setOnClickListener(this);
        btSend = findViewById(R.id.btn_send);
        tvClose = findViewById(R.id.tv_close);
        btSend.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        funcLayout = findViewById(R.id.layout_function);
        emojiView = new EmojiView(context);
        emojiView.setBackgroundResource(R.color.colorLine);
        emojiView.setOnHandleEmojiListener(this);
        // Registers the emoji grid as the only function view this class adds, so toggling
        // FUNC_TYPE_EMOTION shows or hides it.
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, emojiView);
    }

    public void showCommentInputView(EmojiEditText editText) {
        setVisibility(VISIBLE);
        SoftKeyboardUtil.openSoftKeyboard(editText);
        inputView.setVisibility(VISIBLE);
    }

    /**
     * Keeps the edit text and paired view that every later call works on, and attaches an
     * ExpressionFilter to the edit text's input.
     */
    public void setEditexView(EmojiEditText editText, CustomerEnjoyView bottomInputView) {
        etComment = editText;
        inputView = bottomInputView;
        etComment.addEmoticonFilter(new ExpressionFilter());
    }

    /**
     * Clears the emoji selection before closing the keyboard, so the OnSoftClose that follows sees
     * it unselected and hides the function views.
     */
    public void closeCommentInputView(EmojiEditText editText) {
        funcLayout.hideAllFuncView();

        ivEmoji.setSelected(false);

        SoftKeyboardUtil.closeSoftKeyboard(editText);

        setVisibility(GONE);

        inputView.setVisibility(GONE);
    }

    public void setOnSendTextListener(OnSendTextListener onSendTextListener) {
        this.onSendTextListener = onSendTextListener;
    }

    public void setInputHintText(String hint) {
        etComment.setHint(hint);
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        funcLayout.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // When the emoji icon is selected, the keyboard was closed to make room for the panel, so
        // the panel is left showing.
        if (!ivEmoji.isSelected()) {
            funcLayout.hideAllFuncView();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                String commentContent = etComment.getText().toString();
                // Empty text shows a toast and stops, so the listener and the delayed close never
                // run.
                if (TextUtils.isEmpty(commentContent)) {
                    ToastUtils.showShort("请输入评论内容");
                    return;
                }
                if (onSendTextListener != null) {
                    onSendTextListener.onSendText(commentContent);
                }
                // The clear and close run on funcLayout's message queue 50 ms later, after the
                // listener call has already returned with the text.
                funcLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        etComment.setText("");
                        closeCommentInputView(etComment);
                    }
                }, 50);
                break;
            case R.id.iv_emoji:
                // Flips the icon state first, so OnSoftClose, which fires if the toggle closes the
                // keyboard, reads the new state.
                ivEmoji.setSelected(!ivEmoji.isSelected());
                funcLayout.toggleFuncView(FUNC_TYPE_EMOTION, isSoftKeyboardPop(), etComment);
                break;
            case R.id.tv_close:
                funcLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputView.setVisibility(GONE);
                        closeCommentInputView(etComment);
                    }
                }, 50);
                break;
        }
    }

    @Override
    public void onFuncChange(int key) {
    }

    @Override
    public void onHandleEmoji(boolean isDelete, EmojiEntity emojiEntity) {
        if (isDelete) {
            // Delete is a synthetic backspace key-down, so the edit text removes text just as a
            // real key press would.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            etComment.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            String key = emojiEntity.getEmojiStr();
            if (TextUtils.isEmpty(key))
                return;
            // Inserts the emoji string at the cursor, or in place of nothing when a range is
            // selected, since only the start is used.
            int index = etComment.getSelectionStart();
            Editable editable = etComment.getText();
            editable.insert(index, key);
        }
    }

    public interface OnSendTextListener {
        void onSendText(String text);
    }
}
