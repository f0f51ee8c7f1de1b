// Stand-in for the Tencent LiteAV UGC SDK (not served by any registry): the recorded parts of a recording; nothing is ever recorded here.
package com.tencent.ugc;

public class TXUGCPartsManager {

    TXUGCPartsManager() {
    }

    public void deleteAllParts() {
    }
}
