/*
 * Turns a captured header key into a two-argument Compose lambda. Invoking it with a Composer and
 * an Integer draws one of two section headers: the settings header for branch 0, or the lines
 * header for any other branch. The Integer is cast, and its value is otherwise unused.
 */
package app.settings;

import app.lines.ui.LinesHeaderKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import X.b_2;
import androidx.compose.runtime.Composer;

// Composable lambda that renders a section header; branch selects which header is used.
public final class ListActionHandler implements Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.branch) {
            case 0:
                Composer composer = (Composer) p0;
                ((Integer) p1).getClass();
                int update = b_2.B(1);
                SettingsScreenKt.SectionHeader(key, composer, update);
                return Unit.INSTANCE;
            // Any branch other than 0 lands here, not only 1.
            default:
                Composer composer2 = (Composer) p0;
                ((Integer) p1).getClass();
                int update2 = b_2.B(1);
                LinesHeaderKt.SectionHeader(key, composer2, update2);
                return Unit.INSTANCE;
        }
    }
    public final int branch;
    public final String key;

    /**
     * The second constructor argument is discarded, so only the key and branch survive to invoke.
     */
    public ListActionHandler(String key, int unused, int branch) {
        this.branch = branch;
        this.key = key;
    }

}
