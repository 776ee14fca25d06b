/*
 * Maps each ModeSetting ordinal to a fixed case number, Night 1, Day 2, Auto 3, so switches over
 * the enum stay stable if its constants are reordered.
 */
package app.scores;

import com.selterex.domain.model.config.ModeSetting;

public abstract class ModeSettingSwitchMap {
    public static final int[] $SwitchMap$com$selterex$domain$model$config$ModeSetting;

    static {
        int[] map = new int[ModeSetting.values().length];
        // A constant missing at run time throws NoSuchFieldError; catching it leaves that slot 0
        // so the rest still map.
        try {
            map[ModeSetting.Night.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ModeSetting.Day.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ModeSetting.Auto.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$selterex$domain$model$config$ModeSetting = map;
    }
}
