/*
 * Adapts one callback to several call sites: the kind chosen at construction decides how invoke
 * casts or converts its argument before forwarding it, and invoke returns Unit.
 */
package app.player

import app.table2.ItemId
import app.table2.NumericId
import app.table2.PlayerLink
import com.selterex.domain.model.config.BririRoFilter

// One class for several callback lambdas; kind picks which one this instance is.
class StatLeaderCallback(
    private val kind: Int,
    private val callback: ComposeLambda,
) : ComposeLambda {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 1 to 8 forward the argument as a Boolean; any other argument type throws
            // ClassCastException.
            1 -> callback(p1 as Boolean)
            2 -> callback(p1 as Boolean)
            3 -> callback(p1 as Boolean)
            4 -> callback(p1 as Boolean)
            5 -> callback(p1 as Boolean)
            6 -> callback(p1 as Boolean)
            7 -> callback(p1 as Boolean)
            8 -> callback(p1 as Boolean)
            0 -> {
                val id = p1 as ItemId
                // Ids that are not a NumericId are dropped and callback is not called.
                if (id is NumericId) callback(id.value)
            }
            // Treats the argument as an index into the filter types and falls back to the first
            // entry when the lookup gives null.
            10 -> callback(CollectionUtils.getOrNull(p1 as Int, BririRoFilter.Type.entries) ?: CollectionUtils.first(
                BririRoFilter.Type.entries
            ))
            9 -> {
                val id = p1 as ItemId
                if (id is PlayerLink) callback(id.playerScreenLink)
            }
            else -> {
                val id = p1 as ItemId
                if (id is PlayerLink) callback(id.playerScreenLink)
            }
        }
        return Unit
    }
}
