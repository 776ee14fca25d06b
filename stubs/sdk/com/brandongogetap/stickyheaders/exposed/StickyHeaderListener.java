// Stand-in for the sticky-headers library com.brandongogetap.stickyheaders (not the library): it is
// not served here. Told when a header is pinned or unpinned.
package com.brandongogetap.stickyheaders.exposed;

import android.view.View;

public interface StickyHeaderListener {
    void headerAttached(View headerView, int adapterPosition);

    void headerDetached(View headerView, int adapterPosition);
}
