/*
 * Implements a chat input bar with a text field, an emoji panel, a hold-to-talk voice button, a
 * picture button and a send button, all inflated from one layout. The emoji panel is registered in
 * the FuncLayout under FUNC_TYPE_EMOTION, and its picks come back through onHandleEmoji to edit
 * the field. A text watcher swaps the send button and the voice toggle depending on whether the
 * field is empty. Keyboard callbacks inherited from AutoHeightLayout resize, show or hide the
 * FuncLayout. The host receives send, picture and press-to-speak events through the three listener
 * interfaces, and voice touches are only forwarded once RECORD_AUDIO is granted.
 */
package com.dalrerio.hitechzone.view.chatview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.util.SoftKeyboardUtil;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiEditText;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiEntity;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiView;
import com.dalrerio.hitechzone.view.widget.emoji.ExpressionFilter;
import com.dalrerio.hitechzone.view.widget.keyboardlayout.AutoHeightLayout;
import com.dalrerio.hitechzone.view.widget.keyboardlayout.FuncLayout;
import com.htt.framelibrary.log.KLog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class ChatInputMenuView extends AutoHeightLayout implements View.OnClickListener, FuncLayout.OnFuncChangeListener, EmojiView.OnHandleEmojiListener{
    protected LayoutInflater mInflater;
    protected ImageView ivPicture;
    protected ImageView ivExpression;
    protected Button btSend;
    protected EmojiEditText etInputMsg;
    protected FuncLayout funcLayout;
    protected ImageView ivVoice;
    protected Button btVoice;
    protected EmojiView emojiView;

    /**
     * Key under which emojiView is added to funcLayout and toggled by the emoji button; the emoji
     * button and the panel must use the same value.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    protected ChatInputToSpeakListener chatInputToSpeakListener;

    /**
     * Null until the matching setter is called; every call site checks for null, so with no
     * listener set the event is dropped.
     */
    protected OnSendChatTextListener onSendChatTextListener = null;

    protected OnSelectPictureListener onSelectPictureListener = null;
    public ChatInputMenuView(Context context) {
        super(context);
        initView(context);
    }

    public ChatInputMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatInputMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ChatInputMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context){
        mInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's children become children of this view, which the
        // findViewById calls below rely on.
        mInflater.inflate(R.layout.layout_chat_input_menu,this,true);
        ivPicture = findViewById(R.id.iv_picture);
        ivPicture.setOnClickListener(this);
        ivExpression = findViewById(R.id.iv_emoji);
        ivExpression.setOnClickListener(this);
        etInputMsg = findViewById(R.id.et_input_message);
        etInputMsg.addEmoticonFilter(new ExpressionFilter());
        btSend = findViewById(R.id.btn_send);
        ivVoice = findViewById(R.id.iv_voice);
        btVoice = findViewById(R.id.btn_voice);
        funcLayout = findViewById(R.id.layout_function);
        funcLayout.setOnFuncChangeListener(this);
        btSend = findViewById(R.id.btn_send);
        btSend.setOnClickListener(this);
        // The emoji panel is built in code rather than in the layout; its selections and deletes
        // arrive in onHandleEmoji.
        emojiView = new EmojiView(context);
        emojiView.setOnHandleEmojiListener(this);
        funcLayout.addFuncView(FUNC_TYPE_EMOTION,emojiView);

        ivVoice.setOnClickListener(this);

        etInputMsg.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focusability is only switched on when the field is not yet focused; returning
                // false lets the EditText still handle the touch itself, placing the cursor and
                // taking focus.
                if (!etInputMsg.isFocused()){
                    etInputMsg.setFocusable(true);
                    etInputMsg.setFocusableInTouchMode(true);
                }
                return false;
            }
        });

        etInputMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows send and hides the voice toggle; for example typing "a"
                // shows send, and deleting it brings the voice icon back. Because sendText clears
                // the field, this watcher also restores the voice icon after each send.
                if (!TextUtils.isEmpty(s)){
                    btSend.setVisibility(VISIBLE);
                    ivVoice.setVisibility(GONE);
                } else {
                    btSend.setVisibility(GONE);
                    ivVoice.setVisibility(VISIBLE);
                }

            }
        });

        btVoice.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("CheckResult")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Once the permission is granted every touch event is forwarded synchronously;
                // otherwise only ACTION_DOWN builds a permission request. The context is cast to
                // Activity, so this view must be hosted directly in an Activity context or the
                // cast throws.
                RxPermissions rxPermissions = new RxPermissions((Activity)(getContext()));
                if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    if (chatInputToSpeakListener != null){
                        // The listener's boolean result is ignored.
                        chatInputToSpeakListener.onPressToSpeakListener(v,event);
                    }
                    // Returning false lets the Button's own touch handling run after this
                    // listener.
                    return false;
                }
                // Without the permission, touches other than ACTION_DOWN are ignored, so one press
                // issues at most one permission request.
                if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                // requestEach emits one Permission per requested name, so the consumer runs once
                // here; the returned subscription is not kept.
                rxPermissions
                        .requestEach(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // The touch that triggered the request is over by now, so
                                    // the next press starts speaking.
                                    KLog.i(permission.name + " granted");
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    KLog.i(permission.name + "显示权限");
                                } else {
                                    KLog.i(permission.name + "权限拒绝");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
                return false;
            }
        });

    }
    public void setChatInputToSpeakListener(ChatInputToSpeakListener inputToSpeakListener){
        chatInputToSpeakListener = inputToSpeakListener;
    }

    public void setOnSendChatTextListener(OnSendChatTextListener onSendChatTextListener){
        this.onSendChatTextListener = onSendChatTextListener;
    }

    public void setOnSelectPictureListener(OnSelectPictureListener onSelectPictureListener) {
        this.onSelectPictureListener = onSelectPictureListener;
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        funcLayout.updateHeight(height);
    }

    @Override
    public void OnSoftPop(int height) {
        // The superclass runs first, then the panel area is shown and onFuncChange gets
        // Integer.MIN_VALUE rather than FUNC_TYPE_EMOTION.
        super.OnSoftPop(height);
        funcLayout.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // If only the keyboard was open, closing it also hides every panel; otherwise a function
        // view stays open and its key is reported through onFuncChange.
        if (funcLayout.isOnlyShowSoftKeyboard()) {
            SoftKeyboardUtil.closeSoftKeyboard(this);
            funcLayout.hideAllFuncView();
        } else {
            onFuncChange(funcLayout.getCurrentFuncKey());
        }
    }

    /**
     * Does nothing in this class; OnSoftPop and OnSoftClose call it with the key of the view being
     * shown.
     */
    @Override
    public void onFuncChange(int key) {

    }

    public FuncLayout getFuncLayout() {
        return funcLayout;
    }

    /**
     * isShown is true only when the button and all its ancestors are visible. Leaving voice mode
     * focuses the field and opens the keyboard; entering it hides the field, closes the keyboard
     * and hides all panels. The icon shows the mode the next tap switches to.
     */
    private void toggleVoiceButton() {
        if (btVoice.isShown()) {
            btVoice.setVisibility(GONE);
            etInputMsg.setVisibility(VISIBLE);
            etInputMsg.requestFocus();
            SoftKeyboardUtil.openSoftKeyboard(etInputMsg);
            ivVoice.setImageResource(R.mipmap.ic_voice);
        } else {
            btVoice.setVisibility(VISIBLE);
            etInputMsg.setVisibility(GONE);
            SoftKeyboardUtil.closeSoftKeyboard(this);
            funcLayout.hideAllFuncView();
            ivVoice.setImageResource(R.mipmap.ic_softkeyboard_nomal);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                sendText();
                break;
            case R.id.iv_picture:
                // Panels are hidden before the host is asked for a picture.
                funcLayout.hideAllFuncView();
                if (onSelectPictureListener!=null){
                    onSelectPictureListener.onSelectPicture();
                }
                break;
            case R.id.iv_voice:
                toggleVoiceButton();
                break;
            case R.id.iv_emoji:
                // Voice mode is left first so the field is visible to take emoji, but the keyboard
                // is not opened here; toggleFuncView is given the current keyboard state and the
                // field.
                if (btVoice.isShown()) {
                    btVoice.setVisibility(GONE);
                    etInputMsg.setVisibility(VISIBLE);
                    etInputMsg.requestFocus();
                    ivVoice.setImageResource(R.mipmap.ic_voice);
                }
                funcLayout.toggleFuncView(FUNC_TYPE_EMOTION, isSoftKeyboardPop(), etInputMsg);
                break;

        }
    }

    private void sendText() {
        // The text is read before the field is cleared; clearing it also triggers the watcher,
        // which hides the send button again.
        String text = etInputMsg.getText().toString();
        etInputMsg.setText("");
        if (onSendChatTextListener != null){
            onSendChatTextListener.onSendText(text);
        }
    }

    @Override
    public void onHandleEmoji(boolean delete, EmojiEntity emojiEntity) {
        if (delete) {
            // A delete is sent as a DEL key press, so the field removes text just as the
            // keyboard's backspace would.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            etInputMsg.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            return;
        }

        String content = emojiEntity.getEmojiStr();
        // Entries with a null or empty string insert nothing.
        if (TextUtils.isEmpty(content)) return;

        // Text goes in at the selection start without replacing a selection; for example "ab" with
        // the cursor at 1 becomes "aXb" after inserting "X".
        int index = etInputMsg.getSelectionStart();
        Editable editable = etInputMsg.getText();
        editable.insert(index, content);
    }

    //发送消息类型
    public interface OnSendChatTextListener {
        /**
         * 发送文本类型消息
         *
         * @param text
         */
        void onSendText(String text);
    }
    /**
     * Called after panels are hidden when the picture button is tapped.
     */
    public interface OnSelectPictureListener {
        /**
         * 获取图片
         *
         */
        void onSelectPicture();
    }

    /**
     * Once RECORD_AUDIO is granted, this receives every touch event on the voice button, including
     * down, move and up.
     */
    public interface ChatInputToSpeakListener {
        /**
         * 按住说话
         */
        boolean onPressToSpeakListener(View v, MotionEvent event);
    }
}
