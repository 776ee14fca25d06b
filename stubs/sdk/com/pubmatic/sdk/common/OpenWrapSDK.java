// Stand-in for the PubMatic OpenWrap SDK (not the SDK): it is not served here. No network;
// the SDK-wide settings: only the log level is set.
package com.pubmatic.sdk.common;

public final class OpenWrapSDK {
    private static volatile LogLevel logLevel = LogLevel.Off;

    private OpenWrapSDK() {
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public enum LogLevel {
        Info,
        Off,
    }
}
