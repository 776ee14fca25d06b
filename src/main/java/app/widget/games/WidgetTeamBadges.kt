package app.widget.games

import androidx.annotation.DrawableRes
import app.scores.TeamLogoResolver
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.GameType
import com.selterex.domain.model.team.Team

// The team details a widget row shows, read from the team records and logos that
// TeamLogoResolver holds.

/** The team's poll rank; null when unranked (no record, or a rank of 0). */
internal fun Team.rank(teamResources: TeamLogoResolver): Int? =
    teamResources.recordsState.value[id]?.rank?.takeIf { it > 0 }

/** The team's seed, shown beside its name in postseason games only. */
internal fun Team.teamStatusNote(game: Game, teamResources: TeamLogoResolver): String? =
    if (game.gameType == GameType.Postseason) teamResources.recordsState.value[id]?.seed?.toString() else null

/** The team's logo drawable, or null when the app has none for it. */
@DrawableRes
internal fun Team.icon(teamResources: TeamLogoResolver, compact: Boolean): Int? =
    teamResources.resolveLogo(this, compact, false)

/** The team's short name cut to [maxLength] characters, for narrow rows. */
internal fun Team.iconUrl(maxLength: Int): String = shortName.take(maxLength)
