// Stand-in for the Tencent IM SDK (not served by any registry): kind of a message element.
package com.tencent;

public enum TIMElemType {
    Text,
    Face,
    Custom,
    GroupSystem,
    Image,
    Sound,
    GroupTips
}
