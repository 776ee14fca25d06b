/*
 * Each instance is one of ten two-level orderings chosen by kind. It first asks the wrapped
 * comparator, and only when that returns 0 does it break the tie with a key drawn from the owner
 * object. Owner and comparator are stored untyped and cast inside each branch, so kind, owner
 * class and comparator class must match or compare throws ClassCastException. Several kinds wrap
 * another ChainedComparator, which lets orderings stack, each level refining the ties left by the
 * one beneath.
 */
package app.schedule;

import app.events.AppInfo;

import app.repository.AlarmManager2;

import app.schedule.filter.ScheduleFilterViewModel;

import app.schedules.filter.DraftFilterViewModel;

import com.selterex.domain.model.app.AppKt;
import com.selterex.domain.model.game.Game;
import com.selterex.domain.model.game.GameKt;
import com.selterex.domain.model.team.Team;

import app.scores.AppViewModel;
import app.scores.BuildAppInfo;
import data.TeamFavoritesProvider;

import favorites.UtilsKt;

import java.util.Comparator;

import a9.GameCellsKt;
import a9.TeamLabel;

import ordering.ListFilter;

import unnamed.ViewModelCallbackDispatcher;

import util.Companion;
import util.resolveAlarmGame;

import app.widget.games.GamesWidgetUpdater;

public final class ChainedComparator implements java.util.Comparator {

    /**
     * Values 0 to 8 each select their own branch; any other value falls to the last branch, which
     * uses GamesWidgetUpdater.
     */
    public final int kind;

    /**
     * The primary ordering, consulted first. Kinds 1 and 5 and the default branch cast it to
     * ChainedComparator; the other kinds cast it to ListFilter.
     */
    public final Comparator comparator;

    /**
     * Supplies the tie-break data: ScheduleViewModel for kinds 0 to 2, ScheduleFilterViewModel for
     * 3, ViewModelCallbackDispatcher for 4, DraftFilterViewModel for 5 and 6, and
     * GamesWidgetUpdater otherwise.
     */
    public final Object owner;

