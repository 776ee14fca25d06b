/*
 * Keeps the team, date, source, text, an item and a flag of a suspended
 * ScheduleViewModel.loadGameList call. Each resume stores the incoming value and calls the static
 * loadGameList with the saved view model and this object.
 */
package app.schedule;

import com.selterex.domain.model.team.Team;

import continuations.ContinuationImpl;

import java.time.LocalDate;

import team.screen.TeamScreenSource;

public final class TeamDateContinuation extends ContinuationImpl {
    public boolean flag;
    public Team team;
    public LocalDate date;
    public Object item;
    public TeamScreenSource source;
    public String text;
    public Object result;
    public int label;
    public final ScheduleViewModel viewModel;

    public TeamDateContinuation(ScheduleViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Goes through the static entry point with the stored view model, because loadGameList
        // takes its owner as an argument.
        return ScheduleViewModel.loadGameList(this.viewModel, false, null, this);
    }
}
