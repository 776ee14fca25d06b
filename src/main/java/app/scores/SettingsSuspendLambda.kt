/*
 * Resolves one settings value picked by stage, reading it from the owner's flows, settings store,
 * configuration or loaded schedule and roster. When a source yields null, a default takes its
 * place. Stage 6 builds two nested instances for stages 4 and 7, so those stages must keep
 * returning Boolean. Any stage outside 0–14 falls through to the roster schedule type.
 */
package app.scores

import com.selterex.domain.model.config.ChannelSetting
import com.selterex.domain.model.config.TeamScheduleType
import com.selterex.domain.model.config.showInGameList
import com.selterex.domain.model.config.showOnGameScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SettingsSuspendLambda(private val stage: Int, private val owner: AppViewModel) {

    suspend fun run(): Any? {
        return when (stage) {
            0 -> owner.scheduleSetting.first() ?: emptySet()
            1 -> owner.settings.showAllScheduledGames() ?: false
            2 -> owner.newsSetting.first() ?: false
            // With no stored value, the default is the inverse of isLegacyApp, so non-legacy apps
            // get true.
            3 -> owner.favoritesSetting.first() ?: !owner.isLegacyApp
            // When the configuration is disabled, this returns false at once and never switches
            // dispatcher.
            4 -> if (!owner.configuration.isEnabled) {
                false
            } else {
                withContext(owner.configuration.dispatcher) { owner.configuration.isFavoritesUnlocked() }
            }

            5 -> owner.settings.showTeamLeaders() ?: true
            // Both stage 4 and stage 7 have to allow it, each checked on the owner's dispatcher
            6 -> if (withContext(owner.dispatcher) { SettingsSuspendLambda(4, owner).run() } as Boolean) {
                // This runs only after stage 4 yields true, and the as Boolean casts throw if
                // either stage returns another type.
                withContext(owner.dispatcher) { SettingsSuspendLambda(7, owner).run() } as Boolean
            } else {
                false
            }

            7 -> owner.settings.showPlayerGames() ?: true
            // Stages 8–9 and 12–13 each call loadSchedule or loadRoster again and read a single
            // flag from the result.
            8 -> owner.loadSchedule().showInGameList
            9 -> owner.loadSchedule().showOnGameScreen
            10 -> owner.settings.favoritesSetting() ?: ChannelSetting.GameScreen
            11 -> owner.settings.allSetting() ?: ChannelSetting.GameListAndScreen
            12 -> owner.loadRoster().showInGameList
            13 -> owner.loadRoster().showOnGameScreen
            14 -> owner.settings.getPauseInstantReplay() ?: true

            else -> {
                // With no stored value, the default depends on the sport: Calendar when
                // isBaseballOrHockey is true, otherwise List.
                owner.rosterSetting.first() ?: if (owner.isBaseballOrHockey) {
                    TeamScheduleType.Calendar
                } else {
                    TeamScheduleType.List
                }
            }
        }
    }
}
