/*
 * Toggle group restyled from a ThemeStyle: applyState walks the current children, setting
 * background tint, ripple and stroke on each MaterialButton.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

class SportsToggleLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : MaterialButtonToggleGroup(context, attrs, defStyleAttr) {
	fun applyState(state: ThemeStyle) {
		for (i in 0 until childCount) {
			getChildAt(i).let {
				// Non-button children are skipped, and buttons added later keep their colors until
				// applyState runs again.
				if (it is MaterialButton) {
					it.backgroundTintList = state.backgroundTint
					it.rippleColor = state.rippleColor
					it.strokeColor = state.strokeColor
				}
			}
		}
	}
}
