/*
 * Produces one object per case index on demand: AdState, one of the stats models' serializers, an
 * HTTP network client, Unit, a W_2 instance, or a result built from an initializer registry. Any
 * index outside 0..28 yields a CollectionSerializer over SerializerHolder. Each invoke evaluates
 * its case again, so constructing cases return a new object on every call.
 */
package app.game.detail

import androidx.lifecycle.W_2
import builtins.CollectionSerializer
import builtins.SerializerHolder
import com.selterex.domain.model.stats.game.PlayerGameStatSection
import com.selterex.domain.model.stats.game.PlayerGameStats
import com.selterex.domain.model.stats.game.TeamGameStatsSection
import com.selterex.domain.model.stats.leader.PlayerLeadersSection
import com.selterex.domain.model.stats.leader.PlayerLeadersStat
import com.selterex.domain.model.stats.leader.PlayerBririRo
import com.selterex.domain.model.stats.season.DepthChartPosition
import com.selterex.domain.model.stats.season.PlayerSeasonStats
import com.selterex.domain.model.stats.season.PlayerSeasonStatsSection
import com.selterex.domain.model.stats.season.PlayerStats
import com.selterex.domain.model.stats.season.TeamSeasonStats
import com.selterex.domain.model.stats.season.TeamSeasonStatsResponse
import com.selterex.domain.model.stats.season.TeamSeasonStatsSection
import functions.Action
import http.HttpClient
import httpclient.HttpNetworkClient
import navigation.NavigationLambda
import navstate.EditingPanelHolder

/**
 * HttpFetcherFactory receives one instance as its disk cache source and creates another with index
 * 0 for its memory cache lazy.
 */
class ModuleFactory(@JvmField val caseIndex: Int) : Action {
    override fun invoke(): Any = when (caseIndex) {
        0 -> AdState
        1 -> PlayerGameStatSection.headersSerializer()
        2 -> PlayerGameStatSection.homePlayersSerializer()
        3 -> PlayerGameStatSection.awayPlayersSerializer()
        4 -> PlayerGameStats.childSerializers4()
        5 -> TeamGameStatsSection.childSerializers5()
        6 -> PlayerLeadersSection.statsSerializer()
        7 -> PlayerLeadersStat.childSerializers6()
        8 -> PlayerBririRo.childSerializers7()
        // A new HttpClient is created and wrapped on each call, so two calls never share a client.
        9 -> { val client = HttpClient(); HttpNetworkClient(client) }
        10 -> Unit
        11 -> DepthChartPosition.intListSerializer()
        12 -> PlayerSeasonStats.stringListSerializer()
        13 -> PlayerSeasonStatsSection.stringListSerializer()
        14 -> PlayerSeasonStatsSection.statsListSerializer()
        15 -> PlayerStats.rosterSerializer()
        16 -> PlayerStats.sectionsSerializer()
        17 -> PlayerStats.depthChartSerializer()
        18 -> TeamSeasonStats.getStatsSerializer()
        19 -> TeamSeasonStats.getOpponentStatsSerializer()
        20 -> TeamSeasonStats.getRanksSerializer()
        21 -> TeamSeasonStats.getOpponentRanksSerializer()
        22 -> TeamSeasonStatsResponse.sectionsSerializer()
        23 -> TeamSeasonStatsSection.configSerializer()
        24 -> TeamSeasonStatsSection.teamStatsSerializer()
        25 -> TeamSeasonStatsSection.minimumsSerializer()
        26 -> TeamSeasonStatsSection.maximumsSerializer()
        27 -> W_2()
        28 -> {
            // Registers NavigationLambda(21) as the initializer for EditingPanelHolder in a new
            // registry and returns the built result.
            val registry = InitializerRegistry(4)
            val initializer = NavigationLambda(21)
            registry.add(EditingPanelHolder::class, initializer)
            registry.build()
        }
        else -> CollectionSerializer(SerializerHolder, 0)
    }
}
