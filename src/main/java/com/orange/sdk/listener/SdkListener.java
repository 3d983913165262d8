package com.orange.sdk.listener;

/**
 * What the SDK tells the game.
 */
public interface SdkListener {
    void initSuccess();

    void loginSuccess(String uid, String signs);

    void paymentFinish(String result);

    void webviewFinish();

    void loginOut();
}
