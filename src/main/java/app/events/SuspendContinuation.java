package app.events;

public final class SuspendContinuation extends la.c_2 {
    public ScheduleRepository callback;
    public Object result;
    public final ScheduleRepository body;
    public int label;

    public SuspendContinuation(ScheduleRepository body,
                               la.c_2 continuation) {
        super(continuation);
        this.body = body;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label, keeping its low bits, before re-entering refreshIfDue with
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return body.refreshIfDue(this);
    }
}
