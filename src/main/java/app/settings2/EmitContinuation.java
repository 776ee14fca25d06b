/*
 * Holds the state of a suspended SettingsCollector.emit call; resuming it re-enters emit with this
 * object as continuation and a null value.
 */
package app.settings2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SettingsCollector owner;

    public EmitContinuation(SettingsCollector settingsCollector, Continuation continuation) {
        super(continuation);
        this.owner = settingsCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The outcome is saved here since the re-entry below passes null.
        this.result = obj;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
