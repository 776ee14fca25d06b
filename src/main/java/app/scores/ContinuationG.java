/*
 * Suspension state for GameStateHolder.loadGameState: resuming stores the value and calls
 * loadGameState again with this object.
 */
package app.scores;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationG extends ContinuationImpl {
    public Object result;
    public int label;
    public final GameStateHolder stateHolder;

    public ContinuationG(GameStateHolder gameStateHolder, ContinuationImpl continuation) {
        super(continuation);
        this.stateHolder = gameStateHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label flags this object as a resumption for the function that is called
        // again.
        this.label |= Integer.MIN_VALUE;
        Object gameState = this.stateHolder.loadGameState(this);
        // The suspended marker goes back unchanged so the caller stays suspended, and a finished
        // value comes back wrapped in a Result.
        if (gameState == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return gameState;
        }
        return new Result(gameState);
    }
}
