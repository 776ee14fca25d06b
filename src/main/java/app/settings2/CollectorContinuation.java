/*
 * Stores the resumption state for a suspended SettingsCollector.emit call; on resume it records
 * the outcome in result, marks label and calls emit again with itself.
 */
package app.settings2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectorContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final SettingsCollector collector;

    public CollectorContinuation(SettingsCollector settingsCollector, Continuation continuation) {
        super(continuation);
        this.collector = settingsCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        // flag the continuation as resumed before re-entering the collector
        this.label |= Integer.MIN_VALUE;
        // The OR above sets only the top bit, so lower bits of label are kept; emit then receives
        // null as its value along with this continuation.
        return collector.emit(null, this);
    }
}
