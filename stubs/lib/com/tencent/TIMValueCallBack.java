// Stand-in for the Tencent IM SDK (not served by any registry): callback of an IM call with a result.
package com.tencent;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T t);
}
