/*
 * Writes one boolean into a preference key chosen by classId, as a two-argument suspend block over
 * MutablePreferences. create copies the block with the same store, flag and a normalized classId,
 * storing its first argument in result. invoke builds that copy and runs invokeSuspend straight
 * away. The write happens synchronously, so neither invoke nor invokeSuspend suspends.
 */
package app.settings2;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EnabledFlagLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * MutablePreferences to edit, set by create and cast back in invokeSuspend.
     */
    public Object result;
    /**
     * Key selector: 0 hide today scores, 1 keep screen on, 2 lock portrait, 3 headshots, 4 logos,
     * 5 long team names, 6 odds list, anything else weather list.
     */
    public final int classId;
    /**
     * Value written as is to the selected key; the old value is never read or toggled.
     */
    public final boolean enabled;
    public final SettingsStore repository;

    public EnabledFlagLambda(SettingsStore settingsStore, boolean bl, Continuation continuation, int n) {
        super(2, continuation);
        this.classId = n;
        this.repository = settingsStore;
        this.enabled = bl;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        EnabledFlagLambda lambda;
        int n = this.classId;
        boolean bl = this.enabled;
        // Values 0 to 6 are copied unchanged; any other, e.g. 9 or -1, becomes 7, which
        // invokeSuspend also maps to the weather-list key.
        switch (n) {
            default: {
                lambda = new EnabledFlagLambda(this.repository, bl, continuation, 7);
                lambda.result = object;
                return lambda;
            }
            case 6: {
                lambda = new EnabledFlagLambda(this.repository, bl, continuation, 6);
                lambda.result = object;
                return lambda;
            }
            case 5: {
                lambda = new EnabledFlagLambda(this.repository, bl, continuation, 5);
                lambda.result = object;
                return lambda;
            }
            case 4: {
                lambda = new EnabledFlagLambda(this.repository, bl, continuation, 4);
                lambda.result = object;
                return lambda;
            }
            case 3: {
                lambda = new EnabledFlagLambda(this.repository, bl, continuation, 3);
                lambda.result = object;
                return lambda;
            }
            case 2: {
                lambda = new EnabledFlagLambda(this.repository, bl, continuation, 2);
                lambda.result = object;
                return lambda;
            }
            case 1: {
                lambda = new EnabledFlagLambda(this.repository, bl, continuation, 1);
                lambda.result = object;
                return lambda;
            }
            case 0: 
        }
        // classId 0 leaves the switch through its empty case and is handled by this shared tail.
        lambda = new EnabledFlagLambda(this.repository, bl, continuation, 0);
        lambda.result = object;
        return lambda;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.classId;
        MutablePreferences preferences = (MutablePreferences)object;
        Continuation continuation = (Continuation)object2;
        // Every branch does the same work, mirroring the cases in create. Unit is returned without
        // checking invokeSuspend's result, which is always Unit or an exception.
        switch (n) {
            default: {
                object = this.create(preferences, continuation);
                object2 = Unit.INSTANCE;
                ((EnabledFlagLambda)object).invokeSuspend(object2);
                return object2;
            }
            case 6: {
                object = this.create(preferences, continuation);
                object2 = Unit.INSTANCE;
                ((EnabledFlagLambda)object).invokeSuspend(object2);
                return object2;
            }
            case 5: {
                object = this.create(preferences, continuation);
                object2 = Unit.INSTANCE;
                ((EnabledFlagLambda)object).invokeSuspend(object2);
                return object2;
            }
            case 4: {
                object = this.create(preferences, continuation);
                object2 = Unit.INSTANCE;
                ((EnabledFlagLambda)object).invokeSuspend(object2);
                return object2;
            }
            case 3: {
                object = this.create(preferences, continuation);
                object2 = Unit.INSTANCE;
                ((EnabledFlagLambda)object).invokeSuspend(object2);
                return object2;
            }
            case 2: {
                object = this.create(preferences, continuation);
                object2 = Unit.INSTANCE;
                ((EnabledFlagLambda)object).invokeSuspend(object2);
                return object2;
            }
            case 1: {
                object = this.create(preferences, continuation);
                object2 = Unit.INSTANCE;
                ((EnabledFlagLambda)object).invokeSuspend(object2);
                return object2;
            }
            case 0: 
        }
        object = this.create(preferences, continuation);
        object2 = Unit.INSTANCE;
        ((EnabledFlagLambda)object).invokeSuspend(object2);
        return object2;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        MutablePreferences preferences;
        CoroutineSingletons suspended;
        int n = this.classId;
        Unit unit = Unit.INSTANCE;
        boolean bl = this.enabled;
        SettingsStore settingsStore = this.repository;
        // This switch must stay aligned with create: a case present here but missing there would
        // be copied as 7 and write the weather key instead.
        switch (n) {
            default: {
                preferences = (MutablePreferences)this.result;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if resumed with a failure, before any key is written.
                ResultKt.throwOnFailure(object);
                // Same weather-list key that ChannelVisibilityLambda fills from a ChannelSetting
                // for a non-zero classId.
                preferences.set(settingsStore.getShowWeatherListKey(), bl);
                return unit;
            }
            case 6: {
                preferences = (MutablePreferences)this.result;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                // Shares the odds-list key with ChannelVisibilityLambda class 0.
                preferences.set(settingsStore.getShowOddsListKey(), bl);
                return unit;
            }
            case 5: {
                preferences = (MutablePreferences)this.result;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                preferences.set(settingsStore.getLongTeamNamesKey(), bl);
                return unit;
            }
            case 4: {
                preferences = (MutablePreferences)this.result;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                preferences.set(settingsStore.getShowLogosKey(), bl);
                return unit;
            }
            case 3: {
                preferences = (MutablePreferences)this.result;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                preferences.set(settingsStore.getShowHeadshotsKey(), bl);
                return unit;
            }
            case 2: {
                preferences = (MutablePreferences)this.result;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                // Each case writes exactly one key and leaves every other entry in preferences as
                // it was.
                preferences.set(settingsStore.getLockPortraitKey(), bl);
                return unit;
            }
            case 1: {
                preferences = (MutablePreferences)this.result;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                preferences.set(settingsStore.getKeepScreenOnKey(), bl);
                return unit;
            }
            case 0: 
        }
        preferences = (MutablePreferences)this.result;
        suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // Reached only for classId 0, after falling out of the switch.
        preferences.set(settingsStore.getHideTodayScoresKey(), bl);
        return unit;
    }
}
