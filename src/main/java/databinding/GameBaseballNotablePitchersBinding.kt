package databinding

import android.view.View
import android.widget.TableLayout

/** The views of layout game_baseball_notable_pitchers (the binding the build would generate for it). */
class GameBaseballNotablePitchersBinding private constructor(val root: TableLayout) {
    companion object {
        /** Binds an inflated game_baseball_notable_pitchers layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): GameBaseballNotablePitchersBinding = GameBaseballNotablePitchersBinding(view as TableLayout)
    }
}
