/*
 * Holds SectionHeader.processAlarms's state while it suspends partway through a loop over game
 * alarms: the date, the alarm collection, its iterator, the current alarm and three int counters
 * survive the suspension. invokeSuspend stores the resumed value and re-enters processAlarms with
 * itself.
 */
package app.scores;

import com.selterex.domain.model.alarm.AlarmKey;
import continuations.ContinuationImpl;

import java.time.LocalDate;
import java.util.Collection;
import java.util.Iterator;

public final class GameAlarmScheduleContinuation extends ContinuationImpl {
    public int label;
    public LocalDate date;
    public Collection alarms;
    public Iterator iterator;
    public AlarmKey.GameAlarm alarm;
    public int index;
    public int state;
    public int count;
    public Object result;
    public final SectionHeader this$0;

    public GameAlarmScheduleContinuation(SectionHeader owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return SectionHeader.processAlarms(this.this$0, this);
    }
}
