/*
 * Frame view showing one week string, which setWeek writes into the layout's text view, bound on
 * first use.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import databinding.TeamByeBinding

class TeamByeView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
	private val binding by lazy { TeamByeBinding.bind(this) }

	fun setWeek(week: String) =
		binding.weekTextView.setText(week)
}
