/*
 * Text chat message that wraps a received TIMMessage, or builds one from a plain string or from a
 * draft's elements. It renders by joining its text and face elements into one string, which the
 * emoji helper draws into the bubble returned by getBubbleView.
 */
package com.dalrerio.hitechzone.view.chatview.message;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import com.dalrerio.hitechzone.R;
import com.dalrerio.hitechzone.view.chatview.ChatMessageAdapter;
import com.dalrerio.hitechzone.view.widget.emoji.EmojiDisplay;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;

/**
 * 文本消息; emoji are kept as their text codes and drawn as images.
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds an outgoing message that holds exactly one text element.
     */
    public TextMessage(String text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    /** A message made from a conversation draft, used for its summary. */
    public TextMessage(TIMMessageDraft draft) {
        message = new TIMMessage();
        for (TIMElem elem : draft.getElems()) {
            message.addElement(elem);
        }
    }

    @Override
    public String getSummary() {
        StringBuilder builder = new StringBuilder();
        // Walks every element in order: text elements add their text, face elements add the "[表情]"
        // placeholder, and any other type adds nothing, so a message without text or face elements
        // summarises to an empty string.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                builder.append(((TIMTextElem) elem).getText());
            } else if (elem.getType() == TIMElemType.Face) {
                builder.append("[表情]");
            }
        }
        return builder.toString();
    }

    @Override
    public void showMessage(ChatMessageAdapter.ViewHolder holder, Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(16);
        // White text on the user's own bubble, the main black colour on received ones.
        textView.setTextColor(context.getResources().getColor(isSelf() ? R.color.white : R.color.colorMainBlack));
        // The row shows the same string as the summary, so a face element reaches the emoji helper
        // as its "[表情]" placeholder.
        EmojiDisplay.displayEmoji(context, new SpannableString(getSummary()), textView);
        getBubbleView(holder, context).addView(textView);
    }
}
