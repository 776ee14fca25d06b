// Stand-in for the MobileFuse SDK (not the SDK): it is not served here. No network;
// a request for a bidding token for one partner.
package com.mobilefuse.sdk.internal;

import com.mobilefuse.sdk.internal.bidding.Partner;

public final class MobileFuseBiddingTokenRequest {
    private final Partner partner;

    private MobileFuseBiddingTokenRequest(Partner partner) {
        this.partner = partner;
    }

    public static MobileFuseBiddingTokenRequest forPartner(Partner partner) {
        return new MobileFuseBiddingTokenRequest(partner);
    }

    public Partner getPartner() {
        return partner;
    }
}
