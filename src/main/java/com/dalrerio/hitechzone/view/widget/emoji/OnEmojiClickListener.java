package com.dalrerio.hitechzone.view.widget.emoji;

/**
 * Emoticon click
 */
public interface OnEmojiClickListener {

    /**
     * Emoticon click
     *
     * @param entity emoticon entity
     */
    void onEmojiClick(EmojiEntity entity);
}
