/*
 * Plain data holder for one emoticon, holding a drawable resource id and its name text, which
 * DefaultEmojiData.getDefaultEmoticons fills and EmojiGridAdapter shows.
 */
package com.dalrerio.hitechzone.view.widget.emoji;

/**
 * Emoticon entity
 */
public class EmojiEntity {
    /**
     * emoticon resource id
     */
    private int resId;
    /**
     * remote url
     */
    private String remote;
    /**
     * The position and number of expressions are corresponding
     */
    private int value;

    /**
     * Name text such as "[OK]" that EmojiDisplay.getDrawable matches to recover the image.
     */
    private String emojiStr;

    public int getResId() {
        return resId;
    }

    public String getRemote() {
        return remote;
    }

    public int getValue() {
        return value;
    }

    public String getEmojiStr() {
        return emojiStr;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setEmojiStr(String emoji) {
        this.emojiStr = emoji;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }
}
