/*
 * Saves the suspended state of MigrationRunner.migrateTheme, keeping a String in L$0 and a
 * ThemeData in L$1 while it waits, then re-enters migrateTheme with itself on resumption.
 */
package app.scores;

import continuations.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {
    public String L$0;
    public ThemeData L$1;
    public Object result;
    public int label;
    public final MigrationRunner this$0;

    public ConfigContinuation(MigrationRunner owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.migrateTheme(this);
    }
}
