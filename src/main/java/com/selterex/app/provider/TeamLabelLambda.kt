package com.selterex.app.provider

import com.selterex.app.model.TeamNameFormatter

/** Team id label used by `deviceInfo`.  Captures the [DeviceInfoProvider], resolves the team by id and
 * returns its formatted name, or the id itself when no team or name is found. */
private class TeamLabelLambda(private val provider: DeviceInfoProvider) : (Number) -> String {

  override fun invoke(value: Number): String {
    // toInt truncates, so 12.9 looks up team 12, and the fallback label is "12".
    val teamId = value.toInt()
    return (provider.teamRepository.getTeam(teamId)
        ?.let { team -> TeamNameFormatter.format(team, true, false, false).text })
      ?: teamId.toString()
  }
}
