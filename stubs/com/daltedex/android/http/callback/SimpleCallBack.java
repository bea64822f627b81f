/*
 * Stand-in for the host's HTTP library (com.daltedex.android.http): the answer of one request,
 * delivered on the main looper.
 */
package com.daltedex.android.http.callback;

import com.daltedex.android.http.exception.CooHttpException;

public abstract class SimpleCallBack<T> {
    public abstract void onError(CooHttpException e);

    public abstract void onSuccess(T result);
}
