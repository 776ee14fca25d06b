// Stand-in for the sticky-headers library com.brandongogetap.stickyheaders (not the library): it is
// not served here. Marks a list item as a header.
package com.brandongogetap.stickyheaders.exposed;

public interface StickyHeader {
}
