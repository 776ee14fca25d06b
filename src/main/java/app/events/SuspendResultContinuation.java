package app.events;

public final class SuspendResultContinuation extends la.c_2 {
    public Object result;
    public final ScheduleRepository body;
    public int label;

    public SuspendResultContinuation(ScheduleRepository body,
                                     la.c_2 continuation) {
        super(continuation);
        this.body = body;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label, keeping its low bits, then re-enters fetchSchedule with this
        // continuation as its argument.
        this.label |= Integer.MIN_VALUE;
        value = body.fetchSchedule(this);
        // A finished call is boxed into a result; a suspension marker passes through
        return value == ka.a_2.COROUTINE_SUSPENDED ? value : new fa.n_2(value);
    }
}
