/*
 * Holds four icon lambdas. Each one is a composable lambda cast to a plain composer-and-flags
 * function, so it can be passed where TopBarIconButton expects its content. Each calls TopBarIcon
 * with a null modifier, flag 1 and a Material icon vector.
 */
package com.selterex.app.compose.component.topbar.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import com.sports.schedules.football.ncaa.R

/** The icons the top bar's buttons draw, as lambdas for [TopBarButtons.TopBarIconButton] (the program's icons). */
@Suppress("UNCHECKED_CAST")
object TopBarIconComposables {
    val backIcon: Function2<Composer, Int, Unit> = icon { TopBarButtons.TopBarIcon(null, Icons.AutoMirrored.Filled.ArrowBack, null, currentComposer, 0, 1) }

    val filterIcon: Function2<Composer, Int, Unit> = icon {
        // Only the filter icon has a description; it is read from string resources during
        // composition, so it follows the current configuration, while the others pass null.
        TopBarButtons.TopBarIcon(null, Icons.Filled.DateRange, stringResource(R.string.schedule_filter_title), currentComposer, 0, 1)
    }

    val menuIcon: Function2<Composer, Int, Unit> = icon { TopBarButtons.TopBarIcon(null, Icons.Filled.Menu, null, currentComposer, 0, 1) }

    val shareIcon: Function2<Composer, Int, Unit> = icon { TopBarButtons.TopBarIcon(null, Icons.Filled.Share, null, currentComposer, 0, 1) }

    /**
     * The cast is unchecked; it assumes the composable lambda takes a composer and a flags integer
     * when invoked.
     */
    private fun icon(content: @Composable () -> Unit): Function2<Composer, Int, Unit> = content as Function2<Composer, Int, Unit>
}
