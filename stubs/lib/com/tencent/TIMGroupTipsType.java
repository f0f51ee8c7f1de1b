// Stand-in for the Tencent IM SDK (not served by any registry): what a group tip tells.
package com.tencent;

public enum TIMGroupTipsType {
    Join,
    Quit,
    Kick,
    SetAdmin,
    CancelAdmin,
    ModifyGroupInfo
}
