/*
 * Picks the Message subclass for a TIMMessage by the type of its first element only. It returns
 * null for a null or empty message and for any element type other than text, face, image, sound
 * and group tips, so callers must skip those messages.
 */
package com.dalrerio.hitechzone.view.chatview;

import com.dalrerio.hitechzone.view.chatview.message.GroupTipMessage;
import com.dalrerio.hitechzone.view.chatview.message.ImageMessage;
import com.dalrerio.hitechzone.view.chatview.message.Message;
import com.dalrerio.hitechzone.view.chatview.message.TextMessage;
import com.dalrerio.hitechzone.view.chatview.message.VoiceMessage;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;

/**
 * Wraps a TIMMessage by the kind of its first element; kinds the chat does not show give null.
 */
public class MessageFactory {

    private MessageFactory() {
    }

    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        TIMElem elem = message.getElement(0);
        switch (elem.getType()) {
            // Faces are wrapped as TextMessage too.
            case Text:
            case Face:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case GroupTips:
                return new GroupTipMessage(message);
            default:
                return null;
        }
    }
}
