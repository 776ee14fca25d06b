package extensions

import android.app.SearchManager
import android.content.Context

/** The system's search manager. */
val Context.searchManager: SearchManager
    get() = getSystemService(Context.SEARCH_SERVICE) as SearchManager
