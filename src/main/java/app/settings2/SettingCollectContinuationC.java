/*
 * Continuation state for a suspended PreferenceKeyLoader.emit call; when resumed it re-enters emit
 * passing a null value and itself as continuation.
 */
package app.settings2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingCollectContinuationC extends ContinuationImpl {
    public Object result;
    public int label;
    public final PreferenceKeyLoader owner;

    public SettingCollectContinuationC(PreferenceKeyLoader preferenceKeyLoader, Continuation continuation) {
        super(continuation);
        this.owner = preferenceKeyLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The outcome is saved on this object first, because the value argument below is null.
        this.result = obj;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
