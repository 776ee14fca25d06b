package app.util

import com.selterex.domain.model.team.Team

/** The team's short name cut to at most [maxLength] characters, for narrow score columns. */
fun Team.shortNameTruncated(maxLength: Int): String = shortName.take(maxLength)
