/*
 * Renders a single scoring row in several forms: a scoring play, a detailed scoring entry, a
 * section header and a goal. Each bind method writes the header, description, score and team logo
 * views through the same lazily created binding. Only the detail form styles part of its text and
 * resizes the team column.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.selterex.app.ui.adapter.ScoresAdapter
import com.sports.schedules.football.ncaa.R
import databinding.ScoringPlayBinding
import extensions.bindTeam
import extensions.dp
import extensions.setForegroundColor
import extensions.setTypeface

class ScoringPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding by lazy { ScoringPlayBinding.bind(this) }

    /**
     * First read inside bindScoringDetail's apply block, before width is reassigned, so it keeps
     * the layout's own width even when the first bound item has no logo.
     */
    private val teamColumnWidth by lazy { binding.teamColumn.layoutParams.width }

    fun bindScoringPlay(item: ScoresAdapter.ScoringPlayItem) {
        binding.headerView.text = item.title
        binding.descriptionView.text = item.detail
        binding.scoreView.text = item.score
        binding.teamView.bindTeam(binding.logoView, item.teamName, item.logoUrl)
    }

    fun bindScoringDetail(item: ScoresAdapter.ScoringDetailItem) {
        binding.teamView.bindTeam(binding.logoView, item.teamName, item.logoUrl)
        // A null periodRes sets an empty header instead of leaving earlier text.
        binding.headerView.text = item.periodRes?.let(context::getString) ?: ""
        val text = SpannableString("${item.scorer} \u2022 ${item.type}\n${item.time}")
        // First line is styled, the line after the break stays plain
        val boldIndex = text.indexOf("\n")
        binding.descriptionView.text = text
            .setTypeface("sans-serif-medium", 0, boldIndex)
            .setForegroundColor(ContextCompat.getColor(context, R.color.text_primary), 0, boldIndex)
        binding.scoreView.text = item.score
        // Width is set to 56dp when there is no logo; with a logo the original width is
        // restored.
        binding.teamColumn.layoutParams = binding.teamColumn.layoutParams.apply {
            val originalWidth = teamColumnWidth
            width = if (item.hasLogo) originalWidth else context.dp(56)
        }
    }

    fun bindHeader(item: ScoresAdapter.ScoringHeaderItem) {
        // Header rows show only the description and the team; the header and score views are
        // hidden.
        binding.headerView.visibility = View.GONE
        binding.scoreView.visibility = View.GONE
        binding.descriptionView.text = "${item.title} \u2022 ${item.subtitle}"
        binding.teamView.bindTeam(binding.logoView, item.teamName, item.logoUrl)
    }

    fun bindGoal(item: ScoresAdapter.ScoringGoalItem) {
        // A null or blank goalType gives "Goal", while "Power Play" gives "Power Play Goal".
        binding.headerView.text = if (item.goalType.isNullOrBlank()) "Goal" else "${item.goalType} Goal"
        binding.descriptionView.text = "${item.scorer} \u2022 ${item.assist}"
        binding.scoreView.text = item.score
        binding.teamView.bindTeam(binding.logoView, item.teamName, item.logoUrl)
    }
}
