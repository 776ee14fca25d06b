/*
 * Holds resumption state for a suspended ValueProvider.invoke call; when resumed it stores the
 * outcome in result, marks label and calls invoke again with itself as the continuation.
 */
package app.settings2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import providers.ValueProvider;

public final class ProviderContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final ValueProvider provider;

    public ProviderContinuation(ValueProvider valueProvider, Continuation continuation) {
        super(continuation);
        this.provider = valueProvider;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        this.result = result;
        // flag the continuation as resumed before re-entering the provider
        this.label |= Integer.MIN_VALUE;
        // The OR above sets only the top bit, so lower bits of label stay as they were; invoke
        // receives null as its first argument.
        return provider.invoke(null, this);
    }
}
