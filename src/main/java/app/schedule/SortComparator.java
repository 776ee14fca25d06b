/*
 * A single Comparator that switches on kind to order many unrelated types: dates, games, sort
 * keys, conferences, divisions, reflected methods, named elements, versions, theme options, roster
 * players, rectangles, teams and ad-slot percentages. Each branch casts both arguments, so each
 * kind must be used only on elements of its matching type.
 */
package app.schedule;

import ads2.AdSlotPercentage;

import android.graphics.Rect;

import app.schedule.filter.ScheduleFilterViewModel;

import app.settings.SettingsOptionTheme;

import com.selterex.domain.model.game.Game;
import com.selterex.domain.model.game.GameKt;
import com.selterex.domain.model.league.Conference;
import com.selterex.domain.model.league.Division;
import com.selterex.domain.model.player.PlayerKt;
import com.selterex.domain.model.stats.RosterPlayer;
import com.selterex.domain.model.team.Team;

import common.Named;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.Comparator;

import a9.GameCellsKt;
import a9.TeamLabelStyle;

import reflection.NamedElement;

import sorting.SortKey;

import util.Companion;

import versions.Version;
import versions.VersionComparator;

public final class SortComparator implements Comparator {

    /**
     * Values 0 to 14 select a branch; any other value orders AdSlotPercentage objects by
     * percentage.
     */
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Object obj3 = obj2;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 produce the same date order.
                return Companion.compareValues((LocalDate) obj, (LocalDate) obj3);
            case 1:
                return Companion.compareValues((LocalDate) obj, (LocalDate) obj3);
            case 2:
                Game game = (Game) obj;
                Game game2 = (Game) obj3;
                // Kinds 2 and 14 behave the same. Games that are cancelled or postponed map to
                // true and follow the others under Boolean's false-before-true order.
                return Companion.compareValues(Boolean.valueOf(GameKt.isCancelledOrPostponed(game)), Boolean.valueOf(GameKt.isCancelledOrPostponed(game2)));
            case 3:
                SortKey sortKey = (SortKey) obj;
                SortKey sortKey2 = (SortKey) obj3;
                return Companion.compareValues(sortKey.value, sortKey2.value);
            case 4:
                return Companion.compareValues(((Conference) obj).getName(), ((Conference) obj3).getName());
            case 5:
                return Companion.compareValues(((Division) obj).getName(), ((Division) obj3).getName());
            case 6:
                return Companion.compareValues(((Method) obj).getName(), ((Method) obj3).getName());
            case 7:
                NamedElement namedElement = (NamedElement) ((Named) obj);
                NamedElement namedElement2 = (NamedElement) ((Named) obj3);
                return Companion.compareValues(namedElement.getName(), namedElement2.getName());
            case 8:
                // A null result is treated as 0, so those two versions count as equal.
                Integer compareVersions = VersionComparator.compareVersions((Version) obj, (Version) obj3);
                if (compareVersions != null) {
                    return compareVersions.intValue();
                }
                return 0;
            case 9:
                return Companion.compareValues(((SettingsOptionTheme) obj).label, ((SettingsOptionTheme) obj3).label);
            case 10:
                return Companion.compareValues(((SettingsOptionTheme) obj).label, ((SettingsOptionTheme) obj3).label);
            case 11:
                return Companion.compareValues(PlayerKt.getLastFirst((RosterPlayer) obj), PlayerKt.getLastFirst((RosterPlayer) obj3));
            case 12:
                Rect rect = (Rect) obj;
                Rect rect2 = (Rect) obj3;
                // Orders by width + height + left + top. For example, Rect(2, 3, 12, 8) is 10 wide
                // and 5 high, giving 10 + 5 + 2 + 3 = 20.
                return Companion.compareValues(Integer.valueOf(rect.width() + rect.height() + rect.left + rect.top), Integer.valueOf(rect2.width() + rect2.height() + rect2.left + rect2.top));
            case 13:
                Team team = (Team) obj;
                TeamLabelStyle teamLabelStyle = TeamLabelStyle.DEFAULT;
                // Both teams use the DEFAULT label style and sortKey(false), so no app config
                // affects this order.
                return Companion.compareValues(GameCellsKt.getTeamDisplayName(team, teamLabelStyle).sortKey(false), GameCellsKt.getTeamDisplayName((Team) obj3, teamLabelStyle).sortKey(false));
            case 14:
                Game game3 = (Game) obj;
                Game game4 = (Game) obj3;
                return Companion.compareValues(Boolean.valueOf(GameKt.isCancelledOrPostponed(game3)), Boolean.valueOf(GameKt.isCancelledOrPostponed(game4)));
            default:
                // The fallback branch compares the percentage fields of two AdSlotPercentage
                // objects.
                return Companion.compareValues(((AdSlotPercentage) obj).percentage, ((AdSlotPercentage) obj3).percentage);
        }
    }

    public SortComparator(ScheduleFilterViewModel viewModel, int i) {
        this.kind = i;
    }
}
