package com.ixraro.cyisdk.core.callback;

import com.ixraro.cyisdk.core.exception.ISDKException;

/**
 * Result of an SDK call: the value on success, the exception with its code on failure.
 */
public interface ISDKCallback<T> {
    void onSuccess(T t);

    void onError(ISDKException e);
}
