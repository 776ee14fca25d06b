/*
 * Saves two Strings and an int across a suspension of MigrationRunner.migrateScheduleFilters, then
 * resumes by storing the delivered value in result and calling migrateScheduleFilters with itself.
 */
package app.scores;

import continuations.ContinuationImpl;

public final class KeyedValueContinuation extends ContinuationImpl {
    public String L$0;
    public String L$1;
    public int I$0;
    public Object result;
    public int label;
    public final MigrationRunner this$0;

    public KeyedValueContinuation(MigrationRunner owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.migrateScheduleFilters(this);
    }
}
