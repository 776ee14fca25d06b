package app.util

import androidx.compose.ui.unit.Dp
import app.repository.TeamRepository
import app.scores.AppConfig
import app.scores.FavoriteTeamsStore
import app.scores.TeamLogoResolver
import app.scores.ThemeStateHolder
import app.standings.StandingsSectionJob
import app.table.ScrollableTableBuilder
import app.table.Section
import com.selterex.domain.response.StandingsSection
import kotlinx.collections.immutable.toImmutableList

fun StandingsSection.addStandingsSubsections(
    sectionIndex: Int,
    builder: ScrollableTableBuilder,
    headers: List<String>,
    selectedTeamId: Int?,
    teamRepository: TeamRepository,
    appConfig: AppConfig,
    teamResources: TeamLogoResolver,
    teamFavoritesProvider: FavoriteTeamsStore,
    themeProvider: ThemeStateHolder
) {
    // Each subsection becomes its own Section. Rows are cleared before the next one, while the
    // column widths carry over when the builder shares them (hasFooter). Null subsections add
    // nothing.
    subsections?.forEachIndexed { index, subsection ->
        StandingsSectionJob(
            builder, sectionIndex, index, subsection, headers, this, teamRepository, appConfig,
            teamResources, teamFavoritesProvider, selectedTeamId, themeProvider
        ).invoke()
        val sections = builder.sections
        val rows = builder.rows
        val columnWidths = builder.columnWidths
        sections.add(Section(rows.toImmutableList(), columnWidths.toImmutableList(), Dp(0f), Dp(0f)))
        rows.clear()
        if (!builder.hasFooter) {
            columnWidths.clear()
        }
    }
}
