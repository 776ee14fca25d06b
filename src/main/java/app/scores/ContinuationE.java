/*
 * Suspension state for GameStateHolder.loadCurrentEntry, with a slot for the current StateEntry.
 */
package app.scores;

import app.state.StateEntry;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationE extends ContinuationImpl {
    public StateEntry currentEntry;
    public Object result;
    public int label;
    public final GameStateHolder stateHolder;

    public ContinuationE(GameStateHolder gameStateHolder, ContinuationImpl continuation) {
        super(continuation);
        this.stateHolder = gameStateHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resuming stores the value and sets the top bit of label. It then calls loadCurrentEntry
        // again with this object and returns whatever that call returns.
        return this.stateHolder.loadCurrentEntry(this);
    }
}
