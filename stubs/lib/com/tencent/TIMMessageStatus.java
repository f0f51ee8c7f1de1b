// Stand-in for the Tencent IM SDK (not served by any registry): state of a message.
package com.tencent;

public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail,
    HasDeleted
}
