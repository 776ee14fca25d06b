// Stand-in for the Amazon Publisher Services (APS/DTB) SDK (not the SDK): it is not served here. No network;
// registration keeps the settings it is given.
package com.amazon.device.ads;

import android.content.Context;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AdRegistration {
    private static final Map<String, String> customAttributes = new LinkedHashMap<>();
    private static volatile AdRegistration instance;

    private final String appKey;
    private static DTBAdNetworkInfo adNetworkInfo;
    private static String[] mraidSupportedVersions = new String[0];
    private static MRAIDPolicy mraidPolicy;
    private static boolean testing;
    private static boolean logging;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    /**
     * The context is ignored in this stub, which only keeps the app key and makes a new instance
     * when the key changes, unlike the real SDK, which initializes itself with that context.
     */
    public static AdRegistration getInstance(String appKey, Context context) {
        AdRegistration current = instance;
        if (current == null || !current.appKey.equals(appKey)) {
            current = new AdRegistration(appKey);
            instance = current;
        }
        return current;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        adNetworkInfo = info;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidSupportedVersions = versions.clone();
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static void enableTesting(boolean enabled) {
        testing = enabled;
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }

    public static void addCustomAttribute(String name, String value) {
        synchronized (customAttributes) {
            customAttributes.put(name, value);
        }
    }
}
