package com.orange.sdk;

public class SDKManagerFactory {
    /**
     * The one SDK object the game talks to.
     */
    public static SDKManager createGameSDK() {
        return SDKManager.instance();
    }
}
