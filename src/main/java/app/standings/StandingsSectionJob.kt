/*
 * Turns one standings sub-section into table items and adds them to the sink. The builder runs the
 * job as a plain function. It adds a header item first. It then adds one Row for each standings
 * row that has data, in the source order. Each item's key is built from the section index, the
 * kind and, for rows, the team id, so sub-sections do not clash inside the sink. Team names,
 * logos, favourites and the highlight colour are looked up while the job runs.
 */
package app.standings

import a9.resolveTeamNameForConfig
import app.repository.TeamRepository
import app.scores.AppViewModel
import app.scores.FavoriteTeamsStore
import app.scores.TeamLogoResolver
import app.scores.ThemeStateHolder
import app.table.Destination
import app.table.FetchTokenContinuation
import app.table.QueryContinuation
import app.table.Row
import app.table.ScrollableTableBuilder
import app.table.TableCell
import app.ui.theme.AppColors
import app.util.containsTeamId
import com.selterex.domain.response.StandingsSection
import com.selterex.domain.response.StandingsSubSection
import com.selterex.domain.response.highlight
import kotlinx.collections.immutable.toImmutableList

/**
 * Holds every input one sub-section needs, so invoke can run at any later time. A kind of 0
 * changes only how the section label is chosen.
 */
class StandingsSectionJob(
    val sink: ScrollableTableBuilder,
    val sectionIndex: Int,
    val kind: Int,
    val subSection: StandingsSubSection,
    val labels: List<String>,
    val section: StandingsSection,
    val teams: TeamRepository,
    val formatter: AppViewModel,
    val logos: TeamLogoResolver,
    val favorites: FavoriteTeamsStore,
    val highlightedTeamId: Int?,
    val settings: ThemeStateHolder,
) : () -> Unit {

    override fun invoke() {
        // For example, section 2 with kind 1 gives "header-2-1".
        val headerKey = "header-$sectionIndex-$kind"
        // A sub-section with no label gets an empty header title.
        val label = subSection.label ?: ""
        val headerCells = labels.map { TableCell(it) }.toImmutableList()
        val sectionLabel = if (kind == 0) {
            // The first sub-section only shows the section label when it is not blank
            section.label?.takeIf { it.isNotBlank() }
        } else {
            section.label
        }
        sink.addItem(FetchTokenContinuation(headerKey, label, sectionLabel, headerCells))
        subSection.rows?.forEach { standingsRow ->
            val data = standingsRow.data ?: return@forEach
            val team = teams.findTeam(standingsRow.teamId)
            val queryContinuation = QueryContinuation(standingsRow.teamId)
            // A team that appears twice in one sub-section would get the same key twice.
            val rowKey = "row-$sectionIndex-$kind-${standingsRow.teamId}"
            // If the repository has no such team, the name is empty and the logo is null.
            val teamName = team?.let { resolveTeamNameForConfig(it, formatter).text(false) } ?: ""
            val teamResourceId = team?.let { logos.resolveLogo(it, false, false) }
            val extra = standingsRow.extra
            // An extra of "x" shows as "-x". A null or blank extra shows nothing.
            val extraText = if (extra != null && extra.isNotBlank()) "-$extra" else null
            val favorite = favorites.containsTeamId(standingsRow.teamId)
            val destination = Destination(teamName, teamResourceId, standingsRow.rank, extraText, favorite)
            val rowCells = data.map { TableCell(it) }.toImmutableList()
            // Either the row's own flag or a match with the screen's highlighted team id is
            // enough.
            val highlight = if (standingsRow.highlight || highlightedTeamId == standingsRow.teamId) {
                // The colour is read from the current theme when the row is built.
                AppColors.of(settings.getThemeState().state).background.accent
            } else {
                null
            }
            sink.addItem(Row(rowKey, queryContinuation, destination, rowCells, highlight))
        }
    }
}
