/*
 * A comment input bar pairing an emoji-capable edit text and a send button with an emoji panel
 * held in a FuncLayout under key FUNC_TYPE_EMOTION. The emoji button flips its selected flag and
 * calls FuncLayout.toggleFuncView with the current keyboard state; that flag then decides whether
 * closing the keyboard also hides the panel. Keyboard height reports resize the panel. Sending
 * hands the text to OnSendTextListener, then 50 ms later clears the field and calls
 * closeCommentInputView, which hides the panel, the keyboard and this view; showCommentInputView
 * reopens it.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class UserCommentInputView extends AutoHeightLayout implements View.OnClickListener, EmojiView.OnHandleEmojiListener, FuncLayout.OnFuncChangeListener
{
    //功能列表类型
    public static final int FUNC_TYPE_EMOTION = -1;

    private EmojiEditText etComment;

    /**
     * Optional: the send click checks for null, so with no listener the clear-and-close step still
     * runs.
     */
    private OnSendTextListener onSendTextListener;

    private Button btSend;

    private FuncLayout funcLayout;
    private EmojiView emojiView;
    private ImageView ivEmoji;

    /**
     * Only the attribute-set constructor exists, so the view is created from XML layouts.
     */
    public UserCommentInputView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        View.inflate(context, R.layout.layout_comment_input, this);
        ivEmoji = (ImageView)findViewById(R.id.iv_emoji);
        ivEmoji.setOnClickListener(this);
        etComment = (EmojiEditText)findViewById(R.id.et_comment);
        etComment.addEmoticonFilter(new ExpressionFilter());
        btSend = (Button)findViewById(R.id.btn_send);
        btSend.setOnClickListener(this);
        // 绑定功能列表
        funcLayout = (FuncLayout)findViewById(R.id.layout_function);
        // Emoji panel built in code and given this view as listener, so emoji picks and deletes
        // arrive in onHandleEmoji.
        emojiView = new EmojiView(context);
        emojiView.setBackgroundResource(R.color.colorLine);
        emojiView.setOnHandleEmojiListener(this);
        // 绑定
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, emojiView);
        etComment.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed check: whitespace-only input such as three spaces keeps Send disabled;
                // before the first edit the button keeps the state the layout gives it.
                if (TextUtils.isEmpty(etComment.getText().toString().trim())){
                    btSend.setEnabled(false);
                } else
                {
                    btSend.setEnabled(true);
                }
            }
        });
    }

    public void showCommentInputView() {
        setVisibility(VISIBLE);
        SoftKeyboardUtil.openSoftKeyboard(etComment);
    }

    public void closeCommentInputView() {
        // Clearing the emoji selection means the next OnSoftClose treats the panel as not wanted
        // and hides it.
        funcLayout.hideAllFuncView();
        ivEmoji.setSelected(false);
        SoftKeyboardUtil.closeSoftKeyboard(etComment);
        setVisibility(GONE);
    }

    public void setOnSendTextListener(OnSendTextListener onSendTextListener) {
        this.onSendTextListener = onSendTextListener;
    }

    public void setInputHintText(String hint) {
        etComment.setHint(hint);
    }

    public interface OnSendTextListener {
        void onSendText(String text);
    }

    /**
     * 键盘打开时的处理
     *
     * @param height 键盘高度
     */
    @Override
    public void OnSoftPop(int height)
    {
        super.OnSoftPop(height);
        // Every keyboard opening makes the panel area visible, whatever ivEmoji's state.
        funcLayout.setVisibility(true);
        // 通知为默认(无功能视图)状态
        onFuncChange(Integer.MIN_VALUE);
    }

    /**
     * 键盘关闭时的处理
     */
    @Override
    public void OnSoftClose()
    {
        super.OnSoftClose();
        // While ivEmoji is selected the panel stays, so closing the keyboard after choosing emoji
        // leaves the emoji panel open; otherwise every function view is hidden.
        if (!ivEmoji.isSelected())
        {
            funcLayout.hideAllFuncView();
        }
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height)
    {
        // Keeps the panel as tall as the last reported keyboard height.
        funcLayout.updateHeight(height);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_send:
                String text = etComment.getText().toString();
                // Untrimmed check: only a truly empty field reaches this toast, since
                // whitespace-only text already leaves the button disabled.
                if (TextUtils.isEmpty(text)){
                    ToastUtils.showShort("请输入评论内容");
                    return;
                }
                if (onSendTextListener != null)
                {
                    onSendTextListener.onSendText(text);
                }
                // 清空编辑框,隐藏输入控件
                funcLayout.postDelayed(new Runnable()
                {
                    @Override
                    public void run() {
                        // Clearing the text fires afterTextChanged, which disables Send again.
                        etComment.setText("");
                        closeCommentInputView();
                    }
                }, 50);
                break;

            case R.id.iv_emoji:
                // The flag is flipped before the toggle, so an OnSoftClose triggered while
                // toggling already sees the new state.
                ivEmoji.setSelected(!ivEmoji.isSelected());
                funcLayout.toggleFuncView(FUNC_TYPE_EMOTION, isSoftKeyboardPop(), etComment);
                break;
        }
    }

    @Override
    public void onHandleEmoji(boolean isDelete, EmojiEntity emojiEntity)
    {
        if (isDelete)
        {
            // Action 0 is KeyEvent.ACTION_DOWN and 67 is KEYCODE_DEL, so the delete button acts on
            // etComment like a delete-key press.
            KeyEvent event = new KeyEvent(0, 67);
            etComment.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else
        {
            String emoji = emojiEntity.getEmojiStr();
            if (TextUtils.isEmpty(emoji))
            {
                return;
            }
            // Editable.insert does not replace a selected range; the emoji goes in at its start
            // and the selected text stays.
            int index = etComment.getSelectionStart();
            Editable editable = etComment.getText();
            editable.insert(index, emoji);
        }
    }

    @Override
    public void onFuncChange(int key)
    {

    }

}
