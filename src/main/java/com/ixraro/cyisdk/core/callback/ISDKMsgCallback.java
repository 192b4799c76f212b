package com.ixraro.cyisdk.core.callback;

/**
 * Hands a message, such as a banner's game data, back to the game.
 */
public interface ISDKMsgCallback {
    void getMsg(String msg);
}
