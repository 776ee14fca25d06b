package com.selterex.app.notification

import com.selterex.domain.model.team.Team

/** The `joinToString` selector used by `updateTeamNotificationChannels` when the channel update throws.
 * Maps each team to its primary name for the error log. */
private object PrimaryNameSelector : (Team) -> String {

  /**
   * Gives the same mapping as the inline selector in InitializeSuspendLambda's error log.
   */
  override fun invoke(team: Team): String {
    return team.primaryName
  }
}
