package teams

import com.selterex.domain.model.team.Team

/**
 * The part of a team's logo drawable name after "logo_": the team's unique name, or its short name
 * when it has none, lower case with every run of other characters as one underscore.
 */
fun Team.logoName(): String =
    (uniqueName ?: shortName).lowercase().replace(Regex("[^a-z0-9]+"), "_").trim('_')
