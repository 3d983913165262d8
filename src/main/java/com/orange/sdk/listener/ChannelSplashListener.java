/*
 * Called by the channel once its own splash step is over, so the game can go on.
 */
package com.orange.sdk.listener;

public interface ChannelSplashListener {
    void channelSplashFinish();
}
