package com.selterex.app.compose.screen.schedule;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.schedule.ScheduleComposablesKt;

/**
 * The earlier schedule screen's row composables under their old names, for its restart lambdas:
 * the program's rows in their lowered form (Java calls a composable with its composer and flags).
 */
public final class ScheduleRows {
    private ScheduleRows() {
    }

    /** The bye-week row of a team's schedule: {@code ByeWeekHeader}. */
    public static void TeamByeWeek(Modifier modifier, Modifier innerModifier, String week, boolean includeSpacer,
            float rightBoxWidth, Composer composer, int changed) {
        ScheduleComposablesKt.ByeWeekHeader(modifier, innerModifier, week, includeSpacer, rightBoxWidth, composer, changed);
    }

    /** The teams-on-bye line of a week: {@code InfoText}. */
    public static void TeamsOnBye(Modifier modifier, Modifier innerModifier, boolean includeSpacer, String text,
            Composer composer, int changed) {
        ScheduleComposablesKt.InfoText(modifier, innerModifier, includeSpacer, text, composer, changed);
    }
}
