/*
 * Supplies a DateTimeFormatter for one of four date layouts, picked by $Kind, with field order and
 * punctuation adapted to the context's first configured locale. Each call looks up the locale and
 * builds a new formatter, so a locale change shows up on the next call.
 */
package app.scores;

import androidx.core.os.ConfigurationCompat;
import kotlin.jvm.functions.Function0;

import android.content.Context;
import java.util.Locale;

import android.text.format.DateFormat;

import java.time.format.DateTimeFormatter;

public final class DatePatternProvider implements Function0<DateTimeFormatter> {
    public final int $Kind;
    public final AppStrings source;

    public DatePatternProvider(AppStrings appStrings, int kind) {
        this.$Kind = kind;
        this.source = appStrings;
    }

    @Override
    public final DateTimeFormatter invoke() {
        // Kinds 0 to 2 pick the skeletons shown; any other value, such as 3, uses "EEEE MMM d".
        // getBestDateTimePattern reorders a skeleton per locale, so "MMM d" can come out day-first
        // where the day is written before the month.
        switch (this.$Kind) {
            case 0:
                return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(resolveLocale(this.source.getContext()), "EEE MMM d"));

            case 1:
                return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(resolveLocale(this.source.getContext()), "MMM d"));

            case 2:
                return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(resolveLocale(this.source.getContext()), "EEEE MMMM d"));

            default:
                return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(resolveLocale(this.source.getContext()), "EEEE MMM d"));
        }
    }

    /** The first locale of the context's configuration. */
    private static Locale resolveLocale(Context context) {
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    }
}
