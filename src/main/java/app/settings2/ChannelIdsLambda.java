/*
 * Writes a set of ids into one preference key as a two-argument suspend block over
 * MutablePreferences. classId picks the key: 0 picks the favorite-team-ids key of SettingsStore,
 * and any other value picks the draft-filter-teams key. create copies the block and parks its
 * first argument in result. invoke makes such a copy and runs its invokeSuspend at once, and that
 * call finishes without suspending.
 */
package app.settings2;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import java.util.Set;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ads.AdUtilsKt;

public final class ChannelIdsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * MutablePreferences passed to create, cast back in invokeSuspend to apply the write.
     */
    public Object result;
    public final int classId;
    /**
     * Ids to write; null means the key is removed.
     */
    public final Set channelIds;
    public final SettingsStore repository;

    public ChannelIdsLambda(SettingsStore settingsStore, Set set, Continuation continuation, int n) {
        super(2, continuation);
        this.classId = n;
        this.repository = settingsStore;
        this.channelIds = set;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Any non-zero classId is copied as 1, e.g. 5 becomes 1; both select the draft-filter key,
        // so the key choice is unchanged.
        switch (this.classId) {
            default: {
                Set set = this.channelIds;
                ChannelIdsLambda lambda = new ChannelIdsLambda(this.repository, set, continuation, 1);
                lambda.result = object;
                return lambda;
            }
            case 0: 
        }
        Set set = this.channelIds;
        ChannelIdsLambda lambda = new ChannelIdsLambda(this.repository, set, continuation, 0);
        lambda.result = object;
        return lambda;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.classId;
        MutablePreferences preferences = (MutablePreferences)object;
        Continuation continuation = (Continuation)object2;
        // Both branches do the same work: the copy's invokeSuspend result is dropped and Unit
        // returned, and invokeSuspend here only ever returns Unit or throws.
        switch (n) {
            default: {
                object = this.create(preferences, continuation);
                object2 = Unit.INSTANCE;
                ((ChannelIdsLambda)object).invokeSuspend(object2);
                return object2;
            }
            case 0: {
                object = this.create(preferences, continuation);
                object2 = Unit.INSTANCE;
                ((ChannelIdsLambda)object).invokeSuspend(object2);
                return object2;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        MutablePreferences preferences;
        CoroutineSingletons suspended;
        Preferences.Key preferenceKey;
        int n = this.classId;
        Unit unit = Unit.INSTANCE;
        Set set = null;
        Set set2 = this.channelIds;
        SettingsStore settingsStore = this.repository;
        switch (n) {
            default: {
                preferences = (MutablePreferences)this.result;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Throws if the block was resumed with a failure instead of a value.
                ResultKt.throwOnFailure(object);
                preferenceKey = settingsStore.getDraftFilterTeamsKey();
                // toStringSet runs only for a non-null set; a null input, or a null result from
                // toStringSet, removes the key rather than storing an empty set.
                if (set2 != null) {
                    set = AdUtilsKt.toStringSet(set2);
                }
                if (set == null) preferences.remove(preferenceKey); else preferences.set(preferenceKey, set);
                return unit;
            }
            case 0: 
        }
        preferences = (MutablePreferences)this.result;
        suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // Same write as the branch above, aimed at the favorite-team-ids key for classId 0.
        preferenceKey = settingsStore.getFavoriteTeamIdsKey();
        if (set2 != null) {
            set = AdUtilsKt.toStringSet(set2);
        }
        if (set == null) preferences.remove(preferenceKey); else preferences.set(preferenceKey, set);
        return unit;
    }
}
