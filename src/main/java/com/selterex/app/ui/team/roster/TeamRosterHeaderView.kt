/*
 * Roster table header layout whose one setting toggles the jersey column heading.
 */
package com.selterex.app.ui.team.roster

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible

import databinding.TeamRosterHeaderBinding

class TeamRosterHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyle) {

    /**
     * Bound lazily to children already inflated into this layout.
     */
    private val binding by lazy { TeamRosterHeaderBinding.bind(this) }

    fun setJerseyVisible(isVisible: Boolean) {
        binding.jersey.isVisible = isVisible
    }
}
