// Stand-in for the Nimbus SDK, in the code under the package com.valtator (not the SDK): it is not served here. No network;
// what a rendered ad reports to its listener.
package com.valtator.render;

public enum AdEvent {
    LOADED,
    IMPRESSION,
    CLICKED,
    DESTROYED,
}
