package com.ixraro.cyisdk.core.exception;

/**
 * An SDK failure with its error code; the message is the short error key where there is one.
 */
public class ISDKException extends Exception {
    private final int errCode;

    public ISDKException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
