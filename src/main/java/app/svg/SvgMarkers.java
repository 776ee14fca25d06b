/*
 * Two byte strings are encoded as UTF-8 once, when the class loads: "<svg" and "<", for matching
 * against raw bytes.
 */
package app.svg;

import app.heartbeat.ByteStringFactory;
import app.io.ByteString;

public abstract class SvgMarkers {

    public static final ByteString svgTagKey;
    public static final ByteString tagKey;

    static {
        ByteString empty = ByteString.empty;
        svgTagKey = ByteStringFactory.encodeUtf8("<svg");
        tagKey = ByteStringFactory.encodeUtf8("<");
    }
}
