// Stand-in for the Vungle (Liftoff) SDK (not the SDK): it is not served here. No network;
// the media area of a native ad: a plain FrameLayout that draws nothing.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
