// Stand-in for the sticky-headers library com.brandongogetap.stickyheaders (not the library): it is
// not served here. Gives the layout manager the list's current items.
package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

public interface StickyHeaderHandler {
    List<?> getAdapterData();
}
