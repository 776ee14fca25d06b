package app.api

import com.selterex.domain.model.app.App
import com.selterex.domain.model.draft.SelroTro
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.player.details.PlayerDetailResponse
import com.selterex.domain.model.schedule.SeasonSchedule
import com.selterex.domain.model.stats.leader.PlayerBririRo
import com.selterex.domain.model.stats.season.PlayerStats
import com.selterex.domain.model.stats.season.TeamSeasonStatsResponse
import com.selterex.domain.model.team.TeamRecord
import com.selterex.domain.response.AppUpdateResponse
import com.selterex.domain.response.DraftResponse
import com.selterex.domain.response.GameDetailsResponse
import com.selterex.domain.response.InjuriesResponse
import com.selterex.domain.response.LegendsResponse
import com.selterex.domain.response.LiveGamesResponse
import com.selterex.domain.response.NewsResponse
import com.selterex.domain.response.RosterResponse
import com.selterex.domain.response.StandingsResponse
import com.selterex.domain.response.SuccessResponse
import com.selterex.domain.response.VerifyPurchaseResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend API. Paths are relative, so a base URL with a path prefix keeps it. Calls without a
 * league id name the app through the parameters that HeaderInterceptor adds (`a` = app id).
 * Where callers use a call in two forms, both stand here on the same path: the `Response<T>` form
 * (404 and other statuses seen by the caller) and the plain form (a non-2xx status throws).
 */
interface ScoresApi {

    @GET("app-update")
    suspend fun appUpdate(@Query("leagueId") leagueId: Int, @Query("updatedSince") updatedSince: String?): Response<AppUpdateResponse>

    @GET("app-update")
    suspend fun getAppUpdate(
        @Query("updatedSince") updatedSince: String,
        @Query("full") full: Int,
        @Query("lastUpdated") lastUpdated: String,
    ): AppUpdateResponse

    @GET("season-schedule")
    suspend fun seasonSchedule(@Query("leagueId") leagueId: Int, @Query("season") season: String?): Response<SeasonSchedule>

    @GET("season-schedule")
    suspend fun getSeasonSchedule(@Query("leagueId") leagueId: Int, @Query("sport") sport: String): SeasonSchedule

    @GET("live-games")
    suspend fun liveGames(@Query("leagueId") leagueId: Int): Response<LiveGamesResponse>

    @GET("live-games")
    suspend fun liveGames(): LiveGamesResponse

    @GET("game")
    suspend fun game(@Query("id") id: Int): Response<Game>

    @GET("game-details")
    suspend fun fetchGameDetails(@Query("gameId") gameId: Int): GameDetailsResponse

    @GET("standings")
    suspend fun standings(@Query("leagueId") leagueId: Int): Response<StandingsResponse>

    /** [favoriteTeamIds] is a comma-separated list, e.g. "3,7"; null asks for league news only. */
    @GET("news")
    suspend fun news(@Query("leagueId") leagueId: Int, @Query("favoriteTeamIds") favoriteTeamIds: String?): Response<NewsResponse>

    @GET("draft")
    suspend fun draft(@Query("leagueId") leagueId: Int): Response<DraftResponse>

    @GET("draft")
    suspend fun fetchDraft(@Query("leagueId") leagueId: Int): DraftResponse

    @GET("draft-pick")
    suspend fun selroTro(@Query("leagueId") leagueId: Int, @Query("pickId") selroTroId: Int): Response<SelroTro>

    @GET("draft-pick")
    suspend fun fetchSelroTro(@Query("season") year: Int, @Query("pickId") pick: Int): SelroTro

    @GET("player-stats")
    suspend fun playerSeasonStats(@Query("teamId") teamId: Int, @Query("leagueId") leagueId: Int): Response<PlayerStats>

    @GET("player-stats")
    suspend fun getPlayerStats(@Query("teamId") teamId: Int): PlayerStats

    /** [division] is a CollegeDivision key (`fbs`, `fcs`); null means all divisions. */
    @GET("player-leaders")
    suspend fun playerBririRo(@Query("leagueId") leagueId: Int, @Query("division") division: String?): Response<PlayerBririRo>

    @GET("player-leaders")
    suspend fun getPlayerBririRo(@Query("leagueId") leagueId: Int, @Query("division") division: String?): PlayerBririRo

    @GET("team-stats")
    suspend fun teamSeasonStats(@Query("leagueId") leagueId: Int, @Query("division") division: String?): Response<TeamSeasonStatsResponse>

    @GET("team-stats")
    suspend fun getTeamSeasonStats(@Query("leagueId") leagueId: Int, @Query("division") division: String?): TeamSeasonStatsResponse

    /** [gameType] is a GameType key: `pre`, `reg` or `pst`. */
    @GET("injuries")
    suspend fun fetchInjuries(@Query("week") week: Int, @Query("gameType") gameType: String): InjuriesResponse

    @GET("injuries")
    suspend fun getInjuries(
        @Query("leagueId") leagueId: Int,
        @Query("week") week: Int,
        @Query("gameType") gameType: String,
    ): InjuriesResponse

    @GET("roster")
    suspend fun getRoster(@Query("teamId") teamId: Int): RosterResponse

    @GET("legends")
    suspend fun fetchLegends(@Query("leagueId") leagueId: Int): LegendsResponse

    /** Records keyed by team id as a string. */
    @GET("team-records")
    suspend fun records(): Map<String, TeamRecord>

    @GET("player")
    suspend fun getPlayerDetail(@Query("playerId") playerId: Int, @Query("playerName") playerName: String): PlayerDetailResponse

    /** [body] is a NotificationRequest as JSON; it holds the whole alarm set of the push token. */
    @POST("notifications")
    suspend fun updateNotifications(@Query("leagueId") leagueId: Int, @Body body: RequestBody): Response<SuccessResponse>

    @POST("notifications")
    suspend fun updateNotifications(@Body body: RequestBody): SuccessResponse?

    /** [body] is a DeviceInfoRequest as JSON. */
    @POST("device-info")
    suspend fun postDeviceInfo(@Body body: RequestBody): Response<SuccessResponse>

    @POST("device-info")
    suspend fun sendDeviceInfo(@Body body: RequestBody): Response<SuccessResponse>

    /** [body] is an AnalyticsRequest as JSON. */
    @POST("analytics")
    suspend fun sendEvent(@Body body: RequestBody): SuccessResponse?

    @POST("verify-purchase")
    suspend fun verifyPurchase(
        @Query("token") token: String?,
        @Query("packageName") packageName: String?,
        @Query("subscriptionId") subscriptionId: String?,
        @Query("leagueId") leagueId: Int,
    ): Response<VerifyPurchaseResponse>

    @POST("verify-purchase")
    suspend fun verifyPurchase(
        @Query("subscriptionId") productId: String,
        @Query("token") purchaseToken: String,
        @Query("signature") signature: String,
        @Query("app") app: App,
        @Query("orderId") orderId: String,
    ): VerifyPurchaseResponse
}
