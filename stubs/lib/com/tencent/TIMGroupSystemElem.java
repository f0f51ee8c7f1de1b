// Stand-in for the Tencent IM SDK (not served by any registry): a group system notice element.
package com.tencent;

public class TIMGroupSystemElem extends TIMElem {

    private final TIMGroupSystemElemType subtype;

    public TIMGroupSystemElem(TIMGroupSystemElemType subtype) {
        super(TIMElemType.GroupSystem);
        this.subtype = subtype;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }
}
