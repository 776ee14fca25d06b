// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// the reward listener of a rewarded ad.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
