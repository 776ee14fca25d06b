package app.api

import app.analytics2.AnalyticsDispatcher
import app.api.source.ScheduleSource
import app.api.source.ScoresSource
import app.api.source.TeamSource
import app.data.schedule.AppUpdateRepository
import app.repository.PurchaseInteractor
import app.repository.verifyPurchase
import app.scores.BuildAppInfo
import app.scores.FavoritesRepository
import app.serialization.Serializer
import app.settings2.AppPreferences
import backend.BackendStandIn
import com.selterex.domain.model.app.App
import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.game.GameType
import com.selterex.domain.model.game.isHalftime
import com.selterex.domain.model.game.isInProgress
import com.selterex.domain.model.game.isLive
import com.selterex.domain.model.lines.LineScope
import com.selterex.domain.model.schedule.ScheduleWeek
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * The calls the start makes (app-update, season-schedule, live-games), and game-details, injuries,
 * legends and verify-purchase through their callers, parse what the stand-in computed.
 */
@RunWith(RobolectricTestRunner::class)
class ScoresApiTest {

    /**
     * Set in setUp; reading it before then throws.
     */
    private lateinit var standIn: BackendStandIn
    private lateinit var api: ScoresApi

    /**
     * JUnit makes a new instance for each test, so the season is parsed again for every test.
     */
    private val season = Json.parseToJsonElement(BackendStandIn.defaultData.readText()).jsonObject
    private val games = season.getValue("games").jsonArray.map { it.jsonObject }

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        // The service as ServiceFactory case 5 builds it (that case needs the DI graph): the same
        // converter over Serializer().json(), the response interceptor and the read timeout; the
        // base URL is the stand-in's.
        val client = OkHttpClient.Builder()
            .readTimeout(15L, TimeUnit.SECONDS)
            .addInterceptor(ResponseInterceptor())
            .build()
        api = Retrofit.Builder()
            .baseUrl(standIn.url)
            .client(client)
            .addConverterFactory(Serializer().json().asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ScoresApi::class.java)
    }

    /**
     * JUnit runs this even after a failed test, so the server is always stopped.
     */
    @After
    fun tearDown() = standIn.stop()

    @Test
    fun startCallsParseTheStandInsSeason() = runBlocking {
        // getOrThrow turns a failed call into a test failure that carries its cause.
        val update = AppUpdateRepository(api).fetchAppUpdate("", "", isFullData = true).getOrThrow()
        // single() fails unless the update holds exactly one league.
        val league = update.leagues.orEmpty().single()
        assertEquals(AppLeague.CFB.id, league.id)
        assertEquals(season.getValue("weeks").jsonArray.size, league.weeks.orEmpty().size)
        // The college teams, and the draft's pro teams as temporary ones.
        val draftTeams = season.getValue("draft").jsonObject.getValue("teams").jsonArray
        // The expected team count adds the draft's teams to the college ones; for example, 130
        // teams and 32 draft teams would give 162.
        assertEquals(season.getValue("teams").jsonArray.size + draftTeams.size, update.teams.orEmpty().size)
        assertEquals(games.size, update.games.orEmpty().size)

        // The !! makes a null schedule fail here rather than at the filter.
        val schedule = TeamSource(api).seasonSchedule(AppLeague.CFB.id, null)!!
        val week3 = schedule.games.filter { it.gameType == GameType.Regular && it.weekNumber == 3 }.map { it.id }.toSet()
        // "reg" and "wn" are the raw forms of GameType.Regular and weekNumber; comparing sets of
        // ids ignores order.
        val expectedWeek3 = games.filter { it.str("gt") == "reg" && it.int("wn") == 3 }.map { it.int("id") }.toSet()
        assertEquals(expectedWeek3, week3)
        // The fixed count of 8 ties the test to the season data, so a change to that data fails
        // here.
        assertEquals(8, week3.size)

        val live = ScoresSource(api).liveGames().getOrThrow().games.orEmpty()
        val liveRaw = games.filter { it.str("state") == "live" }
        // Comparing sets of ids ignores order and duplicates.
        assertEquals(liveRaw.map { it.int("id") }.toSet(), live.map { it.id }.toSet())
        live.forEach { assertTrue(it.isLive && it.isInProgress) }
        // The stand-in flags halftime where the clock ran out in the 2nd quarter.
        val halftimeRaw = liveRaw.single { it.getValue("live").jsonObject.str("clock") == "0:00" }
        // single fails if no live game, or more than one, is flagged as halftime.
        val halftime = live.single { it.isHalftime }
        assertEquals(halftimeRaw.int("id"), halftime.id)
        // The score is the sum of the quarter list; for example, quarters [7, 3] give 10.
        assertEquals(halftimeRaw.quarters("hq").sum(), halftime.homeScore)
        assertEquals(halftimeRaw.quarters("aq").sum(), halftime.awayScore)
        assertEquals(2, halftime.footballLiveStatus?.period)
        assertFalse(halftime.footballLiveStatus!!.isPregame)
        // last() throws if the game has no scoring plays; the newest scoring play must carry the
        // current score.
        val lastScore = halftime.plays?.footballScores.orEmpty().last()
        assertEquals(halftime.homeScore to halftime.awayScore, lastScore.homeScore to lastScore.awayScore)
    }

    @Test
    fun detailsInjuriesLegendsAndPurchaseParseTheStandInsAnswers() = runBlocking {
        // A final week-5 game: each side's last five finals before it, newest first.
        val game = games.first { it.str("gt") == "reg" && it.int("wn") == 5 && it.str("state") == "final" }
        // Instant.parse accepts only ISO-8601 text, so any other "gst" format fails here.
        val start = Instant.parse(game.str("gst"))
        // Keeps the team's finals that started strictly before this game, oldest first.
        // takeLast(5) keeps the newest five and reversed puts the newest first; for example,
        // finals in weeks 1 to 4 give the ids of weeks 4, 3, 2, 1.
        fun lastFinals(team: Int) = games
            .filter { it.str("state") == "final" && Instant.parse(it.str("gst")) < start && team in setOf(it.int("hid"), it.int("aid")) }
            .sortedBy { Instant.parse(it.str("gst")) }.takeLast(5).reversed().map { it.int("id") }
        val details = TeamSource(api).fetchGameDetails(game.int("id")).getOrThrow()
        // getValue throws if the answer has no full-game scope.
        val fullGame = details.previousGames!!.getValue(LineScope.FullGame)
        assertEquals(lastFinals(game.int("hid")), fullGame.home!!.map { it.gameId })
        assertEquals(lastFinals(game.int("aid")), fullGame.away!!.map { it.gameId })
        // Without this check, two empty home lists would pass the comparison above.
        assertTrue(fullGame.home!!.isNotEmpty())

        // Week 6: the teams that play, each with its players on the report up to that week.
        val week = ScheduleWeek(6, GameType.Regular, "Week 6", start, start)
        // The expected map below depends only on the week number 6 and the regular type.
        val injuries = ScheduleSource(api).fetchWeekGames(AppLeague.CFB.id, week).getOrThrow()
        val players = season.getValue("players").jsonArray.map { it.jsonObject }
        // Reports from week 6 itself are included, as are all earlier ones.
        val reported = season.getValue("injuries").jsonArray.map { it.jsonObject }.filter { it.int("wn") <= 6 }
        // Maps each team playing in week 6 to the ids of its reported players. A team with no
        // reports maps to an empty set, so it must still be in the answer with no players. single
        // throws if a reported id matches no player or several.
        val expected = games.filter { it.str("gt") == "reg" && it.int("wn") == 6 }
            .flatMap { listOf(it.int("hid"), it.int("aid")) }.toSet()
            .associateWith { team -> reported.map { it.str("player") }.filter { id -> players.single { it.str("id") == id }.int("t") == team }.toSet() }
        // p.id!! fails on any player without an id.
        assertEquals(expected, injuries.teamInjuries!!.associate { it.teamId to it.players.orEmpty().map { p -> p.id!! }.toSet() })
        // Keeps the comparison from passing when every team has an empty set.
        assertTrue(expected.values.any { it.isNotEmpty() })

        val updates = AppUpdateRepository(api)
        val legends = updates.loadById(AppLeague.CFB.id).getOrThrow()
        // The count of legends must equal the number of keys in the season's "legends" object.
        assertEquals(season.getValue("legends").jsonObject.size, legends.legends!!.size)

        // The purchase check through the interactor the billing manager calls: never valid here.
        val context = RuntimeEnvironment.getApplication()
        val appInfo = BuildAppInfo(context)
        // Built by hand from real preferences and an analytics dispatcher given empty lists, so no
        // DI graph is needed.
        val purchases = PurchaseInteractor(
            updates,
            FavoritesRepository(AppPreferences(context, Serializer()), appInfo),
            AnalyticsDispatcher(appInfo, emptyList(), emptyList()),
        )
        // The interactor's Boolean is checked first, then the repository's raw answer, so both
        // layers must report the refusal.
        assertFalse(purchases.verifyPurchase("product", "token", "signature", App.CFB, "order"))
        val answer = updates.verifyPurchase("product", "token", "signature", App.CFB, "order").getOrThrow()
        assertFalse(answer.verified)
    }

    /**
     * Each helper throws when the key is missing or its value has the wrong shape, so malformed
     * data fails at the line that reads it.
     */
    private fun kotlinx.serialization.json.JsonObject.str(key: String) = getValue(key).jsonPrimitive.content
    private fun kotlinx.serialization.json.JsonObject.int(key: String) = getValue(key).jsonPrimitive.int
    private fun kotlinx.serialization.json.JsonObject.quarters(key: String) = getValue(key).jsonArray.map { it.jsonPrimitive.int }
}
