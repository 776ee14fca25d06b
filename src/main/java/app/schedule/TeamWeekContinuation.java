/*
 * Keeps the team, week, source, text, an item and a flag of a suspended
 * ScheduleViewModel.loadWeekItems call. It mirrors TeamDateContinuation but holds a ScheduleWeek
 * instead of a LocalDate.
 */
package app.schedule;

import com.selterex.domain.model.schedule.ScheduleWeek;
import com.selterex.domain.model.team.Team;

import continuations.ContinuationImpl;

import team.screen.TeamScreenSource;

public final class TeamWeekContinuation extends ContinuationImpl {
    public boolean flag;
    public Team team;
    public ScheduleWeek week;
    public Object item;
    public TeamScreenSource source;
    public String text;
    public Object result;
    public int label;
    public final ScheduleViewModel viewModel;

    public TeamWeekContinuation(ScheduleViewModel scheduleViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = scheduleViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes the static loadWeekItems with the saved view model, so the week loading
        // continues from the flagged label.
        return ScheduleViewModel.loadWeekItems(this.viewModel, false, null, null, this);
    }
}
