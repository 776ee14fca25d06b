/*
 * Copies a ChannelSetting's show-in-game-list flag into a boolean preference, then removes the key
 * held in channel, as a two-argument suspend block over MutablePreferences. classId 0 targets the
 * odds-list key and any other value the weather-list key. create copies the block with the
 * preferences in result. invoke runs that copy's invokeSuspend directly, and that call never
 * suspends.
 */
package app.settings2;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import com.selterex.domain.model.config.ChannelSetting;
import com.selterex.domain.model.config.ChannelSettingKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ChannelVisibilityLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * MutablePreferences stored by create for invokeSuspend to edit.
     */
    public Object result;
    public final int classId;
    /**
     * Supplies the boolean through ChannelSettingKt.getShowInGameList.
     */
    public final ChannelSetting setting;
    /**
     * Key removed unconditionally after each write.
     */
    public final Preferences.Key channel;
    public final SettingsStore repository;

    public ChannelVisibilityLambda(SettingsStore settingsStore, ChannelSetting channelSetting, Preferences.Key preferenceKey, Continuation continuation, int n) {
        super(2, continuation);
        this.classId = n;
        this.repository = settingsStore;
        this.setting = channelSetting;
        this.channel = preferenceKey;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // A non-zero classId is copied as 1, e.g. 2 becomes 1, so it still selects the
        // weather-list key.
        switch (this.classId) {
            default: {
                Preferences.Key preferenceKey = this.channel;
                ChannelVisibilityLambda lambda = new ChannelVisibilityLambda(this.repository, this.setting, preferenceKey, continuation, 1);
                lambda.result = object;
                return lambda;
            }
            case 0: 
        }
        Preferences.Key preferenceKey = this.channel;
        ChannelVisibilityLambda lambda = new ChannelVisibilityLambda(this.repository, this.setting, preferenceKey, continuation, 0);
        lambda.result = object;
        return lambda;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.classId;
        MutablePreferences preferences = (MutablePreferences)object;
        Continuation continuation = (Continuation)object2;
        // Both branches behave the same and return Unit regardless of invokeSuspend's result,
        // which is Unit whenever it returns normally.
        switch (n) {
            default: {
                object = this.create(preferences, continuation);
                object2 = Unit.INSTANCE;
                ((ChannelVisibilityLambda)object).invokeSuspend(object2);
                return object2;
            }
            case 0: {
                object = this.create(preferences, continuation);
                object2 = Unit.INSTANCE;
                ((ChannelVisibilityLambda)object).invokeSuspend(object2);
                return object2;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        MutablePreferences preferences;
        CoroutineSingletons suspended;
        int n = this.classId;
        Unit unit = Unit.INSTANCE;
        Preferences.Key preferenceKey = this.channel;
        ChannelSetting channelSetting = this.setting;
        SettingsStore settingsStore = this.repository;
        switch (n) {
            default: {
                preferences = (MutablePreferences)this.result;
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows a failure handed in on resume before any preference is touched.
                ResultKt.throwOnFailure(object);
                preferences.set(settingsStore.getShowWeatherListKey(), ChannelSettingKt.getShowInGameList(channelSetting));
                // Set runs before remove; if channel were the weather-list key itself, the value
                // just written would be erased.
                preferences.remove(preferenceKey);
                return unit;
            }
            case 0: 
        }
        preferences = (MutablePreferences)this.result;
        suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // Writes the same odds-list key that EnabledFlagLambda class 6 sets from a plain boolean;
        // channel is deleted only after the write.
        preferences.set(settingsStore.getShowOddsListKey(), ChannelSettingKt.getShowInGameList(channelSetting));
        preferences.remove(preferenceKey);
        return unit;
    }
}
