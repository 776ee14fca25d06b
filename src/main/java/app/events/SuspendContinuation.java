/*
 * Kotlin continuation that re-enters refreshIfDue on the given repository, holding the resume
 * value and label.
 */
package app.events;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public ScheduleRepository callback;
    public Object result;
    public final ScheduleRepository body;
    public int label;

    public SuspendContinuation(ScheduleRepository body,
                               ContinuationImpl continuation) {
        super(continuation);
        this.body = body;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit while keeping the low bits, so label 2 becomes Integer.MIN_VALUE + 2,
        // before refreshIfDue runs again.
        this.label |= Integer.MIN_VALUE;
        return body.refreshIfDue(this);
    }
}
