package app.scores;

import localeutil.CollectionsUtil;
import functions.Function0;

import android.text.format.DateFormat;

import java.time.format.DateTimeFormatter;

/**
 * Builds a locale-aware formatter on demand. Kind 0 is short weekday and month, 1 month and day, 2
 * full names, others full weekday with short month.
 */
public final class DatePatternProvider implements Function0 {
    public final int $Kind;
    public final AppStrings source;

    public DatePatternProvider(AppStrings appStrings, int kind) {
        this.$Kind = kind;
        this.source = appStrings;
    }

    @Override
    public final Object invoke() {
        switch (this.$Kind) {
            case 0:
                // The locale is resolved on every call. getBestDateTimePattern reorders the
                // skeleton fields and adds punctuation to suit that locale.
                return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(CollectionsUtil.resolveLocale(this.source.context), "EEE MMM d"));

            case 1:
                return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(CollectionsUtil.resolveLocale(this.source.context), "MMM d"));

            case 2:
                return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(CollectionsUtil.resolveLocale(this.source.context), "EEEE MMMM d"));

            default:
                return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(CollectionsUtil.resolveLocale(this.source.context), "EEEE MMM d"));
        }
    }

}
