/*
 * Keeps the state of a suspended PreferenceKeyLoader.emit call; resuming saves the outcome in
 * result, marks label and invokes emit again with this continuation.
 */
package app.settings2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoaderContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final PreferenceKeyLoader loader;

    public LoaderContinuation(PreferenceKeyLoader preferenceKeyLoader, Continuation continuation) {
        super(continuation);
        this.loader = preferenceKeyLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        // flag the continuation as resumed before re-entering the loader
        this.label |= Integer.MIN_VALUE;
        // Only the top bit of label was set, so its lower bits are preserved; emit is passed null
        // as its value together with this continuation.
        return loader.emit(null, this);
    }
}
