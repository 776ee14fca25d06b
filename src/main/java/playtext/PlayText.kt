package playtext

import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.app.isBaseball
import com.selterex.domain.model.game.plays.Play

/** The clock of a play as its row shows it; baseball plays have none. */
fun Play.scoreType(league: AppLeague): String? =
    if (league.isBaseball) null else time?.takeIf { it.isNotBlank() }
