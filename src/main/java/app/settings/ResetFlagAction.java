package app.settings;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs the wrapped action, then sets the given Boolean state flag to false.
public final class ResetFlagAction implements Function0 {

    public final Function0 action;
    public final MutableState<Boolean> flag;

    /**
     * The third argument is ignored.
     */
    public ResetFlagAction(Function0 action, MutableState<Boolean> flag, int unused) {
        this.action = action;
        this.flag = flag;
    }

    /**
     * The flag is cleared only after the action returns, so if the action throws, the flag keeps
     * its value.
     */
    @Override public final Object invoke() {
        action.invoke();
        flag.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
