/*
 * Callback; WarningDialog passes 0 and the ok label to onSuccess.
 */
package com.ixraro.cyisdk.account.ui_manager.util;

import com.ixraro.cyisdk.core.exception.ISDKException;

public interface NewAccountCallback {
    void onSuccess(int result, String message);

    void onError(ISDKException e);
}
