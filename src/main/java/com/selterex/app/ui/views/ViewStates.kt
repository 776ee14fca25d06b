package com.selterex.app.ui.views

import android.content.res.ColorStateList

/** What a [FavoriteIconView] shows: a favourite or not, or nothing when hidden. */
data class FavoriteState(val isFavorite: Boolean, val isHidden: Boolean)

/** The theme's colours of a [SportsTabLayout]. */
data class TabColors(val rippleColor: ColorStateList, val backgroundColor: Int, val indicatorColor: Int)

/** The theme's colours of the buttons of a [SportsToggleLayout]. */
data class ThemeStyle(val backgroundTint: ColorStateList, val rippleColor: ColorStateList, val strokeColor: ColorStateList)
