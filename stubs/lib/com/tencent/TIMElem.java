// Stand-in for the Tencent IM SDK (not served by any registry): one element (text, face, ...) of a message.
package com.tencent;

public abstract class TIMElem {

    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
