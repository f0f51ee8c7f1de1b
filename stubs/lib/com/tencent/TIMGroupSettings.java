// Stand-in for the Tencent IM SDK (not served by any registry): group settings passed at start-up (no options are used here).
package com.tencent;

public class TIMGroupSettings {
}