    public ChainedComparator(Comparator comparator, Object obj, int i) {
        this.kind = i;
        this.comparator = comparator;
        this.owner = obj;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                TeamFavoritesProvider teamFavoritesProvider = ((ScheduleViewModel) this.owner).teamFavorites;
                int compare = ((ListFilter) this.comparator).compare(obj, obj2);
                // The favorite test is negated so a favorite game maps to false. Because false
                // orders before true, favorites come first among ties.
                return compare != 0 ? compare : Companion.compareValues(Boolean.valueOf(!UtilsKt.isFavoriteGame(teamFavoritesProvider, (Game) obj)), Boolean.valueOf(!UtilsKt.isFavoriteGame(teamFavoritesProvider, (Game) obj2)));
            case 1:
                AlarmManager2 alarmRepository = ((ScheduleViewModel) this.owner).alarmRepository;
                int compare1 = ((ChainedComparator) this.comparator).compare(obj, obj2);
                // Each game gets a key. A college game gets the negation of hasAlarm. Any other
                // game gets true when it has no live data and is not complete or forfeit, and
                // otherwise the negation of hasAlarm. So an upcoming non-college game with an
                // alarm still maps to true, while a live one with an alarm maps to false and
                // leads.
                return compare1 != 0 ? compare1 : Companion.compareValues(Boolean.valueOf(GameKt.isCollege((Game) obj) ? !resolveAlarmGame.hasAlarmForGame(alarmRepository, (Game) obj) : GameKt.getLive((Game) obj) == null && !GameKt.isCompleteOrForfeit((Game) obj) ? true : !resolveAlarmGame.hasAlarmForGame(alarmRepository, (Game) obj)), Boolean.valueOf(GameKt.isCollege((Game) obj2) ? !resolveAlarmGame.hasAlarmForGame(alarmRepository, (Game) obj2) : GameKt.getLive((Game) obj2) == null && !GameKt.isCompleteOrForfeit((Game) obj2) ? true : !resolveAlarmGame.hasAlarmForGame(alarmRepository, (Game) obj2)));
            case 2:
                ScheduleViewModel scheduleViewModel = (ScheduleViewModel) this.owner;
                int compare2 = ((ListFilter) this.comparator).compare(obj, obj2);
                // Uses the same favorites-first tie-break as kind 0, but asks through
                // ScheduleViewModel.isFavoriteGame instead of the provider.
                return compare2 != 0 ? compare2 : Companion.compareValues(Boolean.valueOf(!ScheduleViewModel.isFavoriteGame(scheduleViewModel, (Game) obj)), Boolean.valueOf(!ScheduleViewModel.isFavoriteGame(scheduleViewModel, (Game) obj2)));
            case 3:
                ScheduleFilterViewModel scheduleFilterViewModel = (ScheduleFilterViewModel) this.owner;
                AppInfo appInfo = scheduleFilterViewModel.appInfo;
                AppViewModel appViewModel = scheduleFilterViewModel.appConfig;
                int compare3 = ((ListFilter) this.comparator).compare(obj, obj2);
                if (compare3 != 0) {
                    return compare3;
                }
                // Ties are settled by the sort key of each team's resolved name. The fourth
                // argument is true unless the app in appInfo is college-only, so the naming
                // follows that setting.
                return Companion.compareValues(GameCellsKt.resolveTeamNameForConfig((Team) obj, appViewModel, false, !AppKt.isCollegeOnly(((BuildAppInfo) appInfo).app), 10).sortKey(true), GameCellsKt.resolveTeamNameForConfig((Team) obj2, appViewModel, false, !AppKt.isCollegeOnly(((BuildAppInfo) appInfo).app), 10).sortKey(true));
            case 4:
                ViewModelCallbackDispatcher viewModelCallbackDispatcher = (ViewModelCallbackDispatcher) this.owner;
                int compare4 = ((ListFilter) this.comparator).compare(obj, obj2);
                // The dispatcher is called as a function from Team to TeamLabel, and the labels'
                // sortKey(false) values decide ties.
                return compare4 != 0 ? compare4 : Companion.compareValues(((TeamLabel) viewModelCallbackDispatcher.invoke((Team) obj)).sortKey(false), ((TeamLabel) viewModelCallbackDispatcher.invoke((Team) obj2)).sortKey(false));
            case 5:
                DraftFilterViewModel draftFilterViewModel = (DraftFilterViewModel) this.owner;
                int compare5 = ((ChainedComparator) this.comparator).compare(obj, obj2);
                if (compare5 != 0) {
                    return compare5;
                }
                // Works like kind 3, but the fourth argument is always true, sortKey(false) is
                // used, and the name comes from the draft filter's app config.
                return Companion.compareValues(GameCellsKt.resolveTeamNameForConfig((Team) obj, draftFilterViewModel.appConfig, false, true, 10).sortKey(false), GameCellsKt.resolveTeamNameForConfig((Team) obj2, draftFilterViewModel.appConfig, false, true, 10).sortKey(false));
            case 6:
                DraftFilterViewModel draftFilterViewModel2 = (DraftFilterViewModel) this.owner;
                int compare6 = ((ListFilter) this.comparator).compare(obj, obj2);
                // The arguments are swapped, with the second team checked first. If obj is
                // selected and obj2 is not, this compares false with true and gives a negative
                // result, so selected teams sort first.
                return compare6 != 0 ? compare6 : Companion.compareValues(UtilsKt.containsTeam(draftFilterViewModel2.selectedTeams, (Team) obj2), UtilsKt.containsTeam(draftFilterViewModel2.selectedTeams, (Team) obj));
            case 7:
                TeamFavoritesProvider teamFavoritesProvider2 = ((GamesWidgetUpdater) this.owner).teamFavoritesProvider;
                int compare7 = ((ListFilter) this.comparator).compare(obj, obj2);
                return compare7 != 0 ? compare7 : Companion.compareValues(Boolean.valueOf(!UtilsKt.isFavoriteGame(teamFavoritesProvider2, (Game) obj)), Boolean.valueOf(!UtilsKt.isFavoriteGame(teamFavoritesProvider2, (Game) obj2)));
            case 8:
                AlarmManager2 widgetAlarmRepository = ((GamesWidgetUpdater) this.owner).alarmRepository;
                int compare8 = ((ListFilter) this.comparator).compare(obj, obj2);
                // A live game with an alarm maps to false and every other game maps to true, so
                // live alarmed games lead among ties; this kind has no college special case.
                return compare8 != 0 ? compare8 : Companion.compareValues(GameKt.getLive((Game) obj) != null ? !resolveAlarmGame.hasAlarmForGame(widgetAlarmRepository, (Game) obj) : true, GameKt.getLive((Game) obj2) != null ? !resolveAlarmGame.hasAlarmForGame(widgetAlarmRepository, (Game) obj2) : true);
            default:
                GamesWidgetUpdater gamesWidgetUpdater = (GamesWidgetUpdater) this.owner;
                int compare9 = ((ChainedComparator) this.comparator).compare(obj, obj2);
                // Wraps another ChainedComparator and breaks its remaining ties by whether the
                // game involves a favorite team, with those games first.
                return compare9 != 0 ? compare9 : Companion.compareValues(Boolean.valueOf(!GamesWidgetUpdater.hasFavoriteTeam(gamesWidgetUpdater, (Game) obj)), Boolean.valueOf(!GamesWidgetUpdater.hasFavoriteTeam(gamesWidgetUpdater, (Game) obj2)));
        }
    }
}
