/*
 * Holds the state of a suspended PageCollector.invoke call; on resume it calls invoke again with a
 * null first argument and this object as continuation.
 */
package app.settings2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import pages.PageCollector;

public final class PageCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PageCollector owner;

    public PageCollectContinuation(PageCollector pageCollector, Continuation continuation) {
        super(continuation);
        this.owner = pageCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value or failure is kept here, as the re-entry below passes null for it.
        this.result = obj;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
