/*
 * Acts as a suspend block over a LoadResult that writes seven preferences in one pass: the key
 * string, the enabled and visible booleans, two id sets and an optional flag. invoke copies every
 * captured value into a new instance through create, stores the LoadResult in collector and runs
 * invokeSuspend. That step issues each write through PreferenceEdits.put in a fixed order and
 * returns Unit.
 */
package app.settings2;

import ads.AdUtils;
import edits.PreferenceEdits;
import java.util.Set;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import prefs.LoadResult;

public final class SettingsWriter extends SuspendLambda implements Function2 {

    public final boolean enabled;

    public final boolean visible;

    /**
     * May be null; converted with AdUtils.toStringSet before being written.
     */
    public final Set includedIds;

    public final Set excludedIds;

    /**
     * Boxed so it can be null, and passed to put as it is.
     */
    public final Boolean flag;

    public final AppPreferences keys;

    public final String key;

    public Object collector;

    public SettingsWriter(AppPreferences appPreferences, String key, boolean enabled, boolean visible, Set includedIds, Set excludedIds, Boolean flag, Continuation continuation) {
        super(2, continuation);
        this.keys = appPreferences;
        this.key = key;
        this.enabled = enabled;
        this.visible = visible;
        this.includedIds = includedIds;
        this.excludedIds = excludedIds;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        SettingsWriter settingsWriter = new SettingsWriter(this.keys, this.key, this.enabled, this.visible, this.includedIds, this.excludedIds, this.flag, continuation);
        settingsWriter.collector = value;
        return settingsWriter;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((SettingsWriter)this.create((LoadResult)value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        LoadResult preferences = (LoadResult) this.collector;
        // Runs before any write, so a failed result leaves the preferences untouched.
        ResultKt.throwOnFailure(result);
        PreferenceEdits.put(preferences, this.keys.keyPref, this.key);
        PreferenceEdits.put(preferences, this.keys.enabledPref, this.enabled);
        PreferenceEdits.put(preferences, this.keys.visiblePref, this.visible);
        Set included = this.includedIds;
        Set<String> excludedStrings = null;
        // A null set is not converted; null itself is handed to put for that preference, and the
        // same holds for the excluded set below.
        Set<String> includedStrings = included != null ? AdUtils.toStringSet(included) : null;
        PreferenceEdits.put(preferences, this.keys.includedIdsPref, includedStrings);
        Set excluded = this.excludedIds;
        if (excluded != null) {
            excludedStrings = AdUtils.toStringSet(excluded);
        }
        PreferenceEdits.put(preferences, this.keys.excludedIdsPref, excludedStrings);
        PreferenceEdits.put(preferences, this.keys.flagPref, this.flag);
        return Unit.INSTANCE;
    }
}
