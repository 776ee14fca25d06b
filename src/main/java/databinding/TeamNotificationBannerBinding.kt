package databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.sports.schedules.football.ncaa.R

/** The views of layout team_notification_banner, by id (the binding the build would generate for it). */
class TeamNotificationBannerBinding private constructor(
    val root: FrameLayout,
    val buttonYes: Button,
    val buttonNo: Button,
) {
    companion object {
        /** Binds an inflated team_notification_banner layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): TeamNotificationBannerBinding {
            val root = view as FrameLayout
            return TeamNotificationBannerBinding(
                root,
                root.requireViewById<Button>(R.id.buttonYes),
                root.requireViewById<Button>(R.id.buttonNo),
            )
        }
    }
}
