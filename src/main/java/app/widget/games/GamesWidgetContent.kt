/*
 * Renders a WidgetState as a Glance widget: a title, a scrolling list of games, then the refresh
 * text at the bottom. Each game row stacks the away and then the home team line, with an optional
 * footer, and puts the game status in a column on the right. Each team line adds a logo, a rank
 * prefix, possession and favourite marks, and a score when these are present.
 */
package app.widget.games

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.items
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

/**
 * Fixed colours rather than theme lookups, so the widget keeps these colours whatever the system
 * theme is.
 */
private val background = ColorProvider(Color(0xFF1B3A5C))
private val primaryText = ColorProvider(Color.White)
private val secondaryText = ColorProvider(Color(0xFFB0BEC5))

/** The games widget: the title, one row per game, then the "updated" text. */
@Composable
fun GamesWidgetContent(state: WidgetState) {
    Column(modifier = GlanceModifier.fillMaxSize().background(background).padding(8.dp)) {
        Text(
            text = state.title,
            maxLines = 1,
            style = TextStyle(color = primaryText, fontSize = 14.sp, fontWeight = FontWeight.Bold),
        )
        Spacer(GlanceModifier.height(4.dp))
        // defaultWeight gives the list the height left between the title and the refresh text, so
        // the refresh text stays at the bottom however many games there are.
        LazyColumn(modifier = GlanceModifier.defaultWeight()) {
            // Item ids come from gameId, so each game needs a unique id for rows to map to stable
            // list items.
            items(state.games, itemId = { it.gameId.toLong() }) { game ->
                GameRow(game)
            }
        }
        Text(
            text = state.refreshText,
            style = TextStyle(color = secondaryText, fontSize = 12.sp),
        )
    }
}

@Composable
private fun GameRow(game: WidgetGameItem) {
    Row(
        modifier = GlanceModifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // defaultWeight gives the team column the width left over after the status text.
        Column(modifier = GlanceModifier.defaultWeight()) {
            TeamLine(game.awayTeam)
            TeamLine(game.homeTeam)
            // The bowl name wins over the TV text; with neither, or a blank one, no footer line is
            // drawn.
            val footer = game.bowl ?: game.tv
            if (!footer.isNullOrBlank()) {
                Text(text = footer, maxLines = 1, style = TextStyle(color = secondaryText, fontSize = 11.sp))
            }
        }
        Spacer(GlanceModifier.width(8.dp))
        // A game with a baseball field state shows its inning and count on two lines in place of
        // statusText.
        Text(
            text = game.baseballFieldState?.let { "${it.inning}\n${it.count}" } ?: game.statusText,
            style = TextStyle(color = secondaryText, fontSize = 12.sp, textAlign = TextAlign.End),
        )
    }
}

@Composable
private fun TeamLine(team: TeamItem) {
    Row(modifier = GlanceModifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Without a logo, neither the image nor its spacer is drawn, so the name starts at the
        // left edge.
        team.logo?.let {
            Image(provider = ImageProvider(it), contentDescription = null, modifier = GlanceModifier.size(18.dp))
            Spacer(GlanceModifier.width(4.dp))
        }
        // A rank of 5 gives the prefix "5 "; possession plus favourite gives the suffix " • ★".
        val rank = team.rank?.let { "$it " } ?: ""
        val marks = (if (team.isPossession) " •" else "") + (if (team.showAsFavorite) " ★" else "")
        Text(
            text = rank + team.nameFormat + marks,
            maxLines = 1,
            modifier = GlanceModifier.defaultWeight(),
            style = TextStyle(
                color = primaryText,
                fontSize = 13.sp,
                fontWeight = if (team.isWinner) FontWeight.Bold else FontWeight.Normal,
            ),
        )
        // With no score, no score text is drawn; a winner's score is bold like its name.
        team.score?.let {
            Text(
                text = it.toString(),
                style = TextStyle(
                    color = primaryText,
                    fontSize = 13.sp,
                    fontWeight = if (team.isWinner) FontWeight.Bold else FontWeight.Normal,
                ),
            )
        }
    }
}
