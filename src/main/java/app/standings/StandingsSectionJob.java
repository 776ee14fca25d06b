package app.standings;

import a9.GameCellsKt;
import app.collections.CollectionUtils2;
import app.color.ColorValue;
import app.functions.Action;
import app.immutable.ItemList;
import app.lang.Unit;
import app.lists.ListBuilder;
import app.repository.TeamRepository;
import app.scores.AppViewModel;
import app.scores.FavoriteTeamsStore;
import app.scores.TeamLogoResolver;
import app.scores.ThemeStateHolder;
import app.strings.StringUtils;
import app.table.Destination;
import app.table.FetchTokenContinuation;
import app.table.QueryContinuation;
import app.table.ScrollableTableBuilder;
import app.table.TableCell;
import app.table.TableRow;
import app.ui.support.UiUtils;
import app.util.AppHelpersKt;
import app.util2.CodeUtils;

import com.selterex.domain.model.team.Team;
import com.selterex.domain.response.StandingsResponseKt;
import com.selterex.domain.response.StandingsRow;
import com.selterex.domain.response.StandingsSection;
import com.selterex.domain.response.StandingsSubSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds one sub-section to the table: a header item, then one row for each standings row that has
 * data.
 */
public final class StandingsSectionJob implements Action {
    public final int kind;
    public final StandingsSubSection subSection;
    public final List labels;
    public final StandingsSection section;
    public final TeamRepository teams;
    public final AppViewModel formatter;
    public final TeamLogoResolver logos;
    public final FavoriteTeamsStore favorites;
    public final Integer highlightedTeamId;
    public final ThemeStateHolder settings;
    public final ScrollableTableBuilder sink;
    public final int sectionIndex;

    public StandingsSectionJob(ScrollableTableBuilder tableBuilder, int sectionIndex, int kind, StandingsSubSection standingsSubSection, List list, StandingsSection standingsSection, TeamRepository teamRepository, AppViewModel appViewModel, TeamLogoResolver teamLogoResolver, FavoriteTeamsStore favoriteTeamsStore, Integer num, ThemeStateHolder themeStateHolder) {
        this.sink = tableBuilder;
        this.sectionIndex = sectionIndex;
        this.kind = kind;
        this.subSection = standingsSubSection;
        this.labels = list;
        this.section = standingsSection;
        this.teams = teamRepository;
        this.formatter = appViewModel;
        this.logos = teamLogoResolver;
        this.favorites = favoriteTeamsStore;
        this.highlightedTeamId = num;
        this.settings = themeStateHolder;
    }

    @Override
    public final Object invoke() {
        int sectionIndex = this.sectionIndex;
        int kind = this.kind;
        // The header key combines section index and kind.
        String headerKey = CodeUtils.concatInts(sectionIndex, kind, "header-", "-");
        StandingsSubSection standingsSubSection = this.subSection;
        String label = standingsSubSection.getLabel();
        if (label == null) {
            // A missing sub-section label becomes an empty string.
            label = "";
        }
        Iterable iterable = this.labels;
        int capacity = CollectionUtils2.collectionSizeOrDefault(iterable, 10);
        ArrayList arrayList = new ArrayList(capacity);
        for (String text : (Iterable<String>) iterable) {
            arrayList.add(new TableCell(text));
        }
        // Header cells keep the order of labels.
        ItemList headerCells = ListBuilder.toItemList(arrayList);
        StandingsSection standingsSection = this.section;
        String sectionLabel;
        if (kind == 0) {
            // The first sub-section only shows the section label when it is not blank
            String firstLabel = standingsSection.getLabel();
            if (firstLabel == null || StringUtils.isBlank(firstLabel)) {
                sectionLabel = null;
            } else {
                sectionLabel = standingsSection.getLabel();
            }
        } else {
            // Later sub-sections pass the section label as it is, even when null or blank.
            sectionLabel = standingsSection.getLabel();
        }
        ScrollableTableBuilder tableBuilder = this.sink;
        // The header is added before any row of this sub-section.
        tableBuilder.addItem(new FetchTokenContinuation(headerKey, label, sectionLabel, headerCells));
        Iterable rows = standingsSubSection.getRows();
        if (rows != null) {
            for (StandingsRow standingsRow : (Iterable<StandingsRow>) rows) {
                Iterable data = standingsRow.getData();
                if (data == null) {
                    // Rows without data are skipped entirely, and no row item is added for them.
                    continue;
                }
                Integer teamId = standingsRow.getTeamId();
                // The team may not be found. The name then falls back to "" and the logo id to
                // null.
                Team team = this.teams.findTeam(teamId);
                QueryContinuation queryContinuation = new QueryContinuation(standingsRow.getTeamId());
                // The row key adds the team id to section index and kind, so a team listed twice
                // in one sub-section gets the same key both times.
                String rowKey = CodeUtils.buildKey(sectionIndex, kind, "row-", "-", "-").append(standingsRow.getTeamId()).toString();
                String teamName;
                if (team == null || (teamName = GameCellsKt.resolveTeamNameForConfig(team, this.formatter, false, false, 6).text(false)) == null) {
                    teamName = "";
                }
                Integer teamResourceId = team != null ? UiUtils.teamResourceIdWithFlag(team, this.logos, false) : null;
                String rank = standingsRow.getRank();
                String extra = standingsRow.getExtra();
                // Extra text is built with "-" only for a non-blank extra, and is null otherwise.
                String extraText = extra != null && !StringUtils.isBlank(extra) ? CodeUtils.concatTwo("-", standingsRow.getExtra()) : null;
                Integer favoriteTeamId = standingsRow.getTeamId();
                // The favourite flag reflects the stored favourites at the time the row is built.
                boolean favorite = AppHelpersKt.containsTeamId(this.favorites, favoriteTeamId);
                Destination destination = new Destination(teamName, teamResourceId, rank, extraText, favorite);
                int rowCapacity = CollectionUtils2.collectionSizeOrDefault(data, 10);
                ArrayList rowList = new ArrayList(rowCapacity);
                for (String text : (Iterable<String>) data) {
                    rowList.add(new TableCell(text));
                }
                ItemList rowCells = ListBuilder.toItemList(rowList);
                ColorValue highlight;
                Integer highlightedTeamId = this.highlightedTeamId;
                // A row is highlighted when it asks for it itself or when its team matches
                // highlightedTeamId. With no highlighted id, only the row's own flag counts.
                if (!StandingsResponseKt.getHighlight(standingsRow) && (highlightedTeamId == null || highlightedTeamId.intValue() != standingsRow.getTeamId())) {
                    highlight = null;
                } else {
                    // The colour is read from the current theme palette when the row is built.
                    highlight = new ColorValue(this.settings.getThemeState().palette.highlight);
                }
                tableBuilder.addItem(new TableRow(rowKey, queryContinuation, destination, rowCells, highlight));
            }
        }
        return Unit.instance;
    }
}
