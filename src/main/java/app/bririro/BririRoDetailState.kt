package app.bririro

import androidx.annotation.StringRes

/**
 * A non-null emptyState hides the list and the ad banner.
 */
data class BririRoDetailState(
    val topBarTitle: String,
    val items: ItemList,
    val showLogos: Boolean,
    val showHeadshots: Boolean,
    @StringRes val emptyState: Int?,
)
