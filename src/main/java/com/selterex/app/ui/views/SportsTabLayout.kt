/*
 * Tab layout that takes its ripple, background and indicator colors from one TabColors value,
 * swapping a whole color state per call.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class SportsTabLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {
	fun applyState(state: TabColors) {
		tabRippleColor = state.rippleColor
		setBackgroundColor(state.backgroundColor)
		setSelectedTabIndicatorColor(state.indicatorColor)
	}
}
