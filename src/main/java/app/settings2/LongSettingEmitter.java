/*
 * Acts as a suspend block over a LoadResult that stores one long value under one of four
 * AppPreferences keys chosen by label. invoke makes a copy through create with the same
 * preferences object, value and label, and puts the incoming LoadResult in collector. It then runs
 * invokeSuspend on the copy with Unit, which rethrows a failed result, boxes the value, sets a
 * single entry and returns Unit without suspending.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import prefs.LoadResult;

public final class LongSettingEmitter extends SuspendLambda implements Function2<LoadResult, Continuation<? super Unit>, Object> {

    // selects which preference key the value is written to
    public final int label;

    /**
     * Source of the four long preference keys firstLongPref through fourthLongPref.
     */
    public final AppPreferences keys;

    /**
     * Written unchanged under whichever key label picks; it is boxed with Long.valueOf at write
     * time.
     */
    public final long value;

    /**
     * The LoadResult being edited, set only by create on the copy.
     */
    public Object collector;

    public LongSettingEmitter(AppPreferences appPreferences, long l, Continuation continuation, int n) {
        // The arity 2 matches Function2: the LoadResult plus the continuation.
        super(2, continuation);
        this.label = n;
        this.keys = appPreferences;
        this.value = l;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        switch (label) {
            case 0: {
                final LongSettingEmitter longSettingEmitter = new LongSettingEmitter(this.keys, this.value, continuation, 0);
                longSettingEmitter.collector = value;
                return longSettingEmitter;
            }
            case 1: {
                final LongSettingEmitter longSettingEmitter2 = new LongSettingEmitter(this.keys, this.value, continuation, 1);
                longSettingEmitter2.collector = value;
                return longSettingEmitter2;
            }
            case 2: {
                final LongSettingEmitter longSettingEmitter3 = new LongSettingEmitter(this.keys, this.value, continuation, 2);
                longSettingEmitter3.collector = value;
                return longSettingEmitter3;
            }
            default: {
                // Any label above 2 or below 0 is normalized to 3, so a label of 7 yields a copy
                // with label 3 that writes fourthLongPref.
                final LongSettingEmitter longSettingEmitter4 = new LongSettingEmitter(this.keys, this.value, continuation, 3);
                longSettingEmitter4.collector = value;
                return longSettingEmitter4;
            }
        }
    }

    @Override
    public final Object invoke(LoadResult collector, Continuation<? super Unit> continuation) {
        // All four cases do the same thing; the label difference only matters later, inside
        // invokeSuspend of the copy.
        switch (label) {
            case 0: {
                return ((LongSettingEmitter) this.create(collector, continuation)).invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                return ((LongSettingEmitter) this.create(collector, continuation)).invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                return ((LongSettingEmitter) this.create(collector, continuation)).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                return ((LongSettingEmitter) this.create(collector, continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {

        int n = label;
        Unit unit = Unit.INSTANCE;
        long l = this.value;
        AppPreferences appPreferences = this.keys;
        // Label 0 writes firstLongPref, 1 secondLongPref, 2 thirdLongPref and anything else
        // fourthLongPref; for example label 2 with value 30 sets thirdLongPref to 30.
        switch (n) {
            case 0: {
                LoadResult preferences = (LoadResult) this.collector;
                ResultKt.throwOnFailure(result);
                preferences.set(appPreferences.firstLongPref, Long.valueOf(l));
                return unit;
            }
            case 1: {
                LoadResult preferences = (LoadResult) this.collector;
                ResultKt.throwOnFailure(result);
                preferences.set(appPreferences.secondLongPref, Long.valueOf(l));
                return unit;
            }
            case 2: {
                LoadResult preferences = (LoadResult) this.collector;
                ResultKt.throwOnFailure(result);
                preferences.set(appPreferences.thirdLongPref, Long.valueOf(l));
                return unit;
            }
            default: {
                LoadResult preferences = (LoadResult) this.collector;
                ResultKt.throwOnFailure(result);
                preferences.set(appPreferences.fourthLongPref, Long.valueOf(l));
                return unit;
            }
        }
    }
}
