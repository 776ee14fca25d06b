/*
 * Builds a table once, at class load, from each GameStatus ordinal to a fixed case number from 1
 * to 7. Each store sits in its own try, so a constant missing at runtime loses only its own entry.
 * That slot, and the slot of any status not listed, stays 0.
 */
package app.schedule;

import com.selterex.domain.model.game.GameStatus;

public abstract class GameStatusMap {
    public static final int[] $SwitchMap$com$selterex$domain$model$game$GameStatus;

    static {
        int[] is = new int[GameStatus.values().length];
        try {
            is[GameStatus.Completed.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[GameStatus.Forfeit.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[GameStatus.Postponed.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[GameStatus.Cancelled.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[GameStatus.Scheduled.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[GameStatus.Delayed.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[GameStatus.Suspended.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$selterex$domain$model$game$GameStatus = is;
    }
}
