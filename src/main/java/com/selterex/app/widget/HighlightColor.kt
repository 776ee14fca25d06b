package com.selterex.app.widget

import androidx.core.content.ContextCompat
import com.sports.schedules.football.ncaa.R

/**
 * Gets the highlight text color.
 *
 * Reads the text_highlight color from Android resources.
 *
 * @return Color integer for highlighting text in widget.
 */
internal fun WidgetViewModel.highlightColor(): Int =
    ContextCompat.getColor(uiContext.context, R.color.text_highlight)
