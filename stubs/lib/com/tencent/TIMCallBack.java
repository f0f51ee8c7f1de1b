// Stand-in for the Tencent IM SDK (not served by any registry): callback of an IM call without a result.
package com.tencent;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
