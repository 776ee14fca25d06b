/*
 * Holds a settings state snapshot, twenty-three callbacks and an int named spanCount, and passes
 * them all to SettingsContent each time Compose invokes it with a Composer and an Integer. The
 * constructor only copies its arguments into final fields. No field changes afterward, so every
 * invocation renders with the same captured values. invoke adds two changed-flag ints, one built
 * from the constant 1 and one from spanCount, both passed through updateChangedFlags. The fields,
 * the constructor parameters and the SettingsContent call all list the callbacks in the same
 * order. Adding or removing a callback therefore means editing all three in the same position.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

// Composable lambda that renders the settings content with the captured state and callbacks.
public final class ThemeUpdateHandler implements Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // These two values fill the trailing int parameters of SettingsContent, after the
        // composer.
        int update = RecomposeScopeImplKt.updateChangedFlags(1);
        int update2 = RecomposeScopeImplKt.updateChangedFlags(spanCount);
        // Callbacks are passed by position, and many share type Function1 or Function0. Their order must
        // match SettingsContent's parameters exactly, because a swapped pair still compiles.
        SettingsScreenKt.SettingsContent(state, onUpdate, onOpen, onClose, onRetry, onSave, onTeamSelect, onThemeSelect, onModeSelect, onStoreSelect, onChannelSelect, onToggle, onDismiss, onReset, onRefresh, onShare, onSort, onFilter, onAction, onLongPress, onSearch, onBack, onConfirm, onCancel, composer, update, update2);
        return Unit.INSTANCE;
    }
    /**
     * The state goes first in the SettingsContent call, ahead of every callback.
     */
    public final SettingsState state;
    public final Function1 onUpdate;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onRetry;
    public final Function0 onSave;
    public final Function1 onTeamSelect;
    public final Function1 onThemeSelect;
    public final Function1 onModeSelect;
    public final Function1 onStoreSelect;
    public final Function1 onChannelSelect;
    public final Function1 onToggle;
    public final Function1 onDismiss;
    public final Function1 onReset;
    public final Function1 onRefresh;
    public final Function0 onShare;
    public final Function0 onSort;
    public final Function0 onFilter;
    /**
     * onAction is the only two-argument callback, so a misplaced onAction fails to compile, unlike
     * a swap among the Function0 or Function1 callbacks.
     */
    public final Function2 onAction;
    public final Function1 onLongPress;
    public final Function0 onSearch;
    public final Function0 onBack;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    /**
     * Despite its name, spanCount is used only as the source of the second changed-flags value,
     * not in any layout here.
     */
    public final int spanCount;

    /**
     * The int just before spanCount is not stored. Callers must still supply it, or spanCount
     * would be taken from the wrong position.
     */
    public ThemeUpdateHandler(SettingsState state, Function1 onUpdate, Function0 onOpen, Function0 onClose, Function0 onRetry, Function0 onSave, Function1 onTeamSelect, Function1 onThemeSelect, Function1 onModeSelect, Function1 onStoreSelect, Function1 onChannelSelect, Function1 onToggle, Function1 onDismiss, Function1 onReset, Function1 onRefresh, Function0 onShare, Function0 onSort, Function0 onFilter, Function2 onAction, Function1 onLongPress, Function0 onSearch, Function0 onBack, Function0 onConfirm, Function0 onCancel, int unused, int spanCount) {
        this.state = state;
        this.onUpdate = onUpdate;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onRetry = onRetry;
        this.onSave = onSave;
        this.onTeamSelect = onTeamSelect;
        this.onThemeSelect = onThemeSelect;
        this.onModeSelect = onModeSelect;
        this.onStoreSelect = onStoreSelect;
        this.onChannelSelect = onChannelSelect;
        this.onToggle = onToggle;
        this.onDismiss = onDismiss;
        this.onReset = onReset;
        this.onRefresh = onRefresh;
        this.onShare = onShare;
        this.onSort = onSort;
        this.onFilter = onFilter;
        this.onAction = onAction;
        this.onLongPress = onLongPress;
        this.onSearch = onSearch;
        this.onBack = onBack;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.spanCount = spanCount;
    }

}
