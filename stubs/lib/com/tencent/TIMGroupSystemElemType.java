// Stand-in for the Tencent IM SDK (not served by any registry): subtype of a group system element.
package com.tencent;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}
