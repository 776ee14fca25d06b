/*
 * Builds an immutable display entry for a companion app from an `App` value and the `Store` in
 * use. The constructor derives every field once, in `init`: a readable label, a lowercased short
 * name, the store-specific URL and a drawable resource for the icon. `equals`, `hashCode` and
 * `toString` cover all five fields, so two entries built from the same app and store compare
 * equal.
 */
package app.settings

import com.selterex.domain.model.app.App
import com.selterex.domain.model.app.googleStoreUrl
import com.selterex.domain.model.app.samsungStoreUrl
import com.selterex.domain.model.league.Store
import com.sports.schedules.football.ncaa.R
import java.util.Locale

class OtherApp(app: App, store: Store) {
    val id: Int
    val label: String
    val shortName: String
    val url: String
    val icon: Int

    /**
     * Equality compares every field, so entries for the same app but different stores differ only
     * by `url`.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtherApp) return false
        if (this.id != other.id) return false
        if (this.label != other.label) return false
        if (this.shortName != other.shortName) return false
        if (this.url != other.url) return false
        if (this.icon != other.icon) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.id
        // The hash folds the fields in declaration order with the usual multiplier 31. It uses the
        // same fields as `equals`, so equal entries always hash alike.
        result = (((((result * 31) + this.label.hashCode()) * 31) + this.shortName.hashCode()) * 31) + this.url.hashCode()
        return (result * 31) + this.icon
    }

    override fun toString(): String {
        val sb = StringBuilder("OtherApp(id=")
        sb.append(this.id).append(", label=").append(this.label).append(", shortName=")
        sb.append(this.shortName).append(", url=").append(this.url).append(", icon=")
        return sb.append(this.icon).append(')').toString()
    }

    init {
        val id = app.id
        // Neither `when` has an `else`, so both must cover every `App` case. A new `App` value
        // will not compile until it gets both a label and an icon here.
        val label = when (app) {
            App.NBA -> "NBA Basketball"
            App.NFL -> "NFL Football"
            App.NHL -> "NHL Hockey"
            App.MLB -> "MLB Baseball"
            App.CFB -> "College Football"
            App.CBB -> "College Basketball"
            App.WCBB -> "Women's College Basketball"
            App.WNBA -> "WNBA Basketball"
        }
        // `Locale.ROOT` keeps the lowercasing the same on every device, so locale-specific rules
        // such as Turkish dotless i cannot change the result.
        val shortName = app.shortName.lowercase(Locale.ROOT)
        // The store picks which of the app's two URL properties is used.
        val url = when (store) {
            Store.Samsung -> app.samsungStoreUrl
            Store.Google -> app.googleStoreUrl
        }
        val icon = when (app) {
            App.NBA -> R.drawable.icon_nba
            App.NFL -> R.drawable.icon_nfl
            App.NHL -> R.drawable.icon_nhl
            App.MLB -> R.drawable.icon_mlb
            App.CFB -> R.drawable.icon_cfb
            App.CBB -> R.drawable.icon_cbb
            App.WCBB -> R.drawable.icon_wcbb
            App.WNBA -> R.drawable.icon_wnba
        }
        this.id = id
        this.label = label
        this.shortName = shortName
        this.url = url
        this.icon = icon
    }
}
