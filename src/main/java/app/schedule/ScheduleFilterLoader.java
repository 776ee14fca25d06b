/*
 * Backs the suspendable ScheduleFilterTitles.filterTitle. Each resume stores the incoming value in
 * result, flags the label and calls filterTitle again with this object, so the call continues at
 * the saved step.
 */
package app.schedule;

import app.events.AppInfo;

import app.filters.ScheduleFilterTitles;

import app.repository.DivisionRepository;
import app.repository.TeamRepository;

import com.selterex.domain.model.schedule.filter.ScheduleFilters;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.scores.AppViewModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.repository.ConferenceRepository;

/**
 * Saved state for ScheduleFilterTitles.filterTitle across suspensions. It holds the
 * repositories, the lists built so far and a live iterator, so a loop can continue where it
 * stopped.
 */
public final class ScheduleFilterLoader extends ContinuationImpl {
    /**
     * Collection that receives the mapped elements of the loop in progress.
     */
    public Collection targetCollection;
    /**
     * Reusing this saved iterator, rather than building a new one, keeps elements already handled
     * from being visited again.
     */
    public Iterator iterator;
    public boolean flag;
    public int firstInt;
    public int secondInt;
    public int thirdInt;
    public int fourthInt;
    public Object result;
    /**
     * The step to continue from; invokeSuspend sets its sign bit before each resume.
     */
    public int label;
    /**
     * The original call's inputs are kept here so steps after a suspension can still reach them.
     */
    public AppInfo appInfo;
    public ScheduleFilters scheduleFilters;
    public TeamRepository teamRepository;
    public ConferenceRepository conferenceRepository;
    public DivisionRepository divisionRepository;
    public AppViewModel appViewModel;
    public List firstList;
    public List secondList;
    public List thirdList;
    /**
     * The instance whose filterTitle is resumed; it is fixed at construction.
     */
    public final ScheduleFilterTitles filterLabelBuilder;

    public ScheduleFilterLoader(ScheduleFilterTitles filterLabelBuilder, ContinuationImpl continuation) {
        super(continuation);
        this.filterLabelBuilder = filterLabelBuilder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes this object, so filterTitle takes its inputs from the saved fields.
        return this.filterLabelBuilder.filterTitle(null, null, null, null, null, null, null, false, this);
    }
}
