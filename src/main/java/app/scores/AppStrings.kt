/*
 * Turns string resources and dates into display text for the given Context, and opens URLs through
 * it. Dates go through one of four lazily built formatters and have their commas stripped; the
 * relative variants first try a today, tomorrow or yesterday label. isDarkMode combines the
 * configured ModeSetting with the system night flag, and openPlayStoreSubscription formats a URL
 * that it hands to launchUrl.
 */
package app.scores

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.text.format.DateFormat
import android.view.View
import app.events.AppInfo
import app.logging.getLogger
import app.logging.logThrowable
import app.util.createUnsafeLazy
import app.util.isToday
import app.util.timeFormatter12
import app.util.timeFormatter24
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.selterex.domain.model.config.ModeSetting
import com.sports.schedules.football.ncaa.R
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Provides access to localized strings and formatted date/time utilities.
 *
 * Date formatters are lazily computed; commas are removed from formatted dates.
 */
class AppStrings(
    val context: Context,
    val appInfo: AppInfo,
    val appConfig: AppConfig
) {
    val resources = context.resources
    val appUtils = Density(context)

    /**
     * Read once at construction, so a later change of layout direction is not seen by this val.
     */
    val layoutDirection: LayoutDirection = if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr

    // Date Formatters
    val fullDateFormatter = createUnsafeLazy(DatePatternProvider(this, 0))
    /**
     * Like the one above, each formatter gets this instance and its own index from
     * DatePatternProvider, and is built only when its value is first read.
     */
    val shortDateFormatter = createUnsafeLazy(DatePatternProvider(this, 1))
    val relativeDateFormatter = createUnsafeLazy(DatePatternProvider(this, 2))
    val relativeShortDateFormatter = createUnsafeLazy(DatePatternProvider(this, 3))

    fun formatFullDate(date: LocalDate): String {
        // Every comma is deleted after formatting, so a result such as "A, B" comes out as "A B".
        return date.format(fullDateFormatter.value).replace(",", "")
    }

    fun formatShortDate(date: LocalDate): String {
        return date.format(shortDateFormatter.value).replace(",", "")
    }

    fun isDarkMode(): Boolean {
        return when (appConfig.modeSetting) {
            ModeSetting.Night -> true
            ModeSetting.Day -> false
            // The night bits of uiMode are compared with UI_MODE_NIGHT_YES, so an undefined night
            // mode counts as day.
            ModeSetting.Auto -> {
                val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                currentNightMode == Configuration.UI_MODE_NIGHT_YES
            }
        }
    }

    /**
     * With a sku, the resource is formatted with the sku and the app's package name; with null,
     * another resource is used with no arguments.
     */
    fun openPlayStoreSubscription(sku: String?) {
        val url = if (sku != null) {
            getFormattedString(R.string.url_play_store_subscription_sku, sku, context.packageName)
        } else {
            getFormattedString(R.string.url_play_store_subscription_no_sku)
        }
        launchUrl(url)
    }

    fun launchUrl(url: String) {
        // Any failure, such as no app being able to handle the URI, is logged rather than thrown
        // to the caller.
        runCatching {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK lets the activity start even when the context is not an Activity, such as
            // an application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }.onFailure {
            val logger = getLogger(this)
            logThrowable(4, "launchUrl: $url", it, logger)
        }
    }

    fun getFormattedString(resId: Int, vararg formatArgs: Any): String = resources.getString(resId, *formatArgs)

    /**
     * Returns relative day label (e.g., "Today", "Tomorrow") for today/adjacent days,
     * or null for other dates.
     */
    fun getRelativeDayLabel(date: LocalDate): String? = when {
        // The checks run in order. With today on the 10th, the 11th yields the tomorrow string,
        // the 9th yields the yesterday string and the 12th yields null.
        date.isToday() -> context.getString(R.string.today)
        LocalDate.now().plusDays(1) == date -> context.getString(R.string.tomorrow)
        LocalDate.now().minusDays(1) == date -> context.getString(R.string.yesterday)
        else -> null
    }

    /**
     * Formats date with relative labels for today/tomorrow/yesterday,
     * falling back to full date format for other dates.
     */
    fun formatRelativeDate(date: LocalDate): String {
        return getRelativeDayLabel(date) ?: date.format(relativeDateFormatter.value).replace(",", "")
    }

    /**
     * Formats date with relative labels for today/tomorrow/yesterday,
     * falling back to short date format for other dates.
     */
    fun formatRelativeShortDate(date: LocalDate): String {
        return getRelativeDayLabel(date) ?: date.format(relativeShortDateFormatter.value).replace(",", "")
    }

    companion object {
        /**
         * The device 24-hour setting is read on each call, so the formatter is chosen afresh for
         * every time.
         */
        fun formatTime(appStrings: AppStrings, date: LocalDateTime): String {
            val formatter = if (DateFormat.is24HourFormat(appStrings.context)) {
                timeFormatter24.value
            } else {
                timeFormatter12.value
            }
            return date.format(formatter)
        }
    }
}
