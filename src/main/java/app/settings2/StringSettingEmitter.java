/*
 * Acts as a suspend block over a LoadResult that stores one String under firstStringPref or
 * secondStringPref of AppPreferences, chosen by label. invoke copies the preferences object, value
 * and label into a new instance via create and keeps the incoming LoadResult in collector. It then
 * runs invokeSuspend on that copy with Unit, which rethrows a failed result, sets one entry and
 * returns Unit.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import prefs.LoadResult;

public final class StringSettingEmitter extends SuspendLambda implements Function2<LoadResult, Continuation<? super Unit>, Object> {

    // selects which preference key the value is written to
    public final int label;

    public final AppPreferences keys;

    /**
     * Written as it is under the chosen key, with no conversion.
     */
    public final String value;

    /**
     * The LoadResult being edited, assigned only by create.
     */
    public Object collector;

    public StringSettingEmitter(AppPreferences appPreferences, String value, Continuation continuation, int n) {
        super(2, continuation);
        this.label = n;
        this.keys = appPreferences;
        this.value = value;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        switch (label) {
            case 0: {
                final StringSettingEmitter stringSettingEmitter = new StringSettingEmitter(this.keys, this.value, continuation, 0);
                stringSettingEmitter.collector = value;
                return stringSettingEmitter;
            }
            default: {
                // Every label except 0 maps to 1, so a label of 4 yields a copy with label 1 that
                // writes secondStringPref.
                final StringSettingEmitter stringSettingEmitter2 = new StringSettingEmitter(this.keys, this.value, continuation, 1);
                stringSettingEmitter2.collector = value;
                return stringSettingEmitter2;
            }
        }
    }

    @Override
    public final Object invoke(LoadResult collector, Continuation<? super Unit> continuation) {
        switch (label) {
            case 0: {
                return ((StringSettingEmitter) this.create(collector, continuation)).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                return ((StringSettingEmitter) this.create(collector, continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {

        int n = label;
        Unit unit = Unit.INSTANCE;
        String s = this.value;
        AppPreferences appPreferences = this.keys;
        // Label 0 selects firstStringPref; every other label selects secondStringPref.
        switch (n) {
            case 0: {
                LoadResult preferences = (LoadResult) this.collector;
                // invoke always supplies Unit.INSTANCE, so this only throws if resumed with a
                // failed Result.
                ResultKt.throwOnFailure(result);
                preferences.set(appPreferences.firstStringPref, s);
                return unit;
            }
            default: {
                LoadResult preferences = (LoadResult) this.collector;
                ResultKt.throwOnFailure(result);
                preferences.set(appPreferences.secondStringPref, s);
                return unit;
            }
        }
    }
}
