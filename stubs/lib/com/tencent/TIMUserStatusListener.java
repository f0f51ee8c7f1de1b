// Stand-in for the Tencent IM SDK (not served by any registry): account status events.
package com.tencent;

public interface TIMUserStatusListener {

    void onForceOffline();

    void onUserSigExpired();
}
