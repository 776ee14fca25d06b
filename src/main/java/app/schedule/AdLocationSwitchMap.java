/*
 * Holds a table, filled once in the static initializer, that turns a ScheduleAdsConfig.AdLocations
 * ordinal into a fixed case number from 1 to 9. Looking up the entry at a location's ordinal gives
 * a number that stays the same if the enum constants are reordered.
 */
package app.schedule;

import com.selterex.domain.model.ads.ScheduleAdsConfig;

public abstract class AdLocationSwitchMap {
    public static final int[] $SwitchMap$com$selterex$domain$model$ads$ScheduleAdsConfig$AdLocations;

    static {
        // The array is sized from values() so every ordinal is a valid index; any slot not
        // assigned below stays 0.
        int[] is = new int[ScheduleAdsConfig.AdLocations.values().length];
        // Each store has its own try. If a named constant does not exist at runtime, the
        // NoSuchFieldError is swallowed, only that slot stays 0, and the other entries are still
        // written.
        try {
            is[ScheduleAdsConfig.AdLocations.Top.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ScheduleAdsConfig.AdLocations.TopWithLargeBannerAtBottomOfList.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ScheduleAdsConfig.AdLocations.TopWithBannerAtBottomOfList.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ScheduleAdsConfig.AdLocations.TopWithRectangleAtBottomOfList.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[ScheduleAdsConfig.AdLocations.Bottom.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[ScheduleAdsConfig.AdLocations.InlineWithBannerAtBottomOfList.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[ScheduleAdsConfig.AdLocations.Unknown.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[ScheduleAdsConfig.AdLocations.InlineWithLargeBannerAtBottomOfList.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[ScheduleAdsConfig.AdLocations.InlineWithRectangleAtBottomOfList.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after all nine entries have been attempted.
        $SwitchMap$com$selterex$domain$model$ads$ScheduleAdsConfig$AdLocations = is;
    }
}
