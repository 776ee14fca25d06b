/*
 * Acts as a suspend block over a MutablePreferences that records the selected Theme, storing
 * either a team id or a color key and clearing the other entry. invoke builds a copy through
 * create carrying the theme and store, puts the preferences in collector and runs invokeSuspend on
 * it with Unit.
 */
package app.settings2;

import com.selterex.domain.model.theme.Theme;
import com.selterex.domain.model.theme.ThemeColorKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

public final class ThemeKeyEmitter extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {

    public final Theme theme;

    public final SettingsStore keys;

    public Object collector;

    public ThemeKeyEmitter(Theme theme, SettingsStore settingsStore, Continuation continuation) {
        super(2, continuation);
        this.theme = theme;
        this.keys = settingsStore;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {

        final ThemeKeyEmitter themeKeyEmitter = new ThemeKeyEmitter(this.theme, this.keys, continuation);
        themeKeyEmitter.collector = value;
        return themeKeyEmitter;
    }

    @Override
    public final Object invoke(MutablePreferences collector, Continuation<? super Unit> continuation) {
        return ((ThemeKeyEmitter) create(collector, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        final MutablePreferences preferences = (MutablePreferences) this.collector;
        // invoke passes Unit.INSTANCE, so this only throws when resumed with a failure, before
        // anything is written.
        ResultKt.throwOnFailure(result);
        // a team theme and a color theme are mutually exclusive, so the other key is cleared
        if (theme instanceof Theme.Team) {
            // The team id is boxed as an Integer under getThemeTeamIdKey.
            preferences.set(keys.getThemeTeamIdKey(), Integer.valueOf(((Theme.Team) theme).getTeamId()));
            preferences.remove(keys.getThemeColorKey());
        } else if (theme instanceof Theme.Color) {
            // The color is stored as whatever ThemeColorKt.getKey returns for it.
            preferences.set(keys.getThemeColorKey(), ThemeColorKt.getKey(((Theme.Color) theme).getColor()));
            preferences.remove(keys.getThemeTeamIdKey());
        } else {
            // Any other Theme subtype throws here before any write, so the preferences keep both
            // old theme entries.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
