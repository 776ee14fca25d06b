/*
 * Holds the state of a suspended PreferenceKeyLoader.emit call; on resume it re-enters emit with
 * this object as continuation and a null value.
 */
package app.settings2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PreferenceKeyLoader owner;

    public SettingCollectContinuation(PreferenceKeyLoader preferenceKeyLoader, Continuation continuation) {
        super(continuation);
        this.owner = preferenceKeyLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value or failure is kept here because the call below passes null in its
        // place.
        this.result = obj;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
