// Stand-in for the PubMatic OpenWrap SDK (not the SDK): it is not served here. No network;
// a banner size in dp.
package com.pubmatic.sdk.common;

public class POBAdSize {
    private final int width;
    private final int height;

    public POBAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
