/*
 * Builds, once when the class loads, a table that turns an EventScreen ordinal into a case number
 * from 1 to 6.
 */
package app.events;

import com.selterex.domain.model.event.EventScreen;

// Maps EventScreen ordinals to switch case numbers
public abstract class EventScreenMappings {
    public static final int[] $SwitchMap$com$selterex$domain$model$event$EventScreen;

    static {
        // Sized to every constant; screens not listed below stay 0, which matches no case.
        int[] mapping = new int[EventScreen.values().length];
        // Each guard skips a constant absent from EventScreen at run time instead of failing class
        // loading.
        try {
            mapping[EventScreen.Schedule.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EventScreen.Game.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EventScreen.Team.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EventScreen.TeamList.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EventScreen.TeamSchedule.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EventScreen.DeepLink.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$selterex$domain$model$event$EventScreen = mapping;
    }
}
