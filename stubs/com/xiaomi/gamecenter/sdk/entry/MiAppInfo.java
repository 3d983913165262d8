// Stand-in for the Xiaomi game-center SDK, which no registry serves.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private final String appId;
    private final String appKey;

    public MiAppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }
}
