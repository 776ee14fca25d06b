// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// the reward a rewarded ad grants; the app only receives it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
