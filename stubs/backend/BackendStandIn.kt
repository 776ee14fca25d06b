/*
 * A stand-in for the app's backend, for local runs and tests. It holds a made-up college-football
 * season as data (season.json beside this file: one league, conferences, divisions, invented teams,
 * weeks of games, players, news, a draft, injuries and legends) and computes every answer from the
 * request over that data: standings, records and team stats from the final scores, live games from
 * the clock, leaders from the players' season lines. It serves the paths of app.api.ScoresApi on
 * 127.0.0.1. Purchase verification always answers "not valid".
 */
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class BackendStandIn private constructor(private val season: JsonObject, port: Int) {

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Starts of the live games: each began its recorded minutes before the stand-in started. */
    private val startedAt: Instant = Instant.now().truncatedTo(ChronoUnit.SECONDS)

    /** Alarm sets by push token, device reports and analytics bodies, as posted. */
    val alarmsByToken = ConcurrentHashMap<String, JsonElement>()
    val deviceReports = java.util.concurrent.CopyOnWriteArrayList<JsonElement>()
    val analyticsEvents = java.util.concurrent.CopyOnWriteArrayList<JsonElement>()

    /** The server alerts that the app-update answer carries, by its keys: "al" a dialog, "as" a sheet. None unless set. */
    val serverAlerts = ConcurrentHashMap<String, JsonElement>()

    /** Whether the app-update answer asks for the in-app review ("rd"); off unless set. */
    @Volatile var showReviewApp = false

    /** Points that the live games' sides scored since the stand-in started, by game id and side ("hq" home, "aq" away). */
    private val livePoints = ConcurrentHashMap<Pair<Int, String>, Int>()

    /** A side of a live game scores [points] in the quarter being played; the next answers carry the new score. */
    fun score(gameId: Int, home: Boolean, points: Int) {
        require(gameById(gameId)["live"] != null) { "game $gameId is not live" }
        livePoints.merge(gameId to if (home) "hq" else "aq", points, Int::plus)
    }

    private val league = season.obj("league")
    private val leagueId = league.int("id")
    private val teams = season.arr("teams").map { it.jsonObject }
    private val conferences = season.arr("conferences").map { it.jsonObject }
    private val games = season.arr("games").map { it.jsonObject }
    private val players = season.arr("players").map { it.jsonObject }

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            val body = if (exchange.requestMethod == "POST") exchange.requestBody.readBytes().decodeToString() else null
            val form = body.takeIf { exchange.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true }
            answer(exchange.requestURI.path.trim('/'), parseQuery(exchange.requestURI.rawQuery) + parseQuery(form), body, exchange)
        } catch (e: NotFound) {
            404 to buildJsonObject { put("error", e.message) }
        } catch (e: IllegalArgumentException) {
            400 to buildJsonObject { put("error", e.message ?: "bad request") }
        } catch (e: Exception) {
            e.printStackTrace()
            500 to buildJsonObject { put("error", e.toString()) }
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(path: String, q: Map<String, String>, posted: String?, exchange: HttpExchange): Pair<Int, JsonElement> {
        // The league comes as leagueId, or as the app id `a` that HeaderInterceptor adds.
        val requested = q["leagueId"] ?: q["a"]
        if (requested != null && requested.toIntOrNull() != leagueId && path !in setOf("device-info", "analytics")) {
            throw NotFound("no league $requested")
        }
        val now = Instant.now()
        return 200 to when (path) {
            "app-update" -> appUpdate(q, now)
            "season-schedule" -> seasonSchedule(now)
            "live-games" -> buildJsonObject {
                put("dt", now.toString())
                put("games", JsonArray(games.filter { it.str("state") == "live" }.map { gameJson(it, now) }))
            }
            "game" -> gameJson(gameById(q.int("id")), now)
            "game-details" -> gameDetails(gameById(q.int("gameId")), now)
            "standings" -> standings(now)
            "news" -> news(q["favoriteTeamIds"])
            "draft" -> buildJsonObject {
                put("p", JsonArray(draftPicks()))
                put("r", season.obj("draft").arr("rounds"))
            }
            "draft-pick" -> draftPicks().getOrNull(q.int("pickId") - 1) ?: throw NotFound("no pick ${q["pickId"]}")
            "player-stats" -> playerStats(teamById(q.int("teamId")))
            "player-leaders" -> playerLeaders(q["division"], now)
            "team-stats" -> teamStats(q["division"], now)
            "injuries" -> injuries(q.int("week"), q["gameType"] ?: "reg", now)
            "roster" -> roster(teamById(q.int("teamId")))
            "legends" -> legends()
            "team-records" -> teamRecords(now)
            "player" -> playerDetail(q["playerId"], q["playerName"])
            "notifications" -> {
                val request = postedJson(posted)
                val token = (request as? JsonObject)?.get("t")?.jsonPrimitive?.contentOrNullSafe()
                    ?: throw IllegalArgumentException("no push token")
                alarmsByToken[token] = request
                buildJsonObject { put("success", true) }
            }
            "device-info" -> {
                deviceReports.add(postedJson(posted))
                buildJsonObject { put("success", true) }
            }
            "analytics" -> {
                analyticsEvents.add(postedJson(posted))
                buildJsonObject { put("success", true) }
            }
            // No store answers here, so no purchase is ever valid.
            "verify-purchase" -> buildJsonObject {
                put("date", now.toString())
                put("verified", false)
            }
            else -> throw NotFound("no path /$path (${exchange.requestMethod})")
        }
    }

    /** Request bodies are JSON sent as text/plain. */
    private fun postedJson(posted: String?): JsonElement = Json.parseToJsonElement(posted ?: throw IllegalArgumentException("no body"))

    // ---- league, teams and games -------------------------------------------------------------

    private fun leagueJson() = buildJsonObject {
        league.forEach { (k, v) -> put(k, v) }
        put("wk", season.arr("weeks"))
    }

    private fun conferenceJson(c: JsonObject) = buildJsonObject {
        put("id", c.int("id")); put("lid", leagueId); put("n", c.str("n")); put("sn", c.str("sn")); put("cd", c.str("cd"))
    }

    private fun divisionJson(d: JsonObject) = buildJsonObject {
        put("id", d.int("id")); put("lid", leagueId); put("cid", d.int("cid")); put("n", d.str("n")); put("sn", d.str("sn"))
    }

    private fun teamJson(t: JsonObject) = buildJsonObject {
        put("id", t.int("id")); put("lid", leagueId); put("cid", t.int("cid")); t.intOrNull("did")?.let { put("did", it) }
        put("sn", t.str("sn")); put("n", t.str("n")); put("l", t.str("l")); put("c", t.str("c")); put("cs", t.str("cs"))
    }

    /** A live game began its recorded minutes before the stand-in started; the others at their time. */
    private fun startOf(g: JsonObject): Instant = g["live"]?.jsonObject?.let {
        startedAt.minus(Duration.ofMinutes(it.int("elapsedMinutes").toLong()))
    } ?: Instant.parse(g.str("gst"))

    /** When a game last changed: a final one at its end, a live one now, one to come at its listing. */
    private fun updatedAt(g: JsonObject, now: Instant): Instant = when (g.str("state")) {
        "final" -> startOf(g).plus(Duration.ofMinutes(210))
        "live" -> now
        else -> Instant.parse(league.str("pre") + "T00:00:00Z")
    }

    private fun quarters(g: JsonObject, side: String): List<Int> {
        val recorded = g[side]?.jsonArray.orEmpty().map { it.jsonPrimitive.int }
        val scored = livePoints[g.int("id") to side] ?: return recorded
        return recorded.dropLast(1) + (recorded.last() + scored)
    }

    private fun gameJson(g: JsonObject, now: Instant) = buildJsonObject {
        val state = g.str("state")
        val home = quarters(g, "hq")
        val away = quarters(g, "aq")
        put("id", g.int("id")); put("lid", leagueId); put("hid", g.int("hid")); put("aid", g.int("aid"))
        put("gst", startOf(g).toString())
        put("st", if (state == "final") "completed" else "scheduled")
        put("gt", g.str("gt")); put("wn", g.int("wn")); put("tv", g.str("tv"))
        g["bw"]?.let { put("bw", it) }
        g["ns"]?.let { put("ns", it) }
        // The betting lines by scope ("fg", "h1"...) and status ("o" opening, "c" current), as given.
        g["l"]?.let { put("l", it) }
        g["l"]?.jsonObject?.get("fg")?.jsonObject?.get("c")?.jsonObject?.let { put("o", listOdds(it, g)) }
        g["w"]?.let { put("w", it) }
        put("v", buildJsonObject { put("n", g.obj("v").str("n")); put("w", g.obj("v").str("w")) })
        put("ud", updatedAt(g, now).toString())
        if (state != "scheduled") {
            put("hs", home.sum()); put("as", away.sum())
            put("cp", home.size)
            putJsonObject("bx") {
                putJsonArray("l") {
                    // The label column (the teams' short names), the quarters, the bold total.
                    add(buildJsonObject {
                        put("l", ""); put("rt", "l")
                        put("v", JsonArray(listOf(JsonPrimitive(teamById(g.int("aid")).str("sn")), JsonPrimitive(teamById(g.int("hid")).str("sn")))))
                    })
                    home.indices.forEach { i -> add(buildJsonObject { put("l", "${i + 1}"); put("v", JsonArray(listOf(JsonPrimitive(away[i]), JsonPrimitive(home[i])))) }) }
                    add(buildJsonObject { put("l", "T"); put("rt", "s"); put("v", JsonArray(listOf(JsonPrimitive(away.sum()), JsonPrimitive(home.sum())))) })
                }
                put("s", JsonArray(listOf(scoringStats(away, home))))
                put("p", gamePlayerStats(g.int("aid"), away, g.int("hid"), home))
            }
        }
        if (state != "scheduled") put("pl", buildJsonObject {
            val scoring = scoringPlays(g.int("aid"), away, g.int("hid"), home)
            put("fs", scoring); put("fp", drives(scoring, g.int("aid"), g.int("hid")))
        })
        if (state == "final") put("ge", updatedAt(g, now).toString())
        if (state == "final") put("rc", recap(g, away, home))
        g["live"]?.jsonObject?.let { live ->
            val period = home.size
            putJsonObject("fblv") {
                put("t", live.str("clock")); put("p", period); put("pd", ordinal(period))
                // The clock run out in the 2nd quarter: the break between the halves.
                if (period == 2 && live.str("clock") == "0:00") put("f", "h")
                put("tm", live.int("possession")); put("yn", live.int("yardLine")); put("ys", live.int("possession"))
                put("dw", live.int("down")); put("tg", live.int("toGo"))
                put("rz", live.int("yardLine") <= 20)
                // The drive on the field: yards from the own goal where it began and where the ball is.
                putJsonObject("fi") {
                    put("ygs", live.int("driveStart")); put("yge", live.int("yardLine"))
                    put("tg", live.int("toGo")); put("tm", live.int("possession"))
                }
            }
        }
    }

    /** The list odds of the current full-game [line]: the favourite's spread, the total and the money lines it has. */
    private fun listOdds(line: JsonObject, g: JsonObject) = buildJsonObject {
        val sides = line.arr("to").map { it.jsonObject }
        fun side(id: Int) = sides.firstOrNull { it.int("i") == id }
        val favourite = sides.minByOrNull { it.str("s").toDouble() }
        favourite?.let { put("s", "${teamById(it.int("i")).str("sn")} ${it.str("s")}") }
        put("t", line.str("t"))
        side(g.int("hid"))?.get("m")?.let { put("h", it) }
        side(g.int("aid"))?.get("m")?.let { put("a", it) }
    }

    /**
     * The scoring plays of the quarter lines: each side's points of a quarter as touchdowns (7) and
     * field goals (3), safeties (2) for any rest, the away side's first, with the running score.
     */
    private fun scoringPlays(awayId: Int, away: List<Int>, homeId: Int, home: List<Int>) = buildJsonArray {
        var awayScore = 0
        var homeScore = 0
        home.indices.forEach { q ->
            listOf(awayId to away[q], homeId to home[q]).forEach { (teamId, points) ->
                val (touchdowns, fieldGoals, safeties) = scores(points)
                (List(touchdowns) { "td" to 7 } + List(fieldGoals) { "fg" to 3 } + List(safeties) { "sf" to 2 }).forEach { (type, value) ->
                    if (teamId == homeId) homeScore += value else awayScore += value
                    add(buildJsonObject {
                        put("tm", teamId); put("p", q + 1); put("y", type); put("h", homeScore); put("a", awayScore)
                    })
                }
            }
        }
    }

    /**
     * The drives (GamePlays `fp`) behind the scoring plays, in order: a touchdown or field goal is
     * the scoring side's drive from its own 25, a safety the other side's drive that ends in its own
     * end zone; each drive's plays with down, distance and yard line, the score after it.
     */
    private fun drives(scoring: JsonArray, awayId: Int, homeId: Int) = buildJsonArray {
        scoring.forEachIndexed { i, element ->
            val score = element.jsonObject
            val scorer = score.int("tm")
            val type = score.str("y")
            val team = if (type == "sf") (if (scorer == homeId) awayId else homeId) else scorer
            val own = teamById(team).str("sn")
            val opp = teamById(if (team == homeId) awayId else homeId).str("sn")
            // Each play: down, to go, where it began, what happened, yards gained.
            val plays = when (type) {
                "td" -> listOf(Triple(1, 10, "$own 25") to ("Pass complete for 40 yards" to 40), Triple(1, 10, "$opp 35") to ("Rush for 25 yards" to 25),
                    Triple(1, 10, "$opp 10") to ("10-yard touchdown run" to 10))
                "fg" -> listOf(Triple(1, 10, "$own 25") to ("Pass complete for 45 yards" to 45), Triple(1, 10, "$opp 30") to ("Rush for 8 yards" to 8),
                    Triple(2, 2, "$opp 22") to ("40-yard field goal is good" to 0))
                else -> listOf(Triple(1, 10, "$own 5") to ("Rush for 3 yards" to 3), Triple(2, 7, "$own 8") to ("Sacked in the end zone for a safety" to -8))
            }
            // The drives of a quarter run down its clock.
            val clock = "${(14 - 3 * (i % 5)).coerceAtLeast(1)}:${if (i % 2 == 0) "05" else "40"}"
            add(buildJsonObject {
                put("tm", team); put("n", plays.size); put("y", plays.sumOf { it.second.second }); put("t", "${plays.size}:${10 + 7 * plays.size}")
                put("r", when (type) { "td" -> "Touchdown"; "fg" -> "Field Goal"; else -> "Safety" })
                put("h", score.int("h")); put("a", score.int("a"))
                // A drive's plays go newest first, as the app reads them.
                put("p", JsonArray(plays.mapIndexed { k, (situation, result) ->
                    buildJsonObject {
                        put("d", result.first); put("p", score.int("p")); put("t", clock)
                        put("dw", situation.first); put("tg", situation.second); put("yl", situation.third)
                        put("sp", k == plays.lastIndex)
                    }
                }.reversed()))
            })
        }
    }

    /**
     * The players' game stats (Boxscore `p`) of the drives [drives] plays out: each touchdown drive a
     * 40-yard pass, a 25-yard rush and a 10-yard touchdown run, each field-goal drive a 45-yard pass
     * and an 8-yard rush, each drive that ends in a safety a 3-yard rush (the sack after it left out);
     * the team's first passer throws, its first rusher runs.
     */
    private fun gamePlayerStats(awayId: Int, away: List<Int>, homeId: Int, home: List<Int>): JsonArray {
        fun totals(side: List<Int>, other: List<Int>): Triple<Int, Int, Int> =
            Triple(side.sumOf { scores(it)[0] }, side.sumOf { scores(it)[1] }, other.sumOf { scores(it)[2] })
        fun player(teamId: Int, kind: String) = players.firstOrNull { it.int("t") == teamId && it.str("kind") == kind }
        fun rows(teamId: Int, kind: String, stats: List<Int>) = player(teamId, kind)
            ?.let { JsonArray(listOf(buildJsonObject { put("p", rosterPlayer(it)); put("s", JsonArray(stats.map { v -> JsonPrimitive("$v") })) })) }
            ?: JsonArray(emptyList())
        val (aTd, aFg, aSf) = totals(away, home)
        val (hTd, hFg, hSf) = totals(home, away)
        fun passing(td: Int, fg: Int) = listOf(td + fg, td + fg, 40 * td + 45 * fg, 0, 0)
        fun rushing(td: Int, fg: Int, sf: Int) = listOf(2 * td + fg + sf, 35 * td + 8 * fg + 3 * sf, td)
        return buildJsonArray {
            add(buildJsonObject {
                put("l", "Passing"); put("h", JsonArray(listOf("CMP", "ATT", "YDS", "TD", "INT").map { JsonPrimitive(it) }))
                put("ap", rows(awayId, "pass", passing(aTd, aFg))); put("hp", rows(homeId, "pass", passing(hTd, hFg))); put("o", JsonNull)
            })
            add(buildJsonObject {
                put("l", "Rushing"); put("h", JsonArray(listOf("CAR", "YDS", "TD").map { JsonPrimitive(it) }))
                put("ap", rows(awayId, "rush", rushing(aTd, aFg, aSf))); put("hp", rows(homeId, "rush", rushing(hTd, hFg, hSf))); put("o", JsonNull)
            })
        }
    }

    /** A quarter's points as touchdowns (7), field goals (3) and safeties (2), as [scoringPlays] counts them. */
    private fun scores(points: Int): List<Int> {
        val touchdowns = (points / 7 downTo 0).firstOrNull { (points - 7 * it) % 3 == 0 } ?: (points / 7)
        val fieldGoals = (points - 7 * touchdowns) / 3
        return listOf(touchdowns, fieldGoals, (points - 7 * touchdowns - 3 * fieldGoals) / 2)
    }

    /** The box score's team stats (TeamGameStatsSection): scores by kind and points by half, away and home. */
    private fun scoringStats(away: List<Int>, home: List<Int>) = buildJsonObject {
        fun stat(label: String, a: Int, h: Int) = buildJsonObject { put("l", label); put("h", "$h"); put("a", "$a"); put("o", JsonNull); put("t", JsonNull) }
        fun kind(i: Int, side: List<Int>) = side.sumOf { scores(it)[i] }
        put("l", "Scoring")
        put("s", JsonArray(listOf("Touchdowns", "Field goals", "Safeties").mapIndexed { i, label -> stat(label, kind(i, away), kind(i, home)) } +
            listOf(stat("1st half", away.take(2).sum(), home.take(2).sum()), stat("2nd half", away.drop(2).sum(), home.drop(2).sum()))))
    }

    /**
     * A final game's recap (Recap): the result as headline, the score after each quarter as
     * summary, the halves as story, each side's passer as key performance; no bets, no "next".
     */
    private fun recap(g: JsonObject, away: List<Int>, home: List<Int>) = buildJsonObject {
        val awayTeam = teamById(g.int("aid"))
        val homeTeam = teamById(g.int("hid"))
        val (winner, loser) = if (home.sum() > away.sum()) homeTeam to awayTeam else awayTeam to homeTeam
        put("h", "${winner.str("l")} beat ${loser.str("l")} ${maxOf(home.sum(), away.sum())}-${minOf(home.sum(), away.sum())}")
        put("s", JsonArray(home.indices.map { q ->
            JsonPrimitive("After the ${ordinal(q + 1)} quarter: ${awayTeam.str("sn")} ${away.take(q + 1).sum()}, ${homeTeam.str("sn")} ${home.take(q + 1).sum()}")
        }))
        put("r", JsonArray(listOf(
            JsonPrimitive("${awayTeam.str("l")} scored ${away.take(2).sum()} in the first half and ${away.drop(2).sum()} in the second."),
            JsonPrimitive("${homeTeam.str("l")} scored ${home.take(2).sum()} in the first half and ${home.drop(2).sum()} in the second."),
        )))
        put("k", JsonArray(listOf(awayTeam, homeTeam).mapNotNull { team ->
            players.firstOrNull { it.int("t") == team.int("id") && it.str("kind") == "pass" }?.let { p ->
                buildJsonObject {
                    put("i", p.str("id")); put("z", JsonNull); put("t", team.int("id"))
                    put("n", "${p.str("f")} ${p.str("l")}"); put("p", p.str("p")); put("j", p.str("j"))
                    put("d", "Led the ${team.str("n")} passing game (${p.obj("stats").int("yds")} yards this season)")
                }
            }
        }))
        put("b", JsonNull); put("n", JsonNull)
    }

    private fun ordinal(period: Int) = when (period) { 1 -> "1st"; 2 -> "2nd"; 3 -> "3rd"; 4 -> "4th"; else -> "OT" }

    private fun appUpdate(q: Map<String, String>, now: Instant): JsonObject {
        // updatedSince comes as an ISO instant or as epoch milliseconds; without it, or with
        // full=1, the whole season goes out.
        val since = q["updatedSince"]?.takeIf { it.isNotBlank() && q["full"] != "1" }?.let { value ->
            value.toLongOrNull()?.let { Instant.ofEpochMilli(it) } ?: runCatching { Instant.parse(value) }.getOrNull()
        }
        val changed = games.filter { since == null || updatedAt(it, now) > since }
        return buildJsonObject {
            put("dt", now.toString())
            put("s", league.str("s"))
            if (since == null) {
                put("leagues", JsonArray(listOf(leagueJson())))
                put("cf", JsonArray(conferences.map { conferenceJson(it) }))
                put("dv", JsonArray(season.arr("divisions").map { divisionJson(it.jsonObject) }))
                put("teams", JsonArray(teams.map { teamJson(it) } + draftTeams()))
            }
            put("games", JsonArray(changed.map { gameJson(it, now) }))
            put("rg", JsonArray(emptyList()))
            put("nt", JsonArray(newsTeamIds().map { JsonPrimitive(it) }))
            put("a", adConfiguration())
            serverAlerts.forEach { (key, alert) -> put(key, alert) }
            if (showReviewApp) put("rd", true)
        }
    }

    /**
     * The ad configuration (AdConfiguration): waterfalls per placement, entries in order, a comma
     * entry a weighted mix ("code:percent,..."). The banner's first networks get no fill from their
     * stand-ins (Nimbus, Amazon), so the AdMob test unit fills it; the backfill web ad closes the list.
     */
    private fun adConfiguration() = buildJsonObject {
        put("w", buildJsonObject {
            put("banner", JsonArray(listOf("nb", "az", "am", "bf").map { JsonPrimitive(it) }))
            put("native", JsonArray(listOf("az", "am:50,bf:50").map { JsonPrimitive(it) }))
            put("rectangle", JsonArray(listOf("nbr", "amr", "bf").map { JsonPrimitive(it) }))
            put("interstitial", JsonArray(listOf("azi", "ami").map { JsonPrimitive(it) }))
        })
        put("i", buildJsonObject { put("i", 0); put("r", 5) })
        put("t", "stand-in")
    }

    private fun seasonSchedule(now: Instant) = buildJsonObject {
        put("dt", now.toString())
        put("league", leagueJson())
        put("conferences", JsonArray(conferences.map { conferenceJson(it) }))
        put("divisions", JsonArray(season.arr("divisions").map { divisionJson(it.jsonObject) }))
        put("teams", JsonArray(teams.map { teamJson(it) } + draftTeams()))
        put("games", JsonArray(games.map { gameJson(it, now) }))
    }

    private fun gameById(id: Int) = games.firstOrNull { it.int("id") == id } ?: throw NotFound("no game $id")

    private fun teamById(id: Int) = teams.firstOrNull { it.int("id") == id } ?: throw NotFound("no team $id")

    // ---- results ---------------------------------------------------------------------------

    private class Result(val gameId: Int, val start: Instant, val home: Int, val away: Int, val homeScore: Int, val awayScore: Int, val conference: Boolean)

    private fun finals(before: Instant? = null): List<Result> = games
        .filter { it.str("state") == "final" && (before == null || startOf(it) < before) }
        .map {
            val home = teamById(it.int("hid"))
            val away = teamById(it.int("aid"))
            Result(it.int("id"), startOf(it), home.int("id"), away.int("id"), quarters(it, "hq").sum(), quarters(it, "aq").sum(), home.int("cid") == away.int("cid"))
        }
        .sortedBy { it.start }

    private class Record(var w: Int = 0, var l: Int = 0, var cw: Int = 0, var cl: Int = 0, var hw: Int = 0, var hl: Int = 0,
                         var aw: Int = 0, var al: Int = 0, var pf: Int = 0, var pa: Int = 0, val form: MutableList<Char> = mutableListOf())

    private fun records(): Map<Int, Record> {
        val byTeam = teams.associate { it.int("id") to Record() }
        for (r in finals()) {
            val homeWon = r.homeScore > r.awayScore
            byTeam.getValue(r.home).apply {
                if (homeWon) { w++; hw++ } else { l++; hl++ }
                if (r.conference) { if (homeWon) cw++ else cl++ }
                pf += r.homeScore; pa += r.awayScore; form += if (homeWon) 'W' else 'L'
            }
            byTeam.getValue(r.away).apply {
                if (!homeWon) { w++; aw++ } else { l++; al++ }
                if (r.conference) { if (!homeWon) cw++ else cl++ }
                pf += r.awayScore; pa += r.homeScore; form += if (homeWon) 'L' else 'W'
            }
        }
        return byTeam
    }

    private fun Record.streak(): String {
        val last = form.lastOrNull() ?: return ""
        return "$last${form.takeLastWhile { it == last }.size}"
    }

    /** Ranked by wins, then point difference; the top ten of the FBS teams get a rank. */
    private fun ranks(records: Map<Int, Record>): Map<Int, Int> = teams
        .filter { t -> conferences.first { it.int("id") == t.int("cid") }.str("cd") == "fbs" }
        .map { it.int("id") }
        .sortedWith(compareByDescending<Int> { records.getValue(it).w }.thenByDescending { records.getValue(it).pf - records.getValue(it).pa })
        .take(10).withIndex().associate { (i, id) -> id to i + 1 }

    private fun teamRecords(now: Instant): JsonObject {
        val records = records()
        val ranks = ranks(records)
        return buildJsonObject {
            records.forEach { (id, r) ->
                putJsonObject("$id") {
                    put("r", "${r.w}-${r.l}"); put("h", "${r.hw}-${r.hl}"); put("a", "${r.aw}-${r.al}")
                    put("rc", "${r.cw}-${r.cl}"); put("s", r.streak())
                    put("l", "${r.form.takeLast(5).count { it == 'W' }}-${r.form.takeLast(5).count { it == 'L' }}")
                    put("g", r.w + r.l)
                    ranks[id]?.let { put("rk", it) }
                }
            }
        }
    }

    private fun standings(now: Instant): JsonObject {
        val records = records()
        val ranks = ranks(records)
        fun row(id: Int) = buildJsonObject {
            val r = records.getValue(id)
            put("t", id)
            put("d", JsonArray(listOf("${r.cw}-${r.cl}", "${r.w}-${r.l}", "${r.pf}", "${r.pa}", r.streak()).map { JsonPrimitive(it) }))
            put("r", ranks[id]?.toString()?.let { JsonPrimitive(it) } ?: JsonNull)
            put("e", JsonNull); put("h", JsonNull)
        }
        fun sorted(ids: List<Int>) = ids.sortedWith(
            compareByDescending<Int> { records.getValue(it).cw - records.getValue(it).cl }
                .thenByDescending { records.getValue(it).w }
                .thenByDescending { records.getValue(it).pf - records.getValue(it).pa })
        val tabs = listOf("fbs" to "FBS", "fcs" to "FCS").map { (cd, label) ->
            buildJsonObject {
                put("l", label)
                put("h", JsonArray(listOf("CONF", "OVR", "PF", "PA", "STRK").map { JsonPrimitive(it) }))
                put("k", "standings")
                putJsonArray("s") {
                    conferences.filter { it.str("cd") == cd }.forEach { c ->
                        val members = teams.filter { it.int("cid") == c.int("id") }
                        val divisions = season.arr("divisions").map { it.jsonObject }.filter { it.int("cid") == c.int("id") }
                        add(buildJsonObject {
                            put("l", c.str("n")); put("h", JsonNull); put("c", c.int("id")); put("d", JsonNull); put("u", JsonNull)
                            putJsonArray("s") {
                                if (divisions.isEmpty()) {
                                    add(buildJsonObject { put("l", JsonNull); put("r", JsonArray(sorted(members.map { it.int("id") }).map { row(it) })) })
                                } else divisions.forEach { d ->
                                    val ids = members.filter { it.intOrNull("did") == d.int("id") }.map { it.int("id") }
                                    add(buildJsonObject { put("l", d.str("n")); put("r", JsonArray(sorted(ids).map { row(it) })) })
                                }
                            }
                        })
                    }
                }
            }
        }
        return buildJsonObject { put("dt", now.toString()); put("t", JsonArray(tabs)) }
    }

    private fun gameDetails(game: JsonObject, now: Instant): JsonObject {
        val before = finals(startOf(game))
        fun result(r: Result) = buildJsonObject {
            val homeWon = r.homeScore > r.awayScore
            put("i", r.gameId); put("d", r.start.toString()); put("h", r.home); put("a", r.away)
            put("r", "${maxOf(r.homeScore, r.awayScore)}-${minOf(r.homeScore, r.awayScore)}")
            put("w", if (homeWon) r.home else r.away)
            put("o", JsonNull); put("s", JsonNull); put("so", JsonNull); put("t", JsonNull); put("to", JsonNull)
        }
        fun of(team: Int) = JsonArray(before.filter { it.home == team || it.away == team }.takeLast(5).reversed().map { result(it) })
        val home = game.int("hid")
        val away = game.int("aid")
        return buildJsonObject {
            putJsonObject("p") {
                putJsonObject("fg") {
                    put("h", of(home)); put("a", of(away))
                    put("t", JsonArray(before.filter { setOf(it.home, it.away) == setOf(home, away) }.map { result(it) }))
                }
            }
        }
    }

    // ---- news and draft ----------------------------------------------------------------------

    private fun newsTeamIds() = season.arr("news").flatMap { it.jsonObject.arr("teams").map { id -> id.jsonPrimitive.int } }.distinct().sorted()

    private fun news(favoriteTeamIds: String?): JsonObject {
        val wanted = favoriteTeamIds?.split(',')?.mapNotNull { it.trim().toIntOrNull() }?.toSet().orEmpty()
        val all = season.arr("news").map { it.jsonObject }
        val items = all.sortedByDescending { it.str("date") }
        // Each article has its own link (the app keys and dedups articles by link).
        fun item(n: JsonObject) = buildJsonObject {
            put("title", n.str("title")); put("summary", n.str("summary")); put("by", n.str("by")); put("date", n.str("date"))
            put("link", "https://www.sportsfeed.example/cfb/news/${all.indexOf(n) + 1}")
        }
        return buildJsonObject {
            put("team", JsonArray(items.filter { n -> n.arr("teams").any { it.jsonPrimitive.int in wanted } }.map { item(it) }))
            put("league", JsonArray(items.filter { it.arr("teams").isEmpty() }.map { item(it) }))
        }
    }

    /**
     * The teams that pick in the draft, sent with the college teams as teams of the pro league (id 3): the
     * app finds them by id for the picks and lists them in the draft filter (all stored teams), while its
     * college-only team lists keep to the college league's teams.
     */
    private fun draftTeams(): List<JsonObject> = season.obj("draft").arr("teams").map { it.jsonObject }.map { t ->
        buildJsonObject {
            put("id", t.int("id")); put("lid", 3); put("sn", t.str("name").take(3).uppercase())
            put("n", t.str("name")); put("l", t.str("name"))
        }
    }

    private fun draftPicks(): List<JsonObject> {
        val draft = season.obj("draft")
        val picks = draft.arr("picks").map { it.jsonObject }
        return picks.withIndex().map { (i, pick) ->
            val player = playerById(pick.str("player"))
            buildJsonObject {
                val round = pick.int("round")
                put("r", round); put("rp", i - picks.indexOfFirst { it.int("round") == round } + 1); put("op", i + 1)
                put("t", pick.int("team"))
                put("fn", player.str("f")); put("ln", player.str("l")); put("p", player.str("p"))
                put("s", teamById(player.int("t")).str("l")); put("h", player.str("h")); put("w", "${player.int("w")}")
                put("ht", player.str("ht")); put("y", player.str("y"))
                put("pi", false)
            }
        }
    }

    // ---- players, stats, injuries ------------------------------------------------------------

    private fun playerById(id: String) = players.firstOrNull { it.str("id") == id } ?: throw NotFound("no player $id")

    private fun rosterPlayer(p: JsonObject, injury: JsonObject? = null) = buildJsonObject {
        put("i", p.str("id")); put("f", p.str("f")); put("l", p.str("l")); put("p", p.str("p")); put("j", p.str("j"))
        putJsonObject("d") {
            put("h", p.str("h")); put("w", p.int("w")); put("a", JsonNull); put("b", JsonNull); put("c", p.str("y")); put("d", JsonNull); put("r", JsonNull)
        }
        injury?.let {
            putJsonObject("in") { put("s", it.str("s")); put("p", it.str("p")); put("d", it.str("d")); put("t", it.str("t")) }
        }
    }

    private fun statsOf(p: JsonObject) = p.obj("stats")

    private val statColumns = linkedMapOf(
        "pass" to ("Passing" to listOf("cmp" to "CMP", "att" to "ATT", "yds" to "YDS", "td" to "TD", "int" to "INT")),
        "rush" to ("Rushing" to listOf("car" to "CAR", "yds" to "YDS", "td" to "TD")),
        "rec" to ("Receiving" to listOf("rec" to "REC", "yds" to "YDS", "td" to "TD")),
        "def" to ("Defense" to listOf("tkl" to "TKL", "sck" to "SCK", "int" to "INT")),
    )

    private fun playerStats(team: JsonObject): JsonObject {
        val roster = players.filter { it.int("t") == team.int("id") }
        return buildJsonObject {
            put("t", team.int("id"))
            put("r", JsonArray(roster.map { rosterPlayer(it) }))
            putJsonArray("s") {
                statColumns.forEach { (kind, columns) ->
                    val (label, keys) = columns
                    val rows = roster.withIndex().filter { it.value.str("kind") == kind }
                    if (rows.isEmpty()) return@forEach
                    add(buildJsonObject {
                        put("l", label)
                        put("h", JsonArray(keys.map { JsonPrimitive(it.second) }))
                        put("p", JsonArray(rows.map { (i, p) ->
                            buildJsonObject { put("i", i); put("s", JsonArray(keys.map { JsonPrimitive("${statsOf(p).int(it.first)}") })) }
                        }))
                    })
                }
            }
            putJsonArray("d") {
                roster.map { it.str("p") }.distinct().forEach { position ->
                    add(buildJsonObject {
                        put("l", position); put("s", position)
                        put("r", JsonArray(roster.withIndex().filter { it.value.str("p") == position }.map { JsonPrimitive(it.index) }))
                    })
                }
            }
            put("in", season.arr("injuries").any { i -> roster.any { it.str("id") == i.jsonObject.str("player") } })
            put("l", "player-stats")
        }
    }

    private fun roster(team: JsonObject): JsonObject {
        val roster = players.filter { it.int("t") == team.int("id") }
        val defense = setOf("LB", "DL", "CB")
        return buildJsonObject {
            putJsonArray("s") {
                listOf("Offense" to roster.filter { it.str("p") !in defense }, "Defense" to roster.filter { it.str("p") in defense })
                    .forEach { (name, list) -> add(buildJsonObject { put("n", name); put("p", JsonArray(list.map { rosterPlayer(it) })) }) }
            }
            put("t", "r")
        }
    }

    private fun divisionOf(p: JsonObject) = conferences.first { it.int("id") == teamById(p.int("t")).int("cid") }.str("cd")

    private fun playerLeaders(division: String?, now: Instant): JsonObject {
        val pool = players.filter { division.isNullOrBlank() || divisionOf(it).equals(division, ignoreCase = true) }
        fun stat(label: String, abbreviation: String, kind: String, key: String) = buildJsonObject {
            put("l", label); put("a", abbreviation)
            val ranked = pool.filter { it.str("kind") == kind }.sortedByDescending { statsOf(it).int(key) }.take(10)
            put("p", JsonArray(ranked.withIndex().map { (i, p) ->
                buildJsonObject {
                    put("i", p.str("id")); put("f", p.str("f")); put("l", p.str("l")); put("p", p.str("p")); put("j", p.str("j"))
                    put("t", p.int("t")); put("s", "${statsOf(p).int(key)}"); put("r", "${i + 1}")
                }
            }))
        }
        return buildJsonObject {
            put("dt", now.toString())
            putJsonArray("s") {
                add(buildJsonObject {
                    put("l", "Offense")
                    put("s", JsonArray(listOf(stat("Passing Yards", "YDS", "pass", "yds"), stat("Passing Touchdowns", "TD", "pass", "td"),
                        stat("Rushing Yards", "YDS", "rush", "yds"), stat("Receiving Yards", "YDS", "rec", "yds"))))
                })
                add(buildJsonObject {
                    put("l", "Defense")
                    put("s", JsonArray(listOf(stat("Tackles", "TKL", "def", "tkl"), stat("Sacks", "SCK", "def", "sck"))))
                })
            }
            put("y", "r")
        }
    }

    private fun teamStats(division: String?, now: Instant): JsonObject {
        val records = records()
        val pool = teams.filter { t -> division.isNullOrBlank() || conferences.first { it.int("id") == t.int("cid") }.str("cd").equals(division, ignoreCase = true) }
        fun perGame(total: Int, games: Int) = if (games == 0) 0f else total.toFloat() / games
        val rows = pool.map { t ->
            val r = records.getValue(t.int("id"))
            val games = r.w + r.l
            Triple(t.int("id"), perGame(r.pf, games), perGame(r.pa, games))
        }
        // Each stat's order ("d" highest first, "a" lowest first), the values as sent, and each team's rank in each stat.
        val orders = listOf("d", "a", "d")
        val values = rows.map { (_, pf, pa) -> listOf(pf, pa, pf - pa).map { "%.1f".format(java.util.Locale.ROOT, it) } }
        fun rank(row: Int, j: Int): Int {
            val own = values[row][j].toFloat()
            return 1 + values.count { if (orders[j] == "d") it[j].toFloat() > own else it[j].toFloat() < own }
        }
        return buildJsonObject {
            put("dt", now.toString())
            putJsonArray("s") {
                if (rows.isNotEmpty()) add(buildJsonObject {
                    put("c", "Scoring")
                    put("h", JsonArray(listOf("Points per game" to "PPG", "Points allowed per game" to "OPPG", "Point difference per game" to "DIFF").mapIndexed { i, (n, a) ->
                        buildJsonObject { put("n", n); put("a", a); put("s", JsonNull); put("m", JsonNull); put("l", JsonNull); put("o", orders[i]) }
                    }))
                    put("s", JsonArray(rows.mapIndexed { row, (id) ->
                        buildJsonObject {
                            put("t", id); put("y", JsonNull)
                            put("s", JsonArray(values[row].map { JsonPrimitive(it) }))
                            put("o", JsonNull); put("r", JsonArray(orders.indices.map { JsonPrimitive(rank(row, it)) })); put("q", JsonNull)
                        }
                    }))
                    put("m", JsonArray(listOf(rows.minOf { it.second }, rows.minOf { it.third }, rows.minOf { it.second - it.third }).map { JsonPrimitive(it) }))
                    put("x", JsonArray(listOf(rows.maxOf { it.second }, rows.maxOf { it.third }, rows.maxOf { it.second - it.third }).map { JsonPrimitive(it) }))
                })
            }
        }
    }

    private fun injuries(week: Int, gameType: String, now: Instant): JsonObject {
        // The teams that play in the week, each with its players on the injury report.
        val playing = games.filter { it.int("wn") == week && it.str("gt") == gameType }.flatMap { listOf(it.int("hid"), it.int("aid")) }.toSet()
        val report = season.arr("injuries").map { it.jsonObject }.filter { it.int("wn") <= week || gameType != "reg" }
        return buildJsonObject {
            put("dt", now.toString())
            put("i", JsonArray(playing.sorted().map { teamId ->
                buildJsonObject {
                    put("t", teamId)
                    put("p", JsonArray(report.mapNotNull { i -> playerById(i.str("player")).takeIf { it.int("t") == teamId }?.let { rosterPlayer(it, i) } }))
                }
            }))
        }
    }

    private fun playerDetail(playerId: String?, playerName: String?): JsonObject {
        val player = players.firstOrNull { it.str("id") == playerId }
            ?: players.firstOrNull { "${it.str("f")} ${it.str("l")}".equals(playerName, ignoreCase = true) }
            ?: throw NotFound("no player $playerId")
        val (label, keys) = statColumns.getValue(player.str("kind"))
        return buildJsonObject {
            put("type", "f")
            putJsonObject("i") {
                put("i", player.str("id")); put("a", true); put("f", player.str("f")); put("l", player.str("l"))
                put("p", player.str("p")); put("j", player.str("j")); put("h", player.str("h")); put("w", player.int("w"))
                put("t", player.int("t")); put("e", player.str("y"))
                putJsonObject("b") { put("c", player.str("ht")) }
            }
            putJsonArray("s") {
                add(buildJsonObject {
                    put("l", label); put("t", "c"); put("k", "player-stats")
                    putJsonArray("s") {
                        add(buildJsonObject {
                            put("l", league.str("s"))
                            put("h", JsonArray(keys.map { JsonPrimitive(it.second) }))
                            putJsonArray("r") {
                                add(buildJsonObject {
                                    put("l", league.str("s")); put("t", player.int("t"))
                                    put("s", JsonArray(keys.map { JsonPrimitive("${statsOf(player).int(it.first)}") }))
                                })
                            }
                        })
                    }
                })
            }
            putJsonObject("c") { put("s", teamById(player.int("t")).str("l")); put("e", player.str("y")) }
        }
    }

    private fun legends() = buildJsonObject {
        putJsonObject("l") {
            season.obj("legends").forEach { (key, legend) ->
                putJsonObject(key) {
                    put("l", legend.jsonObject.str("label"))
                    put("s", JsonArray(legend.jsonObject.arr("sections").map { section ->
                        buildJsonObject { put("l", section.jsonObject.str("label")); put("v", section.jsonObject.arr("items")) }
                    }))
                }
            }
        }
    }

    private class NotFound(message: String) : RuntimeException(message)

    companion object {
        /** The season data beside this file, from the project directory. */
        val defaultData: File get() = File(System.getProperty("backend.data", "stubs/backend/season.json"))

        /** Starts on [port] of 127.0.0.1 (0 = any free one) over the season in [data]. */
        fun start(port: Int = 0, data: File = defaultData): BackendStandIn =
            BackendStandIn(Json.parseToJsonElement(data.readText()).jsonObject, port).also { it.server.start() }

        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = start(args.firstOrNull()?.toInt() ?: 0, args.getOrNull(1)?.let(::File) ?: defaultData)
            println("Backend stand-in on ${standIn.url}")
        }

        private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
        }

        private fun Map<String, String>.int(key: String) = this[key]?.toIntOrNull() ?: throw IllegalArgumentException("$key missing")
        private fun JsonObject.obj(key: String) = getValue(key).jsonObject
        private fun JsonObject.arr(key: String) = getValue(key).jsonArray
        private fun JsonObject.str(key: String) = getValue(key).jsonPrimitive.content
        private fun JsonObject.int(key: String) = getValue(key).jsonPrimitive.int
        private fun JsonObject.intOrNull(key: String) = get(key)?.jsonPrimitive?.intOrNull
        private fun JsonPrimitive.contentOrNullSafe() = if (this is JsonNull) null else content
    }
}
