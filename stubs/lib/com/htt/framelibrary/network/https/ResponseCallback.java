// Stand-in for com.htt.framelibrary (the app's own network framework, not served by any registry): result callback of a request, called on the main thread.
package com.htt.framelibrary.network.https;

import com.htt.framelibrary.network.HttpExceptionHandler;

public interface ResponseCallback {

    <T> void onSuccess(int requestCode, T response);

    void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e);
}
