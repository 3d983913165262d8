package com.orange.core.common;

/**
 * The channels this platform knows: the name and code sent to the server with logins and orders.
 */
public enum ChannelEnum {
    XIAOMI("xiaomi", "12");

    private final String channelName;
    private final String channelCode;

    ChannelEnum(String channelName, String channelCode) {
        this.channelName = channelName;
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelCode() {
        return channelCode;
    }
}
