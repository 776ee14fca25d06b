package com.selterex.app.databinding

import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import com.sports.schedules.football.ncaa.R

/** The views of layout linescore_table, by id (the binding the build would generate for it). */
class LinescoreTableBinding private constructor(
    val root: TableLayout,
    val headerRow: TableRow,
    val awayRow: TableRow,
    val homeRow: TableRow,
) {
    companion object {
        /** Binds an inflated linescore_table layout; [view] is its root. */
        @JvmStatic
        fun bind(view: View): LinescoreTableBinding {
            val root = view as TableLayout
            return LinescoreTableBinding(
                root,
                root.requireViewById<TableRow>(R.id.headerRow),
                root.requireViewById<TableRow>(R.id.awayRow),
                root.requireViewById<TableRow>(R.id.homeRow),
            )
        }
    }
}
