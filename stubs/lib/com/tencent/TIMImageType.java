// Stand-in for the Tencent IM SDK (not served by any registry): size of an image of an image element.
package com.tencent;

public enum TIMImageType {
    Original,
    Thumb,
    Large
}
