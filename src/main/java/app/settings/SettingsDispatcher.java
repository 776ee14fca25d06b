/*
 * Stores a target and a string key and forwards both to one of three composables when Compose
 * invokes it with a Composer and an Integer. Branch 0 draws the settings subtitle, branch 1 draws
 * the settings group, and any other branch draws the scoreboard section text. The branch is fixed
 * at construction, so one instance always renders the same content. The Integer argument is only
 * cast, and its value is never used.
 */
package app.settings;

import app.scoreboard.ui.PlayCardsKt;
import kotlin.Unit;
import j0.r_2;
import kotlin.jvm.functions.Function2;
import X.b_2;
import androidx.compose.runtime.Composer;

// Composable lambda shared by several call sites; branch selects which content is rendered.
public final class SettingsDispatcher implements Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.branch) {
            case 0:
                Composer composer = (Composer) p0;
                ((Integer) p1).getClass();
                int update = b_2.B(1);
                SettingsScreenKt.SettingsSubtitle(target, key, composer, update);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p0;
                ((Integer) p1).getClass();
                int update2 = b_2.B(1);
                SettingsScreenKt.SettingsGroup(target, key, composer2, update2);
                return Unit.INSTANCE;
            // Every branch value other than 0 and 1 takes this path.
            default:
                Composer composer3 = (Composer) p0;
                ((Integer) p1).getClass();
                // Unlike the other two branches, this one passes 7 rather than 1 to b_2.B.
                int update3 = b_2.B(7);
                PlayCardsKt.SectionText(target, key, composer3, update3);
                return Unit.INSTANCE;
        }
    }
    public final int branch;
    public final r_2 target;
    public final String key;

    /**
     * The first argument is not kept. The parameter order also differs from the field order, so
     * callers must pass branch before target and key.
     */
    public SettingsDispatcher(int unused, int branch, r_2 target, String key) {
        this.branch = branch;
        this.target = target;
        this.key = key;
    }

}
