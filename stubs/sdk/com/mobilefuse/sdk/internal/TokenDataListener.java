// Stand-in for the MobileFuse SDK (not the SDK): it is not served here. No network;
// the result of a bidding-token request.
package com.mobilefuse.sdk.internal;

import java.util.Map;

public interface TokenDataListener {
    void onDataGenerated(Map<String, String> data);

    void onDataGenerationFailed(String error);
}
