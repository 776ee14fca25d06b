/*
 * Keeps a String in L$0 while MigrationRunner.migrateLegacyStats is suspended, and on resumption
 * stores the value in result and re-enters migrateLegacyStats.
 */
package app.scores;

import continuations.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final MigrationRunner this$0;

    public StateContinuation(MigrationRunner owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.migrateLegacyStats(this);
    }
}
