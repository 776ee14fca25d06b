// Stand-in for the User Messaging Platform (not the SDK): it is not served here. No network;
// the parameters of a consent update request.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
