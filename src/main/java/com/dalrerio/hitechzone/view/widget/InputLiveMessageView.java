/*
 * A chat-style message input bar made of an emoji-filtered text field, a send button and an emoji
 * panel hosted in funcLayout. Tapping the emoji icon flips its selected state and toggles the
 * panel. Tapping send passes non-empty text to the listener, then clears the field and closes the
 * bar. Keyboard callbacks from AutoHeightLayout keep the panel's height and visibility in step
 * with the soft keyboard. The icon's selected state decides whether a keyboard close also hides
 * the panel.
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

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiEditText;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiEntity;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiView;
import com.dalrerio.hitechzone.view.widget.emoji.ExpressionFilter;
import com.dalrerio.hitechzone.view.widget.keyboardlayout.AutoHeightLayout;
import com.dalrerio.hitechzone.view.widget.keyboardlayout.FuncLayout;

public class InputLiveMessageView extends AutoHeightLayout implements View.OnClickListener, EmojiView.OnHandleEmojiListener, FuncLayout.OnFuncChangeListener {
    /**
     * Key under which the emoji panel is registered in funcLayout; toggling must use the same key.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    private FuncLayout funcLayout;
    private ImageView ivEmoij;
    private EmojiEditText emojiEditText;
    private Button btSend;
    private EmojiView emojiView;
    /**
     * When null, send still clears and closes the bar, but the text goes nowhere.
     */
    private UserCommentInputView.OnSendTextListener onSendTextListener;

    public void setOnSendTextListener(UserCommentInputView.OnSendTextListener onSendTextListener) {
        this.onSendTextListener = onSendTextListener;
    }


    public InputLiveMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputLiveMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public InputLiveMessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public InputLiveMessageView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * Every constructor runs this after super, inflating into this view so the findViewById
     * lookups search the inflated children.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.layout_message_input, this);
        ivEmoij = findViewById(R.id.iv_emoji);
        ivEmoij.setOnClickListener(this);
        emojiEditText = findViewById(R.id.et_input_message);
        emojiEditText.addEmoticonFilter(new ExpressionFilter());
        btSend = findViewById(R.id.bt_send);
        btSend.setOnClickListener(this);
        funcLayout = findViewById(R.id.layout_function);

        //表情
        emojiView = new EmojiView(context);
        emojiView.setBackgroundResource(R.color.colorLine);
        emojiView.setOnHandleEmojiListener(this);
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, emojiView);
    }


    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        // Sizes the function area to the last reported keyboard height.
        funcLayout.updateHeight(height);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_emoji:
                // Flipped before the toggle because OnSoftClose reads this flag to tell a switch
                // to the emoji panel apart from a plain keyboard dismissal.
                ivEmoij.setSelected(!ivEmoij.isSelected());
                funcLayout.toggleFuncView(FUNC_TYPE_EMOTION, isSoftKeyboardPop(), emojiEditText);
                break;
            case R.id.bt_send:
                final String text = emojiEditText.getText().toString();
                // No trimming happens, so whitespace-only text passes this check.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShort("请输入评论内容");
                    return;
                }
                if (onSendTextListener != null) {
                    onSendTextListener.onSendText(text);
                }
                // Clearing and closing run 50 ms later on funcLayout's message queue; the listener
                // has already received the string.
                funcLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emojiEditText.setText("");
                        //取消两个布局
                        closeInputView();
                    }
                }, 50);
                break;
        }
    }

    @Override
    public void onFuncChange(int i) {

    }


    @Override
    public void onHandleEmoji(boolean isDelete, EmojiEntity entity) {
        if (isDelete) {
            // A synthetic backspace lets the edit text remove whatever precedes the cursor, the
            // way a key press would.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            emojiEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            String code = entity.getEmojiStr();
            if (TextUtils.isEmpty(code)) {
                return;
            }
            // Inserts at the selection start; a selected range is not replaced, and the code goes
            // in front of it.
            int index = emojiEditText.getSelectionStart();
            Editable editable = emojiEditText.getText();
            editable.insert(index, code);
        }
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        // Shows the function area whenever the keyboard appears.
        funcLayout.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }


    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // A selected icon means the keyboard closed to make room for the emoji panel, so the panel
        // stays; otherwise all panels are hidden.
        if (!ivEmoij.isSelected()) {
            funcLayout.hideAllFuncView();
        }
    }
    public void showInputView() {
        setVisibility(VISIBLE);
        SoftKeyboardUtil.openSoftKeyboard(emojiEditText);
    }

    public void closeInputView() {
        // Deselecting the icon here means a later keyboard close hides the panels.
        funcLayout.hideAllFuncView();
        ivEmoij.setSelected(false);
        SoftKeyboardUtil.closeSoftKeyboard(emojiEditText);
        setVisibility(GONE);
    }
}
