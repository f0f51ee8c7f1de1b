// Stand-in for the Tencent IM SDK (not served by any registry): kind of a conversation.
package com.tencent;

public enum TIMConversationType {
    Invalid,
    C2C,
    Group
}
