package com.selterex.app.ui.global

import android.graphics.drawable.Drawable

/**
 * The theme as the View screens apply it (built by ThemeProvider): the theme colour behind bars,
 * the ripple drawable behind tappable rows, and the status bar colour.
 */
data class ThemeState(val backgroundColor: Int, val backgroundDrawable: Drawable, val statusBarColor: Int)
