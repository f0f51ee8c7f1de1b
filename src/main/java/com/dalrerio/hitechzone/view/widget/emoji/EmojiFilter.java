package com.dalrerio.hitechzone.view.widget.emoji;

import android.widget.EditText;

/**
 * Turns emoji codes typed into an {@link EmojiEditText} into image spans as the text changes.
 */
public abstract class EmojiFilter {

    /**
     * Arguments follow onTextChanged: at start, count new characters replaced before old ones.
     */
    public abstract void filter(EditText editText, CharSequence source, int start, int before, int count);
}
