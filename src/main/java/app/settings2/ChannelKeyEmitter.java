/*
 * Acts as a suspend block over a MutablePreferences that stores one ChannelSetting's key under a
 * key taken from SettingsStore. Calling invoke builds a fresh instance through create. That
 * instance carries the store, the setting and the branch, and holds the incoming preferences in
 * collector. invoke then runs invokeSuspend on it with Unit, which rethrows a failed result, sets
 * one entry and returns Unit without ever suspending.
 */
package app.settings2;

import com.selterex.domain.model.config.ChannelSetting;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Writes a channel setting's key into preferences. Branch 0 targets the radio key (showRadio), and
 * any other branch the TV key (showTV).
 */
public final class ChannelKeyEmitter extends SuspendLambda implements Function2<Object, Object, Object> {

    // selects which store key the channel setting is written to
    public final int branch;

    /**
     * Supplies the preference keys; only getShowRadioKey and getShowTVKey are read here.
     */
    public final SettingsStore keys;

    /**
     * Its getKey value is what gets stored, whichever branch runs.
     */
    public final ChannelSetting setting;

    /**
     * Set only by create, to the MutablePreferences being edited; invokeSuspend casts it back.
     */
    public Object collector;

    public ChannelKeyEmitter(SettingsStore settingsStore, ChannelSetting channelSetting, Continuation continuation, int n) {
        // The arity 2 matches Function2: the preferences plus the continuation.
        super(2, continuation);
        this.branch = n;
        this.keys = settingsStore;
        this.setting = channelSetting;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        switch (branch) {
            case 0: {
                ChannelKeyEmitter channelKeyEmitter = new ChannelKeyEmitter(this.keys, this.setting, continuation, 0);
                channelKeyEmitter.collector = value;
                return channelKeyEmitter;
            }
            default: {
                // Any branch other than 0 becomes 1 in the copy, so an instance built with branch
                // 5 yields a copy with branch 1, which still writes the TV key.
                ChannelKeyEmitter channelKeyEmitter = new ChannelKeyEmitter(this.keys, this.setting, continuation, 1);
                channelKeyEmitter.collector = value;
                return channelKeyEmitter;
            }
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        switch (branch) {
            case 0: {
                // Runs on a new copy carrying the MutablePreferences, so this instance's own collector is
                // never read.
                return ((ChannelKeyEmitter) create((MutablePreferences) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                return ((ChannelKeyEmitter) create((MutablePreferences) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int n = branch;
        Unit unit = Unit.INSTANCE;
        ChannelSetting channelSetting = this.setting;
        SettingsStore settingsStore = this.keys;
        switch (n) {
            case 0: {
                MutablePreferences preferences = (MutablePreferences) this.collector;
                // invoke always passes Unit.INSTANCE, so this only throws if the block is resumed
                // with a failed Result.
                ResultKt.throwOnFailure(result);
                preferences.set(settingsStore.getShowRadioKey(), channelSetting.getKey());
                return unit;
            }
            default: {
                MutablePreferences preferences = (MutablePreferences) this.collector;
                ResultKt.throwOnFailure(result);
                preferences.set(settingsStore.getShowTVKey(), channelSetting.getKey());
                return unit;
            }
        }
    }
}
