/*
 * Renders one team row: bind fills the name, favorite icon, team info, ticket button and logo from
 * a TeamItem and routes favorite clicks to the caller's callback. Each call also clears the ticket
 * listener or hides the logo when the item has none, so reused rows keep nothing from an earlier
 * item.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.selterex.app.ui.team.TeamListAdapter
import databinding.TeamRowBinding
import util.formatMultiline
import util.setOnClickAction

class TeamRowView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
	private val binding by lazy { TeamRowBinding.bind(this) }
	private fun View.openIntent(intent: Intent) =
		context.startActivity(intent)

	fun bind(item: TeamListAdapter.TeamItem, onFavoriteClick: () -> Unit) {
		binding.root.background = item.rowBackground.drawable
		// Single-line names reset translationY to 0, clearing any vertical offset left on this
		// view.
		if("\n" in item.name) {
			binding.teamNameView.text = item.name.formatMultiline()
		} else {
			binding.teamNameView.translationY = 0F
			binding.teamNameView.text = item.name
		}
		binding.favoriteIconView.bind(item.isFavorite)
		binding.teamInfoView.update(item.teamInfo)

		binding.favoriteIconView.setOnClickAction {
			onFavoriteClick()
		}

		item.ticketIntent?.let {
			binding.ticketIconView.visibility = View.VISIBLE
			binding.ticketIconView.setOnClickListener { view ->
				view.openIntent(it)
			}
		} ?: run {
			binding.ticketIconView.visibility = View.GONE
			binding.ticketIconView.setOnClickListener(null)
		}

		item.logoRes?.also {
			binding.logoView.setImageResource(it)
		}
		// A missing logo is INVISIBLE rather than GONE, so it still takes its space in the row.
		binding.logoView.visibility = if(item.logoRes == null) View.INVISIBLE else View.VISIBLE
	}
}
