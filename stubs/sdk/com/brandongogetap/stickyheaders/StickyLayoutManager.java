// Stand-in for the sticky-headers library com.brandongogetap.stickyheaders (not the library): it is
// not served here. A plain vertical LinearLayoutManager: headers scroll with the list and are
// not pinned, so the header listener is kept but never called.
package com.brandongogetap.stickyheaders;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener;

public class StickyLayoutManager extends LinearLayoutManager {
    private final StickyHeaderHandler headerHandler;
    private StickyHeaderListener stickyHeaderListener;

    public StickyLayoutManager(Context context, StickyHeaderHandler headerHandler) {
        super(context);
        this.headerHandler = headerHandler;
    }

    public void setStickyHeaderListener(StickyHeaderListener listener) {
        this.stickyHeaderListener = listener;
    }
}
