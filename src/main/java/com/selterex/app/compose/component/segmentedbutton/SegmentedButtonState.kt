package com.selterex.app.compose.component.segmentedbutton

import kotlinx.collections.immutable.ImmutableList

/** A segmented button's labels and the selected one. */
data class SegmentedButtonState(val items: ImmutableList<String>, val selectedIndex: Int)
