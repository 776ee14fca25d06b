package com.selterex.app.compose.component.icon

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import app.ui.theme.LocalAppActionIndication
import team.screen.FavoriteState

// The team favourite button in the form its restart lambdas call it (lowered: composer and flags last).

/** The favourite star button: a tap runs [onFavoriteTeamTap]. */
@Suppress("UNCHECKED_CAST")
fun FavoriteIconBase(state: FavoriteState, modifier: Modifier, inTopBar: Boolean, onFavoriteTeamTap: () -> Unit, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-1467005606)
    val body: @Composable () -> Unit = {
        IconButton(
            onClick = FavoriteIconBaseTap(onFavoriteTeamTap),
            content = FavoriteIconBaseContent(state, inTopBar, modifier) as @Composable () -> Unit,
        )
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(FavoriteIconBaseUpdater(state, modifier, inTopBar, onFavoriteTeamTap, changed))
}

/** The favourite button outside the top bar. Default bit 0x2 = modifier. */
fun FavoriteIcon(state: FavoriteState, modifier: Modifier?, onTeamFavoriteTap: () -> Unit, composer: Composer, changed: Int, defaultFlags: Int) {
    val c = composer.startRestartGroup(-1912436110)
    val m = if (defaultFlags and 0x2 != 0 || modifier == null) Modifier else modifier
    FavoriteIconBase(state, m, false, onTeamFavoriteTap, c, 0)
    c.endRestartGroup()?.updateScope(FavoriteIconUpdater(state, m, onTeamFavoriteTap, changed, defaultFlags))
}

/** The favourite button on the top bar, with the program's action ripple. */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
fun FavoriteIconTopBar(state: FavoriteState, onTeamFavoriteTap: () -> Unit, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(2086613028)
    val body: @Composable () -> Unit = {
        CompositionLocalProvider(
            LocalRippleConfiguration provides LocalAppActionIndication.current,
            content = FavoriteIconTopBarContent(state, onTeamFavoriteTap) as @Composable () -> Unit,
        )
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(FavoriteIconTopBarUpdater(state, onTeamFavoriteTap, changed))
}
